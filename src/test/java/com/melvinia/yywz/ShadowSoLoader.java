package com.melvinia.yywz;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * React Native's JNI libraries are not built for the JVM, and no JS engine runs here: loading them
 * does nothing.
 */
@Implements(value = SoLoader.class, isInAndroidSdk = false)
public class ShadowSoLoader {
    /**
     * Loading does nothing, so React classes can be created on the JVM without native code.
     */
    @Implementation
    protected static void loadLibrary(String name) {
    }
}
