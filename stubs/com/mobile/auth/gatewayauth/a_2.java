package com.mobile.auth.gatewayauth;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.model.RequestRecord;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.mobile.auth.gatewayauth.utils.n;

/**
 * Stand-in for the sign-in SDK's carrier adapter base: the state and steps that its adapters share.
 */
public abstract class a_2 {
    protected Context c;
    protected TokenResultListener g;
    // App id and app key.
    protected String i;
    protected String j;
    // Time-out in ms.
    protected int k;
    // Vendor tag and name.
    protected String a;
    protected String b;
    // The two records of one request, reported under o.
    protected RequestRecord l;
    protected RequestRecord m;
    protected String o;

    public abstract void a();

    public abstract void a(Context context, String appid);

    public abstract void a(String phase, int timeOut, PreLoginResultListener preLoginResultListener);

    public abstract void a(boolean hasLocal, String token, String userGuid);

    public abstract void a(String code);

    public abstract void b();

    public abstract void c();

    // Starts the records of a login request.
    public boolean b(String reqParams) {
        o = reqParams;
        l = new RequestRecord();
        m = new RequestRecord();
        return true;
    }

    public void a(RequestRecord record, String key) {
        n.c(b + " " + key + ": " + record);
    }

    public void a(String reqParams, String code, String msg) {
        TokenRet tokenRet = new TokenRet();
        tokenRet.setVendorName(a);
        tokenRet.setCode(code);
        tokenRet.setMsg(msg);
        g.onTokenFailed(JSON.toJSONString(tokenRet));
    }
}
