/*
 * Checks the notification list in ActivityHome and the push path through FCMMessagingService
 * against the seeded hub API. The list tests save a session, tap the bell and read the rows that
 * load from the server, or the empty text for a hub with no events. The push tests feed the
 * service a data message, read the notification it posts from the shadow NotificationManager, and
 * open or send its content intent. Where that intent leads depends on whether a session exists.
 */
package com.lorlelor.qwktymhub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.lorlelor.qwktymhub.app.controller.EventDispatcher;
import com.lorlelor.qwktymhub.prefs.UserPrefs;
import com.lorlelor.qwktymhub.service.FCMMessagingService;
import com.lorlelor.qwktymhub.ui.activities.ActivityHome;
import com.lorlelor.qwktymhub.ui.activities.ActivityLogin;
import com.lorlelor.qwktymhub.ui.fragment.NotificationFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Collections;

public class NotificationsTest extends HubTestBase {

    /**
     * The caller must save a session first; 300 ms of idling lets the tap swap in the notification
     * fragment and start its load.
     */
    ActivityHome notificationsScreen() {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        home.findViewById(R.id.bell_ib).performClick();
        idle(300);
        return home;
    }

    @Test
    public void seededHubSeesItsEventRows() {
        saveSeededSession();
        ActivityHome home = notificationsScreen();
        ViewGroup rows = home.findViewById(R.id.notificationll);
        // Rows come from a server reply, so the count is checked only after the first row appears.
        waitUntil(() -> rows.getChildCount() > 0);
        // Five products: each arrived, three were taken in, two given to carriers, one delivered.
        assertEquals(11, rows.getChildCount());
        // Each row shows a greeting with the hub's name, the message, a date and a time, in that
        // order.
        assertEquals(Arrays.asList("Hi, Central Hub", "Laptop order has arrived for the hub", "2024-05-03", "09:40"),
                visibleTexts(rows.getChildAt(0)));
        assertEquals("Watch order has arrived for the hub", ((TextView) rows.getChildAt(10).findViewById(R.id.msgtv)).getText().toString());
        // Hidden whenever there are rows.
        assertEquals(View.GONE, home.findViewById(R.id.notificationstatustv).getVisibility());
    }

    @Test
    public void hubWithoutEventsSeesTheEmptyText() {
        // A second hub, with id 2, that the server has no events for.
        new UserPrefs(app).saveUser(2, "North Hub", "9876500000", "north.hub@mail.example", "hub456");
        ActivityHome home = notificationsScreen();
        View empty = home.findViewById(R.id.notificationstatustv);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.notificationll)).getChildCount());
    }

    /**
     * The data message's "message" key holds a JSON string whose json array carries one event;
     * this returns the first notification in the manager's list, so later calls return the same
     * first one.
     */
    Notification pushBooksArrived() {
        FCMMessagingService service = Robolectric.setupService(FCMMessagingService.class);
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("message",
                "{\"json\":[{\"message\":{\"productname\":\"Books\",\"message\":\"order has arrived for the hub\","
                        + "\"pickupaddress\":\"4 Park Street, Bengaluru\"},\"when_date\":\"2024-05-02 10:15\",\"id\":4}]}")));
        NotificationManager manager = (NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications().get(0);
    }

    @Test
    public void pushMessagePostsNotificationAndHomeThenOpensNotifications() throws Exception {
        saveSeededSession();
        Notification posted = pushBooksArrived();
        assertEquals("QwiktymHub", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Books order has arrived for the hub", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The sub text joins the pickup address and when_date with a newline.
        assertEquals("4 Park Street, Bengaluru\n2024-05-02 10:15", posted.extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString());

        // Opens the intent saved in the PendingIntent, as a tap on the notification would.
        ActivityHome home = open(shadowOf(posted.contentIntent).getSavedIntent());
        idle(300);
        assertEquals("Notifications", ((TextView) home.findViewById(R.id.title_TV)).getText().toString());
        assertTrue(home.getFragmentManager().findFragmentById(R.id.frameLayout) instanceof NotificationFragment);
        // The bell is hidden while the notifications screen itself is shown.
        assertEquals(View.GONE, home.findViewById(R.id.bell_ib).getVisibility());
    }

    @Test
    public void eachPushNotificationOpensHomeWhenTapped() throws Exception {
        saveSeededSession();
        pushBooksArrived();
        pushBooksArrived();
        NotificationManager manager = (NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        for (Notification posted : shadowOf(manager).getAllNotifications()) {
            // Sending the PendingIntent queues its start, which nextStarted consumes before the
            // next notification is sent.
            posted.contentIntent.send();
            assertEquals(ActivityHome.class.getName(), nextStarted().getComponent().getClassName());
        }
        // Two notifications remain, so the second push did not replace the first.
        assertEquals(2, shadowOf(manager).size());
    }

    @Test
    public void pushTappedWhileLoggedOutOpensLogin() throws Exception {
        // A fresh process: no session saved, no context registered with the dispatcher.
        EventDispatcher.getInstance().setAppContext(null);
        // No session is saved here, so opening the tapped intent redirects to ActivityLogin.
        open(shadowOf(pushBooksArrived().contentIntent).getSavedIntent());
        assertEquals(ActivityLogin.class.getName(), nextStarted().getComponent().getClassName());
    }
}
