/*
 * Dialog subclass built in Java, while onCreate, show, dismiss and the private a() are native
 * methods from the library loaded in its static block.
 */
package com.mobile.auth.gatewayauth.g;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.mobile.auth.gatewayauth.utils.b;

public class a extends Dialog {
    private Context a;
    private Animation b_3;
    private ImageView c;

    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }

    public a(@NonNull Context context) {
        // The one-argument form looks up authsdk_loading_dialog of type style through b.a and
        // passes the result as the theme id.
        this(context, b.a(context, "authsdk_loading_dialog", "style"));
    }

    public a(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.a = context;
    }

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    @Override
    public native void show();

    @Override
    public native void dismiss();

    private native void a();
}
