/*
 * Extends a_2 around an AuthnHelper, with most behaviour in native methods from the library loaded
 * in the static block. The private constructor copies the context, listener, app id, app key and
 * timeout into inherited fields, sets the AuthnHelper timeout and then calls a(); the static
 * native a(...) takes the same parameters. b(String) is the Java-side login path: once the
 * superclass check passes, it starts login on the held LoginAuthActivity by reflection. If that
 * fails or no activity is held, it marks l and m unsuccessful with code 600010 and passes each
 * with o to a(...).
 */
package com.mobile.auth.gatewayauth.a;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.cmic.sso.sdk.AuthThemeConfig;
import com.cmic.sso.sdk.activity.LoginAuthActivity;
import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.TokenListener;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.a_2;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.mobile.auth.gatewayauth.utils.h;
import com.mobile.auth.gatewayauth.utils.n;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class a extends a_2 {
    private TokenListener s;
    private static a u = null;
    private AuthnHelper t;
    private LoginAuthActivity w;
    private String v;

    static {
        // Runs once at class initialisation, before any native method in this class can be called.
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }

    private a(Context context, TokenResultListener tokenResultListener, String appId, String appKey, int overTime) {
        this.c = context;
        this.g = tokenResultListener;
        this.i = appId;
        this.j = appKey;
        // Uses the application context, so the helper does not hold the passed context itself.
        t = AuthnHelper.getInstance(this.c.getApplicationContext());
        // The timeout is applied to AuthnHelper and also kept in inherited field k.
        t.setOverTime(overTime);
        this.k = overTime;
        a = "cm_zyhl";
        b = "CMCC";
        // Called last, after every field above has been set.
        a();
    }

    public static native a a(Context context, TokenResultListener tokenResultListener, String appId, String appKey, int overTime);

    public static native void i();

    @Override
    public native void a();

    @Override
    public native void a(Context context, String appid);

    public native void d(String secret);

    public native void a(LoginAuthActivity activity);

    public native void a(AuthThemeConfig config);

    @Override
    public native void a(String phase, int timeOut, PreLoginResultListener preLoginResultListener);

    @Override
    public boolean b(String reqParams) {
        // A false superclass result is returned unchanged, with no failure recorded here.
        if (!super.b(reqParams)) {
            return false;
        }
        if (w != null) {
            try {
                try {
                    // Starts the login on the activity through its private method "m"
                    Method method = LoginAuthActivity.class.getDeclaredMethod("m");
                    // setAccessible is needed because m is private; each reflective failure is
                    // only passed to n.c and then falls through to the failure block below.
                    method.setAccessible(true);
                    method.invoke(w);
                    return true;
                } catch (NoSuchMethodException e) {
                    n.c(h.a(e));
                } catch (IllegalAccessException e) {
                    n.c(h.a(e));
                } catch (InvocationTargetException e) {
                    n.c(h.a(e));
                } catch (Exception e) {
                    n.c(h.a(e));
                }
            } catch (Throwable e) {
                l.setSuccess(false);
                TokenRet tokenRet = new TokenRet();
                tokenRet.setVendorName("cm_zyhl");
                tokenRet.setCode("600010");
                tokenRet.setMsg("cmcc getLoginToken failed");
                l.setFailRet(JSON.toJSONString(tokenRet));
                l.setEndTime(System.currentTimeMillis());
                m.setSuccess(false);
                m.setFailRet(l.getFailRet());
                m.setEndTime(System.currentTimeMillis());
                a(l, this.o);
                a(m, this.o);
                throw e;
            }
            // Reached only after the reflective call failed and was logged; the method still
            // returns true, as it does on every path past the first check.
            l.setSuccess(false);
            TokenRet tokenRet = new TokenRet();
            tokenRet.setVendorName("cm_zyhl");
            tokenRet.setCode("600010");
            tokenRet.setMsg("cmcc getLoginToken failed");
            l.setFailRet(JSON.toJSONString(tokenRet));
            l.setEndTime(System.currentTimeMillis());
            m.setSuccess(false);
            m.setFailRet(l.getFailRet());
            m.setEndTime(System.currentTimeMillis());
            a(l, this.o);
            a(m, this.o);
        } else {
            // With no activity held, the message differs and a(...) is also called with code
            // 600009 after l and m are recorded.
            l.setSuccess(false);
            TokenRet tokenRet = new TokenRet();
            tokenRet.setVendorName("cm_zyhl");
            tokenRet.setCode("600010");
            tokenRet.setMsg("cmcc activity is null");
            l.setFailRet(JSON.toJSONString(tokenRet));
            l.setEndTime(System.currentTimeMillis());
            m.setSuccess(false);
            m.setFailRet(l.getFailRet());
            m.setEndTime(System.currentTimeMillis());
            a(l, this.o);
            a(m, this.o);
            a("", "600009", "\u672a\u77e5\u5f02\u5e38");
        }
        return true;
    }

    @Override
    public native void a(boolean hasLocal, String token, String userGuid);

    @Override
    public native void a(String code);

    @Override
    public native void b();

    @Override
    public native void c();
}
