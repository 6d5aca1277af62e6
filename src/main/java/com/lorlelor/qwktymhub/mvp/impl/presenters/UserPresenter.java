/*
 * Sends the login request with code 112 through a new UserService, and replies go to the callback
 * passed in. The presenter's own onResponse prints a line and forwards the code and result to
 * responseListener when it is set.
 */
package com.lorlelor.qwktymhub.mvp.impl.presenters;

import android.content.Context;

import com.lorlelor.qwktymhub.mvp.base.BasePresenter;
import com.lorlelor.qwktymhub.mvp.contracts.screens.LoginCallbacks;
import com.lorlelor.qwktymhub.callback.ResponseCallback;
import com.lorlelor.qwktymhub.webservice.UserService;

import java.util.Map;

public class UserPresenter extends BasePresenter implements ResponseCallback {
    LoginCallbacks.Listener callback;
    private ResponseCallback responseListener;

    public UserPresenter(Context context, LoginCallbacks.Listener callback) {
        super(callback, context);
        this.callback = callback;
    }

    @Override
    public void onResponse(int code, String result, Object data) {
        super.onResponse(code, result, data);
        System.out.println("This is response from the server as success");
        if (responseListener != null) {
            responseListener.onResponse(code, result, null);
        }

    }

    public void login(Context context, ResponseCallback responseCallback, Map<String, String> params) {
        UserService userService = new UserService(context, responseCallback);
        // SplashPresenter.verifySession sends code 112 as well, so a callback cannot tell that
        // reply apart from a login reply by its code.
        userService.login(112, params);
    }
}
