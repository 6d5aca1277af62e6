/*
 * Checks the home screen with a seeded session. It covers the header filled from the profile
 * answer, the device token reaching the server's record, each drawer item opening its fragment and
 * title, back navigation, and the rate and logout dialogs. The helpers read the held activity's
 * framed fragment and title text, so each test calls openHome before using them.
 */
package com.lorlelor.qwktymhub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.NavigationView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.lorlelor.qwktymhub.mvp.impl.presenters.HomePresenter;
import com.lorlelor.qwktymhub.prefs.UserPrefs;
import com.lorlelor.qwktymhub.ui.activities.ActivityHome;
import com.lorlelor.qwktymhub.ui.activities.ActivityLogin;
import com.lorlelor.qwktymhub.ui.fragment.*;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

public class HomeDrawerTest extends HubTestBase {
    /**
     * Set by openHome. shown, title and pick all read it, so they need openHome to run first.
     */
    ActivityHome home;

    void openHome() {
        saveSeededSession();
        home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        // The pause lets the first fragment be attached before tests look for it.
        idle(300);
    }

    Fragment shown() {
        return home.getFragmentManager().findFragmentById(R.id.frameLayout);
    }

    String title() {
        return ((TextView) home.findViewById(R.id.title_TV)).getText().toString();
    }

    /**
     * Clicks the NavigationView child at item + 1, so item 0 is child 1, then idles 400 ms for the
     * choice to take effect.
     */
    void pick(int item) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getChildAt(item + 1).performClick();
        idle(400);
    }

    @Test
    public void headerComesFromProfileAndDeviceTokenReachesServer() throws Exception {
        // The Play services package is installed before home starts, so any check for it at
        // startup finds it.
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(gms);
        openHome();
        // The profile answer's photo (8 px wide) replaces the layout's placeholder.
        ImageView photo = home.findViewById(R.id.ivProfile);
        waitUntil(() -> ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 8);
        assertEquals("Central Hub", ((TextView) home.findViewById(R.id.tvUserName)).getText().toString());
        assertEquals("9876543210", ((TextView) home.findViewById(R.id.mobilenumbertextview)).getText().toString());
        // Nothing the server answers holds the token: look at its record of the hub.
        Field field = server.getClass().getDeclaredField("hubs");
        field.setAccessible(true);
        JSONArray hubs = (JSONArray) field.get(server);
        String token = FirebaseInstanceId.getInstance().getToken();
        waitUntil(() -> token.equals(hubs.optJSONObject(0).optString("device_token")));
    }

    @Test
    public void menuItemsOpenTheirScreensAndBackReturnsToMyHub() {
        openHome();
        assertTrue(shown() instanceof HomeFragment);
        Class<?>[] screens = {HomeFragment.class, NotificationFragment.class, ProfileFragment.class, HelpFragment.class, TermsFragment.class};
        String[] titles = {"My Hub", "Notifications", "Profile", "Help", "Terms & Condition"};
        // Picking from last to first means index 0 comes after another screen is shown, so its
        // check is not met by the starting fragment alone.
        for (int i = screens.length - 1; i >= 0; i--) {
            pick(i);
            assertEquals(screens[i], shown().getClass());
            assertEquals(titles[i], title());
            assertTrue(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().getItem(i).isChecked());
        }
        // The bell button is a second way to reach Notifications.
        home.findViewById(R.id.bell_ib).performClick();
        idle(300);
        assertEquals(NotificationFragment.class, shown().getClass());
        assertEquals("Notifications", title());

        // Back from a screen returns to My Hub. On My Hub the first back only shows a toast, and
        // the second finishes the activity.
        home.onBackPressed();
        idle(300);
        assertEquals(HomeFragment.class, shown().getClass());
        assertEquals("My Hub", title());
        home.onBackPressed();
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void rateUsAndLogoutDialogs() throws Exception {
        openHome();
        // Index 5 opens the rating dialog and index 6 the logout one; both come after the five
        // screen items.
        idle(1000);
        pick(5);
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rate this app", shadowOf(rate).getTitle().toString());
        // The positive button starts a view intent for the app's store listing.
        rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.lorlelor.qwktym", store.getDataString());

        pick(6);
        AlertDialog logout = ShadowAlertDialog.getLatestAlertDialog();
        // Declining logout closes the dialog and keeps the session. Confirming on the second try
        // clears the session, opens login and finishes home.
        logout.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(10);
        assertFalse(logout.isShowing());
        assertTrue(new UserPrefs(app).isLoggedIn());
        pick(6);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
        assertFalse(new UserPrefs(app).isLoggedIn());
        assertEquals(ActivityLogin.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void postedProductRowOpensProductStatusAndBackReturns() {
        openHome();
        // Action 18, sent to a new HomePresenter bound to this activity, opens the posted products
        // list.
        new HomePresenter(home, home).onAction(18, null);
        idle(300);
        assertEquals("My Posted Products", title());
        android.view.ViewGroup rows = home.findViewById(R.id.productList_layout);
        // The list must hold four rows. The next icon on the third row opens that product's
        // status.
        assertEquals(4, rows.getChildCount());
        rows.getChildAt(2).findViewById(R.id.next_iv).performClick();
        idle(300);
        assertEquals(ViewProductFragment.class, shown().getClass());
        assertEquals("Product Status", title());
        // Back steps one screen at a time, from the product status to the list and then from the
        // list to My Hub.
        home.onBackPressed();
        idle(300);
        assertEquals(MyPostedProductsFragment.class, shown().getClass());
        assertEquals("My Posted Products", title());
        home.onBackPressed();
        idle(300);
        assertEquals(HomeFragment.class, shown().getClass());
    }
}
