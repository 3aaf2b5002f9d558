package com.mobile.auth.gatewayauth.utils;

import android.util.Log;

/**
 * Stand-in for the sign-in SDK's helper that turns a Throwable into text.
 */
public class h {
    public static String a(Throwable e) {
        return Log.getStackTraceString(e);
    }
}
