/*
 * Maps event ids to screen ids and hands them to ActivityNavigator. It also keeps the current
 * activity and the app context that navigation launches from. It is a lazily built singleton that
 * fetches the navigator in its constructor, and BasePresenter.registerContext is what supplies the
 * context.
 */
package com.lorlelor.qwktymhub.app.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Central event handler and dispatcher class
 */
public class EventDispatcher {
    private static EventDispatcher instance;
    public ActivityNavigator navigator;
    public Activity currentActivity = null;
    public Context appContext = null;

    private EventDispatcher() {
        navigator = ActivityNavigator.getInstance();
    }

    public static EventDispatcher getInstance() {
        if (instance == null) {
            instance = new EventDispatcher();
        }
        return instance;
    }

    /**
     * Same as dispatchEvent with no data.
     */
    public void handleEvent(int eventId) {
        dispatchEvent(eventId, null);
    }

    /**
     * Each listed event id maps to its screen id minus 900; for example, 106 opens screen 1006.
     * Ids that are not listed throw IllegalStateException, and unlike the navigator's errors, this
     * one reaches the caller.
     */
    public void dispatchEvent(int eventId, Object data) {
        Log.d(">>logs : ", "handleEvent : " + eventId);
        switch (eventId) {
            case 101: // login screen
                navigator.navigateTo(1001);
                break;
            case 102: // sign up screen
                navigator.navigateTo(1002);
                break;
            case 104: // forgot password screen
                navigator.navigateTo(1004);
                break;
            case 106: // home screen
                navigator.navigateTo(1006);
                break;
            case 107:
                navigator.navigateTo(1007);
                break;
            // Only this case uses data, which must be a Bundle or the cast throws
            // ClassCastException.
            case 108: // add to hub screen, with extras
                navigator.navigateWithBundle(1008,(Bundle)data);
                break;
            case 109: // assign shipper screen
                navigator.navigateTo(1009);
                break;

            default:
                throw new IllegalStateException("Invalid Event id");
        }
    }


    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public void setAppContext(Context appContext) {
        this.appContext = appContext;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public Context getAppContext() {
        return appContext;
    }
}
