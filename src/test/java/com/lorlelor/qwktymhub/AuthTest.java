/*
 * Runs the account flows against the app's real activities under Robolectric, typing into views
 * and clicking buttons as a user would. The results observed are toasts, started intents and the
 * session stored in UserPrefs. Answers that come later are awaited with waitUntil or awaitStarted
 * rather than asserted at once. Each flow ends by logging in, where that proves the stored
 * credentials.
 */
package com.lorlelor.qwktymhub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlelor.qwktymhub.prefs.UserPrefs;
import com.lorlelor.qwktymhub.ui.activities.ActivityHome;
import com.lorlelor.qwktymhub.ui.activities.ActivityLogin;
import com.lorlelor.qwktymhub.ui.activities.ActivitySignUp;
import com.lorlelor.qwktymhub.ui.activities.ActivitySplash;
import com.lorlelor.qwktymhub.ui.activities.ForgotPasswordActivity;
import com.lorlelor.qwktymhub.ui.activities.SearchLocationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Locale;

/** Login, a saved session at start, sign-up and a forgotten password, each as a new user meets it. */
public class AuthTest extends HubTestBase {

    @Test
    public void loginRefusesBadInputThenSavesTheSessionAndOpensHome() {
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        // Validation runs in order: an empty number is reported first, then a number shorter than
        // 10 digits. Only a 10-digit number gets past the local checks, and its "Wrong password"
        // answer comes later, hence the wait.
        click(login, R.id.login_Btn_text);
        assertEquals("Please enter mobile number", toast());
        type(login, R.id.mobile_ET, "98765");
        type(login, R.id.pwd_ET, "hub123");
        click(login, R.id.login_Btn_text);
        assertEquals("Please enter 10 digit number", toast());
        type(login, R.id.mobile_ET, "9876543210");
        type(login, R.id.pwd_ET, "hub12");
        click(login, R.id.login_Btn_text);
        waitUntil(() -> "Wrong password".equals(toast()));
        // A failed login must leave no session stored.
        assertFalse(new UserPrefs(app).isLoggedIn());

        logIn(login, "9876543210", "hub123");
        assertTrue(login.isFinishing());
        // The saved session holds hub id 1, its name and the password just typed. They are joined
        // into one list string so a single assertion compares all three.
        assertEquals("[1, Central Hub, hub123]", List.of(user("userid"), user("name"), user("password")).toString());
    }

