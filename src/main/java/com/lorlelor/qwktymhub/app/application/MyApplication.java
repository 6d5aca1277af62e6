/*
 * Sets up the application process: multidex is installed as soon as the base context is attached,
 * and onCreate then stores this object in a static field.
 */
package com.lorlelor.qwktymhub.app.application;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

/**
 * Application class of the app
 */

public class MyApplication extends Application {
    private static MyApplication instance = null;
    private final String databaseName = "framework_db";

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
    }

}
