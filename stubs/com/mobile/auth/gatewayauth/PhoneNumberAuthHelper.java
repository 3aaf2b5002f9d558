package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.cmic.sso.sdk.activity.LoginAuthActivity;
import com.cmic.sso.sdk.auth.TokenListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.mobile.auth.gatewayauth.utils.n;

/**
 * Stand-in for the sign-in SDK's entry point (a sign-in service, not rebuilt): it checks that SDK
 * info is set, opens China Mobile's login page through the carrier adapter and hands on the token.
 */
public class PhoneNumberAuthHelper {
    // The helper of the latest getInstance, which the login page reports to.
    private static PhoneNumberAuthHelper instance;
    private TokenResultListener listener;
    private AuthUIControlClickListener clickListener;
    private String sdkInfo;
    private com.mobile.auth.gatewayauth.a.a adapter;
    private LoginAuthActivity page;
    private com.mobile.auth.gatewayauth.g.a loading;

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        instance = new PhoneNumberAuthHelper();
        instance.listener = listener;
        return instance;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void setLoggerEnable(boolean enable) {
        n.enabled = enable;
    }

    public void setAuthSDKInfo(String sdkInfo) {
        this.sdkInfo = sdkInfo;
    }

    public void setUIClickListener(AuthUIControlClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void checkEnvAvailable(int type) {
        if (sdkInfo == null || sdkInfo.isEmpty()) {
            report(false, "600017", "AppID、Appkey解析失败", null);
        } else {
            report(true, "600024", "终端支持认证", null);
        }
    }

    public void getLoginToken(Context context, int timeout) {
        adapter = com.mobile.auth.gatewayauth.a.a.a(context, listener, sdkInfo, sdkInfo, timeout);
        context.startActivity(new Intent(context, LoginAuthActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    // The login page, once created, comes here; its token request reports to what is returned.
    public static TokenListener onLoginPage(final LoginAuthActivity page, View login) {
        final PhoneNumberAuthHelper helper = instance;
        helper.page = page;
        helper.adapter.a(page);
        login.setOnClickListener(v -> {
            if (helper.clickListener != null) {
                helper.clickListener.onClick("700002", page, null);
            }
            helper.loading = new com.mobile.auth.gatewayauth.g.a(page);
            helper.loading.show();
            helper.adapter.b("{}");
        });
        return token -> helper.report(true, "600000", "获取token成功", token);
    }

    public void quitLoginPage() {
        if (page != null) {
            page.finish();
        }
        hideLoginLoading();
    }

    public void hideLoginLoading() {
        if (loading != null) {
            loading.dismiss();
        }
    }

    private void report(boolean success, String code, String msg, String token) {
        TokenRet ret = new TokenRet();
        ret.setVendorName("cm_zyhl");
        ret.setCode(code);
        ret.setMsg(msg);
        ret.setToken(token);
        if (success) {
            listener.onTokenSuccess(JSON.toJSONString(ret));
        } else {
            listener.onTokenFailed(JSON.toJSONString(ret));
        }
    }
}
