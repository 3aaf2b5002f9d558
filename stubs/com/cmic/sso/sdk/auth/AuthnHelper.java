package com.cmic.sso.sdk.auth;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for China Mobile's sign-in SDK (a sign-in service, not rebuilt): each token request
 * gets a fresh token.
 */
public class AuthnHelper {
    private static AuthnHelper instance;

    public static synchronized AuthnHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AuthnHelper();
        }
        return instance;
    }

    // The stand-in answers at once, so no time-out is kept.
    public void setOverTime(int overTime) {
    }

    public void loginAuth(TokenListener listener) {
        listener.onGetTokenComplete(UUID.randomUUID().toString());
    }
}
