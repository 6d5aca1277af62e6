/*
 * Presenter that routes click actions and relays server responses. The click callback is handed to
 * BasePresenter as its receiver and also kept in a field. onResponse lets the superclass handle
 * the reply first, then passes the code and result, without the data, on to listener when it is
 * set.
 */
package com.lorlelor.qwktymhub.request;

import android.content.Context;

import com.lorlelor.qwktymhub.callback.ResponseCallback;
import com.lorlelor.qwktymhub.mvp.base.BasePresenter;
import com.lorlelor.qwktymhub.mvp.contracts.items.ClickListener;

public class ActionHandler extends BasePresenter implements ResponseCallback {

    ClickListener.Callback callback;
    private ResponseCallback listener;

    public ActionHandler(Context context, ClickListener.Callback callback) {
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

    @Override
    public void onAction(int actionCode, Object data) {
        // Only action code 17 reaches handleAction; any other code falls through and is ignored.
        switch (actionCode) {
            case 17:
                handleAction();
                break;
        }
    }

    public void handleAction() {
        // Hook for subclasses
    }

}
