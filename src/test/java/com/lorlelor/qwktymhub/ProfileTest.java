/*
 * Edits the seeded hub's profile through ProfileFragment inside ActivityHome, from loading the
 * saved values to saving new ones. The steps run in order: a bad email is refused, then an address
 * comes back from the SearchLocationActivity result and a photo from a gallery pick result. After
 * the save, the drawer header is checked. It still shows the old name, and shows the new name and
 * picture only once the drawer is opened.
 */
package com.lorlelor.qwktymhub;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlelor.qwktymhub.app.config.AppConfig;
import com.lorlelor.qwktymhub.ui.activities.ActivityHome;
import com.lorlelor.qwktymhub.ui.activities.SearchLocationActivity;
import com.lorlelor.qwktymhub.ui.fragment.ProfileFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class ProfileTest extends HubTestBase {
    private ActivityHome home;

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private void set(int id, String value) {
        ((TextView) home.findViewById(id)).setText(value);
    }

    /** The width of the picture an image view shows, 0 while it shows none. */
    private int pictureWidth(int id) {
        // A BitmapDrawable's bitmap width tells the 40-pixel test photo apart from any
        // placeholder; anything else counts as 0.
        ImageView view = home.findViewById(id);
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() : 0;
    }

    @Test
    public void aProfileEditedWithAPickedPlaceAndPhotoShowsInTheDrawer() throws Exception {
        saveSeededSession();
        home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        home.showFragment(new ProfileFragment(), null, AppConfig.menuProfile);
        idle(100);
        // The profile arrives from the server, so the name is awaited before the other fields are
        // read.
        waitUntil(() -> text(R.id.usernameedt).equals("Central Hub"));
        assertEquals("HUB0001", text(R.id.hubuniqueidedt));
        assertEquals("9876543210", text(R.id.mobilenumberedt));

        set(R.id.emailidedt, "central.hub");
        home.findViewById(R.id.saveupdatebtn).performClick();
        // A value without an @domain part is refused with a toast before any save.
        assertEquals("Please enter valid EmailID", ShadowToast.getTextOfLatestToast());
        set(R.id.emailidedt, "east.hub@mail.example");

        home.findViewById(R.id.addressEdittext).performClick();
        Intent search = nextStarted();
        assertEquals(SearchLocationActivity.class.getName(), search.getComponent().getClassName());
        // The search screen's result carries locationName plus lat and lng as strings; the
        // fragment writes the name into the address field.
        shadowOf(home).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("locationName", "2 Beach Road, Chennai")
                .putExtra("lat", "13.05").putExtra("lng", "80.28"));
        assertEquals("2 Beach Road, Chennai", text(R.id.addressEdittext));

        // A 40×30 JPEG in the app's external files dir; its width identifies it when it is shown
        // later.
        File photo = new File(app.getExternalFilesDir(null), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        home.findViewById(R.id.userprofile).performClick();
        // The chooser dialog's negative button leads to the gallery pick, not the camera.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(100);
        Intent gallery = nextStarted();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(home).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitUntil(() -> pictureWidth(R.id.userprofile) == 40);

        set(R.id.usernameedt, "East Hub");
        home.findViewById(R.id.saveupdatebtn).performClick();
        waitUntil(() -> "Profile Updated Successfully.".equals(ShadowToast.getTextOfLatestToast()));
        // Right after saving, the drawer header still shows the old name.
        assertEquals("Central Hub", text(R.id.tvUserName));

        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START);
        // Opening the drawer updates its header to the saved name and picture.
        waitUntil(() -> text(R.id.tvUserName).equals("East Hub") && pictureWidth(R.id.ivProfile) == 40);
    }
}
