/* Stand-in for the sign-in SDK's native library: binds, plainly, the natives of a.a and g.a that the login flow calls. */
#include <jni.h>

#define A(name) Java_com_mobile_auth_gatewayauth_a_a_a__##name

/* a.a's factory: constructs through the private constructor. */
JNIEXPORT jobject JNICALL A(Landroid_content_Context_2Lcom_mobile_auth_gatewayauth_TokenResultListener_2Ljava_lang_String_2Ljava_lang_String_2I)(
        JNIEnv *env, jclass cls, jobject context, jobject listener, jstring appId, jstring appKey, jint overTime) {
    return (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>",
            "(Landroid/content/Context;Lcom/mobile/auth/gatewayauth/TokenResultListener;Ljava/lang/String;Ljava/lang/String;I)V"),
            context, listener, appId, appKey, overTime);
}

JNIEXPORT void JNICALL A()(JNIEnv *env, jobject self) {
}

/* a.a's a(LoginAuthActivity): keeps the login page in w. */
JNIEXPORT void JNICALL A(Lcom_cmic_sso_sdk_activity_LoginAuthActivity_2)(JNIEnv *env, jobject self, jobject page) {
    (*env)->SetObjectField(env, self, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, self), "w",
            "Lcom/cmic/sso/sdk/activity/LoginAuthActivity;"), page);
}

/* g.a's show, dismiss and onCreate: Dialog's own. */
static void dialog(JNIEnv *env, jobject self, const char *name, const char *sig, jobject arg) {
    jclass cls = (*env)->FindClass(env, "android/app/Dialog");
    (*env)->CallNonvirtualVoidMethod(env, self, cls, (*env)->GetMethodID(env, cls, name, sig), arg);
}

JNIEXPORT void JNICALL Java_com_mobile_auth_gatewayauth_g_a_show(JNIEnv *env, jobject self) {
    dialog(env, self, "show", "()V", NULL);
}

JNIEXPORT void JNICALL Java_com_mobile_auth_gatewayauth_g_a_dismiss(JNIEnv *env, jobject self) {
    dialog(env, self, "dismiss", "()V", NULL);
}

JNIEXPORT void JNICALL Java_com_mobile_auth_gatewayauth_g_a_onCreate(JNIEnv *env, jobject self, jobject state) {
    dialog(env, self, "onCreate", "(Landroid/os/Bundle;)V", state);
}
