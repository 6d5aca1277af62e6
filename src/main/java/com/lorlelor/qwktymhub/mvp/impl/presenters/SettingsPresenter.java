package com.lorlelor.qwktymhub.mvp.impl.presenters;

import android.content.Context;

import com.lorlelor.qwktymhub.mvp.base.BasePresenter;
import com.lorlelor.qwktymhub.callback.ResponseCallback;
import com.lorlelor.qwktymhub.service2.HubService;

import java.util.Map;

/**
 * Method names do not match the service calls; read the service method and code, not the name.
 */
public class SettingsPresenter extends BasePresenter implements ResponseCallback {

    public SettingsPresenter(Object model, Context context) {
        super(model, context);
    }

    @Override
    public void onResponse(int code, String stringVal, Object data) {
        super.onResponse(code, stringVal, data);
    }

    public void updateProfile(Context context, ResponseCallback responseCallback, Map<String, String> params) {
        HubService hubService = new HubService(context, responseCallback);
        // Request code 128.
        hubService.fetchShipperDetailsProductHub(128, params);
    }

    public void changePassword(Context context, ResponseCallback responseCallback, Map<String, String> params) {
        HubService hubService = new HubService(context, responseCallback);
        // Request code 129.
        hubService.reassignProductToShipper(129, params);
    }

    public void uploadPhoto(Context context, ResponseCallback responseCallback, Map<String, String> params) {
        HubService hubService = new HubService(context, responseCallback);
        // Request code 130.
        hubService.deliverToUser(130, params);
    }

    public void loadProfile(Context context, ResponseCallback responseCallback, Map<String, String> params) {
        HubService hubService = new HubService(context, responseCallback);
        // Same call and code 125 as ProductPresenter.loadProductStatus.
        hubService.fetchShipperDetails(125, params);
    }

    public void deleteAccount(Context context, ResponseCallback responseCallback, Map<String, String> params) {
        HubService hubService = new HubService(context, responseCallback);
        // Same call and code 133 as ProductPresenter.loadNotifications.
        hubService.fetchAvailableShippers(133, params);
    }
}
