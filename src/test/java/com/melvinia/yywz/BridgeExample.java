package com.melvinia.yywz;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The example: JS asks the bridge for the installed apps and prints what its callback got.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeExample {
    @Test
    public void run() {
        // The callback gets the installed package names as one JSON array string.
        new ReactHost().module.getAllInstallApp(args -> System.out.println("getAllInstallApp -> " + args[0]));
    }
}
