package com.mobile.auth.gatewayauth;

/**
 * Stand-in for the sign-in SDK's pre-login listener (a parameter type only here).
 */
public interface PreLoginResultListener {
}
