package com.lorlelor.qwktymhub;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlelor.qwktymhub.app.config.AppConfig;
import com.lorlelor.qwktymhub.prefs.UserPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import hubapi.HubServer;

/**
 * Runs each test against a fresh hub API replacement, with the permissions the splash asks for
 * granted, as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HubTestBase {
    protected HubServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        // A new server for each test, stopped again in stopServer after each one.
        server = HubServer.start().useAsProxy();
        app = RuntimeEnvironment.getApplication();
        grantPermissions(app);
        // These static fields keep their values between tests in one run, so clearing them here
        // stops one test's values leaking into the next.
        AppConfig.profileUpdated = "";
        AppConfig.ordersChanged = "";
        AppConfig.hubProductsChanged = "";
        AppConfig.shipperProductsChanged = "";
        AppConfig.currentTitle = "";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    public static void grantPermissions(Application app) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE);
    }

    /** Runs the main looper (and its clock) until the condition holds; network replies arrive meanwhile. */
    public static void waitUntil(BooleanSupplier condition) {
        boolean met = condition.getAsBoolean();
        // The condition is checked first, so one already met returns at once. At most 200 rounds:
        // 10 s of looper time and about 4 s of real time.
        for (int i = 0; i < 200 && !met; i++) {
            idle(50);
            try {
                // Idling moves only the looper's clock. The real pause gives replies handled on
                // other threads time to arrive.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            met = condition.getAsBoolean();
        }
        if (!met) {
            throw new AssertionError("condition not met in time");
        }
    }

    public static void idle(long millis) {
        // Runs every task due within the next millis of looper time and advances its clock by that
        // much.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Logs in as the seeded hub the way ActivityLogin saves a session. */
    protected void saveSeededSession() {
        new UserPrefs(app).saveUser(1, "Central Hub", "9876543210", "central.hub@mail.example", "hub123");
    }

    /** The next activity the app asked to start, or null. */
    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Starts the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component, or getComponent gives null and this throws.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup drives the activity through create, start and resume, so it is ready for clicks.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts a user sees in a view tree, in order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        // A null or not-VISIBLE view adds nothing, and neither do its children, so INVISIBLE
        // counts as hidden too.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Depth first: a view's own text comes before its children's texts, and empty texts are
        // left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    public static List<String> visibleTexts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }
}
