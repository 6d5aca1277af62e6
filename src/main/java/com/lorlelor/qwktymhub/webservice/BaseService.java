/*
 * Base for the web service classes: it holds the context, the result callback and the latest
 * ApiRequest, and supplies the request headers. As a ResponseListener, a subclass passes itself to
 * each ApiRequest and gets the outcome in onResult.
 */
package com.lorlelor.qwktymhub.webservice;

import android.content.Context;

import com.lorlelor.qwktymhub.callback.ResponseCallback;
import com.lorlelor.qwktymhub.network.ApiRequest;
import com.lorlelor.qwktymhub.network.ResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseService implements ResponseListener {
    private boolean pending = false;
    protected ApiRequest request;
    protected ResponseCallback callback;
    private ArrayList<ApiRequest> listeners = new ArrayList<ApiRequest>();
    protected Context context;


    /**
     * Stores nothing, so each subclass must set context and callback itself after calling super.
     */
    public BaseService(Context context) {
    }


    @Override
    public void onResult(int requestCode, String result) {
    }


    /**
     * Returns a new map on every call, so headers can be changed for one request without affecting
     * others.
     */
    protected Map<String, String> authHeaders() {
        // The auth token header is sent with an empty value
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("X-AUTH-TOKEN", "");
        return headers;
    }
}
