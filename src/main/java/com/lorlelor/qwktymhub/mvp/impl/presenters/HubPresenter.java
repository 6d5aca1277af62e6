/*
 * Starts two hub requests, product details (code 120) and add to hub (code 121). Each goes through
 * a new HubService whose replies reach the passed callback.
 */
package com.lorlelor.qwktymhub.mvp.impl.presenters;

import android.content.Context;

import com.lorlelor.qwktymhub.mvp.base.BasePresenter;
import com.lorlelor.qwktymhub.callback.ResponseCallback;
import com.lorlelor.qwktymhub.webservice.HubService;

import java.util.Map;

public class HubPresenter extends BasePresenter implements ResponseCallback {

    public HubPresenter(Object model, Context context) {
        super(model, context);
    }

    /**
     * Only calls the empty base method; replies go to the callbacks passed to the request methods.
     */
    @Override
    public void onResponse(int code, String result, Object data) {
        super.onResponse(code, result, data);
    }

    public void loadProductDetails(Context context, ResponseCallback responseCallback, Map<String, String> params) {
        HubService hubService = new HubService(context, responseCallback);
        hubService.fetchUserDetails(120, params);
    }

    public void addProductToHub(Context context, ResponseCallback responseCallback, Map<String, String> params) {
        HubService hubService = new HubService(context, responseCallback);
        hubService.addProductToHub(121, params);
    }
}