    @Test
    public void savedSessionOpensHomeAfterTheSplash() {
        saveSeededSession();
        long start = SystemClock.uptimeMillis();
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        assertEquals(ActivityHome.class.getName(), awaitStarted().getComponent().getClassName());
        // Home must not open until the splash's 3000 ms have passed on the uptime clock.
        assertTrue(SystemClock.uptimeMillis() - start >= 3000);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void suspendedHubIsSentToLoginWithItsSessionCleared() {
        // A saved session for hub 2 is expected to be reported as suspended. At start it must be
        // cleared, with login opened and a toast shown.
        new UserPrefs(app).saveUser(2, "North Hub", "9876500000", "north.hub@mail.example", "hub456");
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        assertEquals(ActivityLogin.class.getName(), awaitStarted().getComponent().getClassName());
        assertEquals("your account suspended, call admin for further.", toast());
        assertFalse(new UserPrefs(app).isLoggedIn());
        // Clearing removes the stored fields too, not just the logged-in state, so the mobile
        // number reads null.
        assertNull(user("mobileno"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void signUpWithAPickedPlaceAndPhotoRegistersOnTheRightOtp() throws Exception {
        ActivitySignUp signUp = Robolectric.buildActivity(ActivitySignUp.class).setup().get();
        type(signUp, R.id.hubnameedt, "East Hub");
        type(signUp, R.id.email_ET, "east.hub@mail.example");
        type(signUp, R.id.reg_Mobile_ET, "9876511111");
        type(signUp, R.id.passwordedit, "east1");
        type(signUp, R.id.confirmpasswordedt, "east1");
        type(signUp, R.id.stateEditext, "Odisha");
        type(signUp, R.id.cityeditext, "Puri");
        // Every field except the address is filled, so registering stops at the address check.
        click(signUp, R.id.register_btn_text);
        assertEquals("Please enter Address", toast());

        click(signUp, R.id.addresstextview);
        IntentForResult started = shadowOf(signUp).getNextStartedActivityForResult();
        // Tapping the address starts the place search for a result under request code 1000. The
        // test builds that activity from the same intent so it can run it directly.
        assertEquals(1000, started.requestCode);
        SearchLocationActivity search = Robolectric.buildActivity(SearchLocationActivity.class, started.intent).setup().get();
        Address place = new Address(Locale.US);
        place.setAddressLine(0, "5 Beach Road, Puri");
        place.setLatitude(19.8);
        place.setLongitude(85.8);
        // The search activity's private geocoder is reached by reflection so that its shadow
        // returns this one place.
        shadowOf((Geocoder) ReflectionHelpers.getField(search, "geocoder")).setFromLocation(List.of(place));
        type(search, R.id.searchlocationedt, "Beach Road");
        click(search, R.id.searchlocationbtn);
        ListView rows = search.findViewById(R.id.locationlistview);
        // The list fills only after the search runs, so the test waits for its single row before
        // clicking it.
        waitUntil(() -> rows.getCount() == 1);
        shadowOf(rows).performItemClick(0);
        assertTrue(search.isFinishing());
        // The search's result code and intent are delivered to sign-up under the original request.
        // Sign-up then shows the picked address line.
        shadowOf(signUp).receiveResult(started.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("5 Beach Road, Puri", ((TextView) signUp.findViewById(R.id.addresstextview)).getText().toString());

        click(signUp, R.id.profile_image);
        // The dialog's negative button leads to the gallery, which the next started intent
        // confirms as ACTION_PICK.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        started = shadowOf(signUp).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, started.intent.getAction());
        // A real 40 by 40 JPEG is written so sign-up can decode a picture from the returned file
        // URI.
        File photo = new File(app.getFilesDir(), "hub.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(signUp).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ImageView picture = signUp.findViewById(R.id.profile_image);
        waitUntil(() -> picture.getDrawable() != null);

        // Earlier launches are cleared so awaitStarted sees only the launch that follows
        // registration.
        shadowOf(app).clearNextStartedActivities();
        click(signUp, R.id.register_btn_text);
        // The OTP comes as a toast starting "Your OTP is:". Those are exactly 12 characters, so
        // substring(12) leaves the code.
        waitUntil(() -> String.valueOf(toast()).startsWith("Your OTP is:"));
        assertEquals(View.VISIBLE, signUp.findViewById(R.id.otp_layout).getVisibility());
        EditText code = signUp.findViewById(R.id.otpcodeinputview);
        // The code is entered with setText alone, with no button. After idling, a wrong code marks
        // the field with an error.
        code.setText("0000");
        idle(1000);
        assertEquals("Incorrect OTP entered.", String.valueOf(code.getError()));
        // Entering the code from the toast completes registration and starts login, where the new
        // account is then logged in.
        code.setText(toast().substring(12));
        Intent next = awaitStarted();
        assertEquals("Hub registered successfully", toast());
        assertTrue(signUp.isFinishing());
        logIn(open(next), "9876511111", "east1");
    }

    @Test
    public void forgotPasswordChecksOtpAndPasswordsThenChangesIt() throws Exception {
        // The forgot-password link on login starts the reset screen, which open builds from the
        // started intent.
        click(Robolectric.buildActivity(ActivityLogin.class).setup().get(), R.id.forgotpwd_TV);
        ForgotPasswordActivity forgot = open(nextStarted());
        type(forgot, R.id.resetmobileedit, "9876543210");
        click(forgot, R.id.resetpasswordbtn);
        waitUntil(() -> String.valueOf(toast()).startsWith("Your OTP is:"));
        String otp = toast().substring(12);
        // Asking for an OTP shows the done button for the second step.
        assertEquals(View.VISIBLE, forgot.findViewById(R.id.passworddonebtn).getVisibility());
        type(forgot, R.id.otpedttext, "0000");
        type(forgot, R.id.newpasedittext, "fresh1");
        type(forgot, R.id.confirmpasswordedt, "fresh2");
        // The checks run in order: a wrong OTP is reported first, and mismatched passwords are
        // reported only once the OTP is right.
        click(forgot, R.id.passworddonebtn);
        assertEquals("Please enter correct OTP", toast());
        type(forgot, R.id.otpedttext, otp);
        click(forgot, R.id.passworddonebtn);
        assertEquals("Password mismatched..", toast());
        type(forgot, R.id.confirmpasswordedt, "fresh1");
        click(forgot, R.id.passworddonebtn);
        Intent next = awaitStarted();
        assertEquals("password has changed successfully.", toast());
        assertTrue(forgot.isFinishing());
        // Logging in with the new password proves the change was stored.
        logIn(open(next), "9876543210", "fresh1");
    }

    /**
     * Passes only if home is started, and it waits for that launch rather than expecting it at
     * once.
     */
    private void logIn(ActivityLogin login, String phone, String password) {
        type(login, R.id.mobile_ET, phone);
        type(login, R.id.pwd_ET, password);
        click(login, R.id.login_Btn_text);
        assertEquals(ActivityHome.class.getName(), awaitStarted().getComponent().getClassName());
    }

    /**
     * Waits until a launch is pending without taking it, then takes it through nextStarted.
     */
    private Intent awaitStarted() {
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        return nextStarted();
    }

    private String user(String key) {
        return new UserPrefs(app).getUserDetails().get(key);
    }

    /**
     * Gives the latest toast text, or null when none has been shown. Callers wrap it in
     * String.valueOf before calling startsWith.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * setText changes the field directly, with no key events, but still runs any text watchers on
     * it.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }
}
