/*
 * Presenter for profile reads and writes. getProfile and updateProfile each create a new
 * UserService bound to the caller's context and callback, and send request codes 117 and 118
 * respectively. Responses sent to this object itself go only to BasePresenter.
 */
package com.lorlelor.qwktymhub.request;

import android.content.Context;

import com.lorlelor.qwktymhub.callback.ResponseCallback;
import com.lorlelor.qwktymhub.webservice.UserService;
import com.lorlelor.qwktymhub.mvp.base.BasePresenter;

import java.util.Map;

public class UserRequests extends BasePresenter implements ResponseCallback {

    public UserRequests(Object receiver, Context context) {
        super(receiver, context);
    }

    @Override
    public void onResponse(int requestCode, String result, Object data) {
        super.onResponse(requestCode, result, data);
    }

    public void getProfile(Context context, ResponseCallback responseCallback, Map<String, String> params) {
        UserService service = new UserService(context, responseCallback);
        service.fetchProfile(117, params);
    }

    public void updateProfile(Context context, ResponseCallback responseCallback, Map<String, String> params) {
        UserService service = new UserService(context, responseCallback);
        service.updateProfile(118, params);
    }
}
