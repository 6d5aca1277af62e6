/*
 * Presenter built around an item callback, which it gives to BasePresenter as the receiver and
 * also keeps in a field. Its onResponse runs the superclass handling first and prints a line. It
 * then forwards the code and result, with null data, to listener when that is non-null.
 */
package com.lorlelor.qwktymhub.request;

import android.content.Context;

import com.lorlelor.qwktymhub.callback.ResponseCallback;
import com.lorlelor.qwktymhub.mvp.base.BasePresenter;
import com.lorlelor.qwktymhub.mvp.contracts.items.ItemListener;

public class HubRequestHandler extends BasePresenter implements ResponseCallback {

    ItemListener.Callback callback;
    private ResponseCallback listener;

    public HubRequestHandler(Context context, ItemListener.Callback callback) {
        super(callback, context);
        this.callback = callback;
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
