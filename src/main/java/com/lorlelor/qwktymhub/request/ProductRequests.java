/*
 * Starts a product view fetch through a fresh HubService on each loadProduct call, using request
 * code 119 and the caller's callback as the result target. Responses sent to this object itself
 * are handled only by BasePresenter.
 */
package com.lorlelor.qwktymhub.request;

import android.content.Context;

import com.lorlelor.qwktymhub.callback.ResponseCallback;
import com.lorlelor.qwktymhub.webservice.HubService;
import com.lorlelor.qwktymhub.mvp.base.BasePresenter;

import java.util.Map;

public class ProductRequests extends BasePresenter implements ResponseCallback{

    public ProductRequests(Object receiver, Context context) {
        super(receiver, context);
    }

    @Override
    public void onResponse(int requestCode, String result, Object data) {
        super.onResponse(requestCode, result, data);
    }

    public void loadProduct(Context context, ResponseCallback responseCallback, Map<String, String> params) {
        HubService service = new HubService(context, responseCallback);
        service.fetchProductView(119, params);
    }

}
