package com.cmic.sso.sdk.auth;

/**
 * Stand-in for China Mobile's token listener.
 */
public interface TokenListener {
    void onGetTokenComplete(String token);
}
