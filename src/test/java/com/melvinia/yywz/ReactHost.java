package com.melvinia.yywz;

import android.app.Activity;

import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.queue.ReactQueueConfiguration;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part, as React Native sets it up: a context on the app whose CatalystInstance stand-in
 * records each event sent to JS, a resumed Activity, and the module from CommunicatePackage.
 */
public class ReactHost {
    // Each event as {name, params}.
    public final List<Object[]> events = new ArrayList<>();
    public final CommunicateModule module;

    public ReactHost() {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        // Every getJSModule call returns this emitter, whatever module class is asked for.
        DeviceEventManagerModule.RCTDeviceEventEmitter emitter = (name, params) -> events.add(new Object[] {name, params});
        // The proxy answers getReactQueueConfiguration with itself, so it implements both
        // interfaces. Any other method returns null, which throws for a primitive return type.
        context.initializeWithInstance((CatalystInstance) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {CatalystInstance.class, ReactQueueConfiguration.class},
                (self, method, args) -> method.getName().equals("getJSModule") ? emitter
                        : method.getName().equals("getReactQueueConfiguration") ? self : null));
        // Resumed so that the module has a current Activity for its dialogs and pages.
        context.onResume(Robolectric.buildActivity(Activity.class).setup().get());
        // Built through the package, so the package's wiring is tested too.
        module = (CommunicateModule) new CommunicatePackage().createNativeModules(context).get(0);
    }
}
