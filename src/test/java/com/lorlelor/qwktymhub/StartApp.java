package com.lorlelor.qwktymhub;

import android.app.Activity;
import android.content.Intent;

import com.lorlelor.qwktymhub.ui.activities.ActivitySplash;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The README's start command: launches ActivitySplash beside the hub API replacement, lets the
 * splash finish and prints the screen that opened with its visible texts. Not a test: surefire
 * runs it only when named with -Dtest=StartApp.
 */
public class StartApp extends HubTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("Hub API replacement on 127.0.0.1:" + server.port());
        Activity splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        System.out.println("Started " + splash.getClass().getSimpleName() + ": " + visibleTexts(splash));
        Intent next = null;
        // Up to 100 × 100 ms = 10 s of looper time for the splash to start a screen. If none
        // starts, open gets null and throws.
        for (int i = 0; i < 100 && next == null; i++) {
            idle(100);
            next = nextStarted();
        }
        Activity screen = open(next);
        // Lets the opened screen's posted work run before printing.
        idle(1000);
        System.out.println("Opened " + screen.getClass().getSimpleName() + ": " + visibleTexts(screen));
    }
}
