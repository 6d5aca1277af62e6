/*
 * Starts hub web requests for the assign-shipper flow. Each request carries a fixed code that
 * comes back to the given callback, so the callback can tell the replies apart. Each call builds a
 * fresh HubService bound to the passed context and callback, and this presenter's own onResponse
 * only calls the empty base version.
 */
package com.lorlelor.qwktymhub.mvp.impl.presenters;

import android.content.Context;

import com.lorlelor.qwktymhub.mvp.base.BasePresenter;
import com.lorlelor.qwktymhub.callback.ResponseCallback;
import com.lorlelor.qwktymhub.webservice.HubService;

import java.util.Map;

public class AssignShipperPresenter extends BasePresenter implements ResponseCallback {

    public AssignShipperPresenter(Object model, Context context) {
        super(model, context);
    }

    @Override
    public void onResponse(int code, String result, Object data) {
        super.onResponse(code, result, data);
    }

    /**
     * User details are requested with code 124.
     */
    public void loadUserDetails(Context context, ResponseCallback responseCallback, Map<String, String> params) {
        HubService hubService = new HubService(context, responseCallback);
        hubService.fetchUserDetailHub(124, params);
    }

    public void findShipper(Context context, ResponseCallback responseCallback, Map<String, String> params) {
        HubService hubService = new HubService(context, responseCallback);
        // Code 125, shared with ShipperHubProductDetailsPresenter.findShipper.
        hubService.fetchShipperDetails(125, params);
    }

    /**
     * A first assignment uses code 126, which differs from the 129 used for reassignment in
     * ShipperHubProductDetailsPresenter.
     */
    public void assignShipper(Context context, ResponseCallback responseCallback, Map<String, String> params) {
        HubService hubService = new HubService(context, responseCallback);
        hubService.assignProductToShipper(126, params);
    }

    public void loadAvailableShippers(Context context, ResponseCallback responseCallback, Map<String, String> params) {
        HubService hubService = new HubService(context, responseCallback);
        // Code 133, shared with ShipperHubProductDetailsPresenter.loadAvailableShippers.
        hubService.fetchAvailableShippers(133, params);
    }
}
