/*
 * Opens home with the seeded session and shows the help fragment. Its call and mail icons must
 * start a phone call and a plain-text mail to support. It then shows the terms fragment and checks
 * the type of the fragment in the frame and its opening text.
 */
package com.lorlelor.qwktymhub;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lorlelor.qwktymhub.ui.activities.ActivityHome;
import com.lorlelor.qwktymhub.ui.fragment.HelpFragment;
import com.lorlelor.qwktymhub.ui.fragment.TermsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HelpTest extends HubTestBase {

    @Test
    public void helpCallsAndMailsSupportAndTermsShow() {
        saveSeededSession();
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        home.showFragment(new HelpFragment(), null, "Help");
        // The pause lets the fragment be shown before its views are looked up through the
        // activity.
        idle(300);
        home.findViewById(R.id.calliv).performClick();
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550100123", call.getDataString());
        home.findViewById(R.id.emailiv).performClick();
        Intent mail = nextStarted();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("text/plain", mail.getType());
        assertArrayEquals(new String[]{"support@helpdesk.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        home.showFragment(new TermsFragment(), null, "Terms & Condition");
        idle(300);
        assertTrue(home.getFragmentManager().findFragmentById(R.id.frameLayout) instanceof TermsFragment);
        // The frame's second visible text holds the terms, checked only by its opening words.
        assertTrue(visibleTexts(home.findViewById(R.id.frameLayout)).get(1).startsWith("By using this app the hub agrees"));
    }
}
