/*
 * Turns incoming Firebase data messages into system notifications. onMessageReceived parses the
 * JSON string under the "message" data key and takes its fields from the first element of the
 * "json" array. It stores the date and id in fields, then calls showNotification, which reads
 * whenDate from that field when building the sub text. Tapping the notification opens
 * ActivityHome, and a flag is set in AppUtils before the notification is posted.
 */
package com.lorlelor.qwktymhub.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lorlelor.qwktymhub.R;
import com.lorlelor.qwktymhub.ui.activities.ActivityHome;
import com.lorlelor.qwktymhub.services.AppUtils;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class FCMMessagingService extends FirebaseMessagingService {

	Context context;
	private JSONObject payload;
	public static String NOTIFICATION_TAG = "NotificationMessage";
	private String whenDate;
	private Integer orderId;

	@SuppressLint("CommitPrefEdits")
	@Override
	public void onMessageReceived(RemoteMessage message) {
		context = getApplicationContext();
		String messageBody = message.getData().get("message");

		try {

			// Any failure here throws and is caught below, so no notification is shown; examples
			// are a missing "message" key, non-JSON text or an empty "json" array.
			payload = new JSONObject(messageBody);
			JSONArray jsonArray = payload.getJSONArray("json");
			JSONObject jsonObject = jsonArray.getJSONObject(0).optJSONObject("message");
			String productName = jsonObject.optString("productname");
			String messageText = jsonObject.optString("message");
			String pickupAddress = jsonObject.optString("pickupaddress");
			// Must be set before showNotification runs, because the builder reads whenDate from
			// this field rather than from a parameter.
			whenDate = jsonArray.getJSONObject(0).optString("when_date");
			orderId = jsonArray.getJSONObject(0).optInt("id");

			if (jsonArray != null) {
				showNotification(productName, pickupAddress, messageText);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showNotification(String productName, String pickupAddress, String messageText) {
		Intent intent = new Intent(this, ActivityHome.class);
		// The flag is set when the notification is posted, not when it is tapped.
		AppUtils.getInstance().setNotificationFlag("yes");
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// NEW_TASK lets the activity start from the service context; CLEAR_TOP brings an existing
		// ActivityHome back to the top instead of stacking another one.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The random id is the notification id and the PendingIntent's request code, so each
		// message shows separately and keeps its own one-shot intent.
		int requestCode = new Random(System.nanoTime() % 100000).nextInt(1000000000);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode, intent, PendingIntent.FLAG_ONE_SHOT);
		Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);

		Notification.Builder notificationBuilder = new Notification.Builder(this)
				.setSmallIcon(R.mipmap.ic_launcher)
				.setLargeIcon(icon).setContentTitle("QwiktymHub")
				.setSubText(pickupAddress + "\n" + whenDate)
				.setContentText(productName + " " + messageText)
				.setAutoCancel(true)
				.setSound(alarmSound)
				.setContentIntent(pendingIntent);

		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(requestCode, notificationBuilder.build());
	}

}
