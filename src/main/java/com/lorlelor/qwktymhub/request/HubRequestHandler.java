package com.lorlelor.qwktymhub.request;

import android.content.Context;

import com.lorlelor.qwktymhub.callback.ResponseCallback;
import com.lorlelor.qwktymhub.mvp.base.BasePresenter;
import com.lorlelor.qwktymhub.mvp.contracts.items.ItemListener;

public class HubRequestHandler extends BasePresenter implements ResponseCallback {

    ItemListener.Callback request;
    private ResponseCallback listener;

    public HubRequestHandler(Context _context, ItemListener.Callback _request) {
        super(_request, _context);
        this.request = _request;
    }


    @Override
    public void onResponse(int requestCode, String result, Object data) {
        super.onResponse(requestCode, result, data);
        System.out.println("This is response from the server as success");
        if (listener != null) {
            listener.onResponse(requestCode, result, null);
        }
    }

}
