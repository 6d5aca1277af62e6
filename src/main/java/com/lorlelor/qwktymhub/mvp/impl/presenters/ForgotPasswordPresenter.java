/*
 * Sends forgot-password (code 115) and change-password (code 116) requests. Each goes through a
 * new UserService whose replies reach the callback passed in, not this presenter.
 */
package com.lorlelor.qwktymhub.mvp.impl.presenters;

import android.content.Context;

import com.lorlelor.qwktymhub.mvp.base.BasePresenter;
import com.lorlelor.qwktymhub.callback.ResponseCallback;
import com.lorlelor.qwktymhub.webservice.UserService;

import java.util.Map;

public class ForgotPasswordPresenter extends BasePresenter implements ResponseCallback {

    public ForgotPasswordPresenter(Object model, Context context) {
        super(model, context);
    }

    /**
     * Only calls the empty base method.
     */
    @Override
    public void onResponse(int code, String result, Object data) {
        super.onResponse(code, result, data);
    }

    public void forgotPassword(Context context, ResponseCallback responseCallback, Map<String, String> params) {
        UserService userService = new UserService(context, responseCallback);
        userService.forgotPassword(115, params);
    }

    public void changePassword(Context context, ResponseCallback responseCallback, Map<String, String> params) {
        UserService userService = new UserService(context, responseCallback);
        userService.changePassword(116, params);
    }
}
