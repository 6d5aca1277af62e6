package com.lorlelor.qwktymhub.mvp.impl.presenters;

import android.content.Context;

import com.lorlelor.qwktymhub.mvp.base.BasePresenter;
import com.lorlelor.qwktymhub.callback.ResponseCallback;
import com.lorlelor.qwktymhub.service2.HubService;

import java.util.Map;

/**
 * Method names differ from the service calls they make; the service method and request code decide
 * what is sent.
 */
public class ProductPresenter extends BasePresenter implements ResponseCallback {

    public ProductPresenter(Object model, Context context) {
        super(model, context);
    }

    @Override
    public void onResponse(int code, String stringVal, Object data) {
        super.onResponse(code, stringVal, data);
    }

    public void loadProducts(Context context, ResponseCallback responseCallback, Map<String, String> params) {
        HubService hubService = new HubService(context, responseCallback);
        // Request code 124.
        hubService.fetchUserDetailHub(124, params);
    }

    public void loadProductStatus(Context context, ResponseCallback responseCallback, Map<String, String> params) {
        HubService hubService = new HubService(context, responseCallback);
        // Code 125, shared with SettingsPresenter.loadProfile.
        hubService.fetchShipperDetails(125, params);
    }

    public void loadProductDetails(Context context, ResponseCallback responseCallback, Map<String, String> params) {
        HubService hubService = new HubService(context, responseCallback);
        // Request code 126.
        hubService.assignProductToShipper(126, params);
    }

    public void loadNotifications(Context context, ResponseCallback responseCallback, Map<String, String> params) {
        HubService hubService = new HubService(context, responseCallback);
        // Code 133, shared with SettingsPresenter.deleteAccount.
        hubService.fetchAvailableShippers(133, params);
    }
}
