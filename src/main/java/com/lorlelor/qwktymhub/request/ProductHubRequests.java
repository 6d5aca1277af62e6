/*
 * Presenter that fetches the product hub view: loadProductHub makes a new HubService for the given
 * context and callback and sends request code 122. The result goes to that callback, while
 * onResponse here just calls BasePresenter.
 */
package com.lorlelor.qwktymhub.request;

import android.content.Context;

import com.lorlelor.qwktymhub.callback.ResponseCallback;
import com.lorlelor.qwktymhub.webservice.HubService;
import com.lorlelor.qwktymhub.mvp.base.BasePresenter;

import java.util.Map;

public class ProductHubRequests extends BasePresenter implements ResponseCallback{

    public ProductHubRequests(Object receiver, Context context) {
        super(receiver, context);
    }

    @Override
    public void onResponse(int requestCode, String result, Object data) {
        super.onResponse(requestCode, result, data);
    }

    public void loadProductHub(Context context, ResponseCallback responseCallback, Map<String, String> params) {
        HubService service = new HubService(context, responseCallback);
        service.fetchProductHubView(122, params);
    }

}
