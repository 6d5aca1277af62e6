/*
 * Runs the splash and login activities under Robolectric to check what the app starts first. With
 * no saved session, the splash opens login after a fixed delay, asking once for a missing camera
 * permission along the way. Login reacts to numbered events sent through the shared
 * EventDispatcher by starting the matching screen. Started intents are taken in order with
 * nextStarted, which gives null when none is pending.
 */
package com.lorlelor.qwktymhub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.lorlelor.qwktymhub.app.controller.EventDispatcher;
import com.lorlelor.qwktymhub.ui.activities.ActivityLogin;
import com.lorlelor.qwktymhub.ui.activities.ActivitySplash;
import com.lorlelor.qwktymhub.ui.activities.AddToHubActivity;
import com.lorlelor.qwktymhub.ui.activities.ForgotPasswordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.util.Arrays;

public class AppStartTest extends HubTestBase {

    @Test
    public void splashWithoutSessionOpensLoginAfterItsDelay() throws Exception {
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        // Pins the splash delay: nothing has started after 2900 idled milliseconds, and login has
        // started by 3100.
        idle(2900);
        assertNull(nextStarted());
        idle(200);
        Intent next = nextStarted();
        assertEquals(ActivityLogin.class.getName(), next.getComponent().getClassName());
        // The splash finishes as it hands over, and the opened login screen shows a LOGIN label.
        assertTrue(splash.isFinishing());
        assertTrue(visibleTexts(open(next)).contains("LOGIN"));
    }

    @Test
    public void splashAsksOnceForAMissingPermissionThenGoesOn() throws Exception {
        // Denying CAMERA makes it missing at startup, so the splash's setup requests it.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.CAMERA));

        // The user denies the camera: the splash asks no more and opens login after its delay.
        splash.onRequestPermissionsResult(asked.requestCode, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        // The last request is still the same object, which shows no second request was made after
        // the denial.
        assertSame(asked, shadowOf(splash).getLastRequestedPermission());
        // 3100 idled milliseconds cover the same delay as in the first test.
        idle(3100);
        assertEquals(ActivityLogin.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void dispatchedEventsOpenTheirScreens() throws Exception {
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        // Event 104 needs no extras and opens the forgot-password screen.
        EventDispatcher.getInstance().dispatchEvent(104, null);
        assertEquals(ForgotPasswordActivity.class.getName(), nextStarted().getComponent().getClassName());

        Bundle extras = new Bundle();
        extras.putString("productID", "1");
        // Event 108 passes its bundle on to the started intent, so productID "1" reaches
        // AddToHubActivity.
        EventDispatcher.getInstance().dispatchEvent(108, extras);
        Intent next = nextStarted();
        assertEquals(AddToHubActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("productID"));

        // Screen 1007 is not registered: nothing opens, and the app goes on.
        EventDispatcher.getInstance().dispatchEvent(107, null);
        assertNull(nextStarted());
        assertTrue(!login.isFinishing());
    }
}
