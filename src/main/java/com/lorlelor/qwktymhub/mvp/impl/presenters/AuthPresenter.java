/*
 * Sends sign-up (code 111) and OTP (code 114) requests, each through a new UserService whose
 * replies go to the callback passed in. Its own onResponse prints a line and forwards the reply
 * only when responseListener is not null.
 */
package com.lorlelor.qwktymhub.mvp.impl.presenters;

import android.content.Context;

import com.lorlelor.qwktymhub.mvp.base.BasePresenter;
import com.lorlelor.qwktymhub.mvp.contracts.screens.SignUpCallbacks;
import com.lorlelor.qwktymhub.callback.ResponseCallback;
import com.lorlelor.qwktymhub.webservice.UserService;

import java.util.Map;

public class AuthPresenter extends BasePresenter implements ResponseCallback {
    SignUpCallbacks.Listener callback;
    private ResponseCallback responseListener;

    public AuthPresenter(Context context, SignUpCallbacks.Listener callback) {
        // The sign-up listener also serves as the base class's model.
        super(callback, context);
        this.callback = callback;

    }

    @Override
    public void onResponse(int code, String result, Object data) {
        super.onResponse(code, result, data);
        System.out.println("This is response from the server as success");
        if (responseListener != null) {
            // Only the code and result are forwarded, and data is dropped.
            responseListener.onResponse(code, result, null);
        }

    }

    public void signUp(Context context, ResponseCallback responseCallback, Map<String, String> params) {
        UserService userService = new UserService(context, responseCallback);
        userService.register(111, params);
    }

    public void sendOtp(Context context, ResponseCallback responseCallback, Map<String, String> params) {
        UserService userService = new UserService(context, responseCallback);
        userService.sendOtp(114, params);
    }
}
