/*
 * Presenter that asks for the shipper product hub under request code 127. Each loadShipperProducts
 * call builds its own HubService around the context and callback given to it, so the reply lands
 * in that callback. onResponse here defers entirely to BasePresenter.
 */
package com.lorlelor.qwktymhub.request;

import android.content.Context;

import com.lorlelor.qwktymhub.callback.ResponseCallback;
import com.lorlelor.qwktymhub.webservice.HubService;
import com.lorlelor.qwktymhub.mvp.base.BasePresenter;

import java.util.Map;

public class ShipperProductRequests extends BasePresenter implements ResponseCallback{

    public ShipperProductRequests(Object receiver, Context context) {
        super(receiver, context);
    }

    @Override
    public void onResponse(int requestCode, String result, Object data) {
        super.onResponse(requestCode, result, data);
    }

    public void loadShipperProducts(Context context, ResponseCallback responseCallback, Map<String, String> params) {
        HubService service = new HubService(context, responseCallback);
        service.fetchShipperProductHub(127, params);
    }

}
