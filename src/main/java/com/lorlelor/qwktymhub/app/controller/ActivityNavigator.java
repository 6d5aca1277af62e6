/*
 * Starts activities by screen id. ScreenRegistry turns the id into an activity class, and the
 * context stored on EventDispatcher launches it, so that context must be set before any
 * navigation. A single instance is created lazily on first use.
 */
package com.lorlelor.qwktymhub.app.controller;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;

import com.lorlelor.qwktymhub.R;
import com.lorlelor.qwktymhub.app.registry.ScreenRegistry;

/**
 * Central Activity Navigator Class
 */
public class ActivityNavigator {
    private static ActivityNavigator instance;

    private ActivityNavigator() {
    }

    public static ActivityNavigator getInstance() {
        if (instance == null) {
            instance = new ActivityNavigator();
        }
        return instance;
    }

    public void navigateTo(int screenId) {
        try {
            Intent intent = new Intent(EventDispatcher.getInstance().getAppContext(), ScreenRegistry.classForScreen(screenId));
            // Passes a click/show animation pair as the activity start options.
            Bundle bundle = ActivityOptions.makeCustomAnimation(EventDispatcher.getInstance().getAppContext(),  R.anim.animation_click, R.anim.animation_show).toBundle();
            EventDispatcher.getInstance().getAppContext().startActivity(intent, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void navigateWithBundle(int screenId, Bundle bundle) {
        try {
            Intent intent = new Intent(EventDispatcher.getInstance().getAppContext(), ScreenRegistry.classForScreen(screenId));
            intent.putExtras(bundle);
            // The same bundle serves as intent extras and as start options, and no custom
            // animation is set.
            EventDispatcher.getInstance().getAppContext().startActivity(intent, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
