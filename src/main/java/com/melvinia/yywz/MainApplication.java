package com.melvinia.yywz;

import android.app.Application;

import com.fm.openinstall.OpenInstall;

public class MainApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Runs once per process, before any activity or module is created.
        OpenInstall.init(this);
    }
}
