package com.cmic.sso.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.TokenListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

/**
 * Stand-in for China Mobile's login page: one login button; m() requests the token.
 */
public class LoginAuthActivity extends Activity {
    private TokenListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button login = new Button(this);
        login.setText("本机号码一键登录");
        setContentView(login);
        listener = PhoneNumberAuthHelper.onLoginPage(this, login);
    }

    private void m() {
        AuthnHelper.getInstance(this).loginAuth(listener);
    }
}
