package com.mobile.auth.gatewayauth;

/**
 * Stand-in for the sign-in SDK's result listener; each call carries a TokenRet as JSON.
 */
public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
