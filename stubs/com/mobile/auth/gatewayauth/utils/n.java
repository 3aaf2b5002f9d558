package com.mobile.auth.gatewayauth.utils;

import android.util.Log;

/**
 * Stand-in for the sign-in SDK's log, switched by PhoneNumberAuthHelper.setLoggerEnable.
 */
public class n {
    public static boolean enabled;

    public static void c(String msg) {
        if (enabled) {
            Log.d("AuthSDK", msg);
        }
    }
}
