/*
 * Drives the home screen. On construction it starts a background task that subscribes to the push
 * topic and reads the push token; if a user id is stored, the task then sends the token to the
 * server with code 131. onAction turns menu action codes into fragments shown through the
 * HomeCallbacks listener, and loadProfile fetches the profile with code 117.
 */
package com.lorlelor.qwktymhub.mvp.impl.presenters;

import android.content.Context;
import android.os.AsyncTask;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lorlelor.qwktymhub.app.config.AppConfig;
import com.lorlelor.qwktymhub.mvp.base.BasePresenter;
import com.lorlelor.qwktymhub.mvp.contracts.screens.HomeCallbacks;
import com.lorlelor.qwktymhub.callback.ResponseCallback;
import com.lorlelor.qwktymhub.webservice.UserService;
import com.lorlelor.qwktymhub.prefs.UserPrefs;
import com.lorlelor.qwktymhub.ui.fragment.HomeFragment;
import com.lorlelor.qwktymhub.ui.fragment.MyPostedProductsFragment;
import com.lorlelor.qwktymhub.services.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class HomePresenter extends BasePresenter implements ResponseCallback {
    HomeCallbacks.Listener callback;
    private ResponseCallback responseListener;
    private UserPrefs session;

    public HomePresenter(Context context, HomeCallbacks.Listener callback) {
        super(callback, context);
        this.callback = callback;
        // The session is set before the task starts, because onPostExecute reads it.
        session = new UserPrefs(context);
            // Started from the constructor, so each new HomePresenter sends the token again.
            new TokenRegistrationTask().execute();

    }

    @Override
    public void onResponse(int code, String result, Object data) {
        super.onResponse(code, result, data);
        System.out.println("This is response from the server as success");
        if (responseListener != null) {
            responseListener.onResponse(code, result, null);
        }
    }

    public void loadProfile(Context context, ResponseCallback responseCallback, Map<String, String> params) {
        UserService userService = new UserService(context, responseCallback);
        userService.fetchProfileSilently(117, params);
    }


    // Subscribes to the app topic, fetches the push token and sends it to the server
    private class TokenRegistrationTask extends AsyncTask<String, Void, String> {
        /**
         * These fields are written on the background thread in doInBackground and read on the main
         * thread in onPostExecute; AsyncTask runs those two steps in that order.
         */
        Boolean playServicesAvailable;
        String token;
        String errorMessage;

        public TokenRegistrationTask() {
            playServicesAvailable = false;
            token = "";
            errorMessage = "";
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {

            try {
                // When Play services are missing, the token keeps its empty start value.
                playServicesAvailable = AppUtils.getInstance().checkPlayServices(context);
                if (playServicesAvailable) {
                    FirebaseMessaging.getInstance().subscribeToTopic("QwickTymHub");
                    token = FirebaseInstanceId.getInstance().getToken();
                }
                // Runs whether or not Play services are present.
                AppUtils.getInstance().initialize(context);
            } catch (Exception e) {
                // A failure here keeps only the message, and the token keeps whatever value it had
                // before the failure.
                errorMessage = e.getMessage();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String object) {
            super.onPostExecute(object);

            try {
                // The stored userid is sent as hub_id.
                String hubId = session.getUserDetails().get("userid");
                // A null token or user id skips the update, but an empty token still passes this
                // check.
                if (token != null && hubId != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("hub_id", hubId);
                    map.put("device_token", token);
                    // responseListener receives the code-131 reply.
                    updateDeviceToken(context, responseListener, map);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void updateDeviceToken(Context context, ResponseCallback responseCallback, Map<String, String> params) {
        UserService userService = new UserService(context, responseCallback);
        userService.updateDeviceToken(131, params);
    }


    /**
     * Can also be called directly, without going through onAction.
     */
    public void openHub() {
        callback.showFragment(new HomeFragment(), null,AppConfig.menuMyHub);
    }

    @Override
    public void onAction(int code, Object data) {
        // Code 16 shows HomeFragment titled My Hub, and code 18 shows MyPostedProductsFragment;
        // any other code does nothing.
        switch (code) {
            case 16: // my hub
                openHub();
                break;

            case 18: // my posted products
                callback.showFragment(new MyPostedProductsFragment(), null,AppConfig.menuMyPostedProducts);
                break;

        }
    }
}
