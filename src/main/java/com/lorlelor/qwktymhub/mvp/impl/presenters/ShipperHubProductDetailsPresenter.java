/*
 * Starts hub requests for a product that a shipper handles: details (128), reassign (129) and
 * deliver to user (130), plus shipper lookup (125) and available shippers (133). Each goes through
 * a new HubService bound to the passed context and callback, and this presenter's onResponse only
 * calls the empty base.
 */
package com.lorlelor.qwktymhub.mvp.impl.presenters;

import android.content.Context;

import com.lorlelor.qwktymhub.mvp.base.BasePresenter;
import com.lorlelor.qwktymhub.callback.ResponseCallback;
import com.lorlelor.qwktymhub.webservice.HubService;

import java.util.Map;

public class ShipperHubProductDetailsPresenter extends BasePresenter implements ResponseCallback {

    public ShipperHubProductDetailsPresenter(Object model, Context context) {
        super(model, context);
    }

    @Override
    public void onResponse(int code, String result, Object data) {
        super.onResponse(code, result, data);
    }

    public void loadProductDetails(Context context, ResponseCallback responseCallback, Map<String, String> params) {
        HubService hubService = new HubService(context, responseCallback);
        hubService.fetchShipperDetailsProductHub(128, params);
    }

    public void reassignShipper(Context context, ResponseCallback responseCallback, Map<String, String> params) {
        HubService hubService = new HubService(context, responseCallback);
        // Code 129 here, against 126 for a first assignment, lets one callback tell the two
        // replies apart.
        hubService.reassignProductToShipper(129, params);
    }

    public void deliverToUser(Context context, ResponseCallback responseCallback, Map<String, String> params) {
        HubService hubService = new HubService(context, responseCallback);
        // Delivery to the user is tagged 130.
        hubService.deliverToUser(130, params);
    }

    public void findShipper(Context context, ResponseCallback responseCallback, Map<String, String> params) {
        HubService hubService = new HubService(context, responseCallback);
        // Same call and code 125 as AssignShipperPresenter.findShipper.
        hubService.fetchShipperDetails(125, params);
    }

    public void loadAvailableShippers(Context context, ResponseCallback responseCallback, Map<String, String> params) {
        HubService hubService = new HubService(context, responseCallback);
        // Same call and code 133 as AssignShipperPresenter.loadAvailableShippers.
        hubService.fetchAvailableShippers(133, params);
    }
}
