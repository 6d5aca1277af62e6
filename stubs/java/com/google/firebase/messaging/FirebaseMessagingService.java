// Stand-in for Firebase's FirebaseMessagingService: a Service whose onMessageReceived subclasses
// override; with no push server, messages reach it only when handed in directly.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
