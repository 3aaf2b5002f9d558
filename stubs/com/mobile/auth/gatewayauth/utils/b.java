package com.mobile.auth.gatewayauth.utils;

import android.content.Context;

/**
 * Stand-in for the sign-in SDK's resource lookup: the id of a resource by name, 0 when none.
 */
public class b {
    public static int a(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
