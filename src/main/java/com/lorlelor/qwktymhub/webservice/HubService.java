/*
 * Sends hub, product and shipper requests to the server and hands each result back to one
 * callback. Every fetch method follows the same path: it builds an ApiRequest with this service as
 * listener, the caller's request code and params, the progress text and the header map, stores it
 * in request, and executes it. The outcome comes back through onResult, which forwards it to
 * callback. Because request is overwritten on each call, the field only points at the most recent
 * request.
 */
package com.lorlelor.qwktymhub.webservice;

import android.content.Context;

import com.lorlelor.qwktymhub.R;
import com.lorlelor.qwktymhub.callback.ResponseCallback;
import com.lorlelor.qwktymhub.network.ApiRequest;

import java.util.Map;

public class HubService extends BaseService{

    /**
     * Unlike BaseService's constructor, this one stores the context and callback. The context is
     * needed later for the progress string and the callback for delivering results.
     */
    public HubService(Context context, ResponseCallback callback) {
        super(context);
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResult(int requestCode, String result) {
        super.onResult(requestCode, result);
        // With no callback set, the result is dropped; data is always null, so callers get only
        // the code and the raw text.
        if (callback != null) {
            callback.onResponse(requestCode, result, null);
        }
    }

    public void fetchProductView(int requestCode, Map<String, String> params) {
        System.out.println("User orders from the hub>>>>>>>>>>>>>>>>>>");
        // context must not be null here, since getString is called on it while the request is
        // built; ProductRequests reaches this method with request code 119.
        request = new ApiRequest(context, this, requestCode, 1/*REQUEST METHOD*/,
                "https://api.example/hub/wshub/productView"/* ACTUAL URL*/,
                true,
                false,
                context.getString(R.string.pleasewait)/*Progress message*/, params,
                authHeaders()

        );
        // No value is returned, so a caller learns the outcome only through callback; a service
        // built with a null callback sends the request and discards its reply.
        request.execute();
    }
    /**
     * Same request shape as fetchProductView, aimed at the user details endpoint.
     */
    public void fetchUserDetails(int requestCode, Map<String, String> params) {
        System.out.println("get the single product details from the end user>>>>>>>>>>>>>>>>>>");
        request = new ApiRequest(context, this, requestCode, 1/*REQUEST METHOD*/,
                "https://api.example/hub/wshub/userDetails"/* ACTUAL URL*/,
                true,
                false,
                context.getString(R.string.pleasewait)/*Progress message*/, params,
                authHeaders()
        );
        request.execute();
    }

    /**
     * Adds a product to the hub; params are handed to ApiRequest as given.
     */
    public void addProductToHub(int requestCode, Map<String, String> params) {
        System.out.println("get the single product details from the end user>>>>>>>>>>>>>>>>>>");
        request = new ApiRequest(context, this, requestCode, 1/*REQUEST METHOD*/,
                "https://api.example/hub/wshub/addProductHub"/* ACTUAL URL*/,
                true,
                false,
                context.getString(R.string.pleasewait)/*Progress message*/, params,
                authHeaders()
        );
        request.execute();
    }

    /**
     * Called by ProductHubRequests with request code 122.
     */
    public void fetchProductHubView(int requestCode, Map<String, String> params) {
        System.out.println("get the single product details from the end user>>>>>>>>>>>>>>>>>>");
        request = new ApiRequest(context, this, requestCode, 1/*REQUEST METHOD*/,
                "https://api.example/hub/wshub/productHubView"/* ACTUAL URL*/,
                true,
                false,
                context.getString(R.string.pleasewait)/*Progress message*/, params,
                authHeaders()
        );
        request.execute();
    }

    /**
     * Called by HistoryRequests with request code 123.
     */
    public void fetchHistory(int requestCode, Map<String, String> params) {
        System.out.println("get the single product details from the end user>>>>>>>>>>>>>>>>>>");
        request = new ApiRequest(context, this, requestCode, 1/*REQUEST METHOD*/,
                "https://api.example/hub/wshub/history"/* ACTUAL URL*/,
                true,
                false,
                context.getString(R.string.pleasewait)/*Progress message*/, params,
                authHeaders()
        );
        request.execute();
    }
    /**
     * Targets the userDetailHub endpoint with the same flags and headers as the other calls.
     */
    public void fetchUserDetailHub(int requestCode, Map<String, String> params) {
        System.out.println("get the single product details from the end user>>>>>>>>>>>>>>>>>>");
        request = new ApiRequest(context, this, requestCode, 1/*REQUEST METHOD*/,
                "https://api.example/hub/wshub/userDetailHub"/* ACTUAL URL*/,
                true,
                false,
                context.getString(R.string.pleasewait)/*Progress message*/, params,
                authHeaders()
        );
        request.execute();
    }

    /**
     * Fetches shipper details, using the same two flags as every other method here.
     */
    public void fetchShipperDetails(int requestCode, Map<String, String> params) {
        System.out.println("get the shipper details>>>>>>>>>>>>>>>>>>");
        request = new ApiRequest(context, this, requestCode, 1/*REQUEST METHOD*/,
                "https://api.example/hub/wshub/shipperDetails"/* ACTUAL URL*/,
                true,
                false,
                context.getString(R.string.pleasewait)/*Progress message*/, params,
                authHeaders()
        );
        request.execute();
    }

    /**
     * Assigns a product to a shipper; reassignProductToShipper posts to this same endpoint.
     */
    public void assignProductToShipper(int requestCode, Map<String, String> params) {
        System.out.println("Assign the product to shipper.>>>>>>>>>>>>>>>>>>");
        request = new ApiRequest(context, this, requestCode, 1/*REQUEST METHOD*/,
                "https://api.example/hub/wshub/assignProductShipper"/* ACTUAL URL*/,
                true,
                false,
                context.getString(R.string.pleasewait)/*Progress message*/, params,
                authHeaders()
        );
        request.execute();
    }

    /**
     * Called by ShipperProductRequests with request code 127.
     */
    public void fetchShipperProductHub(int requestCode, Map<String, String> params) {
        System.out.println("Assign the product to shipper.>>>>>>>>>>>>>>>>>>");
        request = new ApiRequest(context, this, requestCode, 1/*REQUEST METHOD*/,
                "https://api.example/hub/wshub/shipperProductHub"/* ACTUAL URL*/,
                true,
                false,
                context.getString(R.string.pleasewait)/*Progress message*/, params,
                authHeaders()
        );
        request.execute();
    }
    /**
     * Targets shipperDetailsProductHub, which is distinct from the shipperDetails endpoint used by
     * fetchShipperDetails.
     */
    public void fetchShipperDetailsProductHub(int requestCode, Map<String, String> params) {
        System.out.println("get the shipper hub details here.>>>>>>>>>>>>>>>>>>");
        request = new ApiRequest(context, this, requestCode, 1/*REQUEST METHOD*/,
                "https://api.example/hub/wshub/shipperDetailsProductHub"/* ACTUAL URL*/,
                true,
                false,
                context.getString(R.string.pleasewait)/*Progress message*/, params,
                authHeaders()
        );
        request.execute();
    }

    /**
     * Sends to the assignProductShipper endpoint, the same one as assignProductToShipper; only the
     * request code and params the caller supplies differ.
     */
    public void reassignProductToShipper(int requestCode, Map<String, String> params) {
        System.out.println("get the shipper hub details here.>>>>>>>>>>>>>>>>>>");
        request = new ApiRequest(context, this, requestCode, 1/*REQUEST METHOD*/,
                "https://api.example/hub/wshub/assignProductShipper"/* ACTUAL URL*/,
                true,
                false,
                context.getString(R.string.pleasewait)/*Progress message*/, params,
                authHeaders()
        );
        request.execute();
    }

    /**
     * Sends to the deliverToUser endpoint with the same flags, progress text and headers as the
     * other calls.
     */
    public void deliverToUser(int requestCode, Map<String, String> params) {
        System.out.println("get the shipper hub details here.>>>>>>>>>>>>>>>>>>");
        request = new ApiRequest(context, this, requestCode, 1/*REQUEST METHOD*/,
                "https://api.example/hub/wshub/deliverToUser"/* ACTUAL URL*/,
                true,
                false,
                context.getString(R.string.pleasewait)/*Progress message*/, params,
                authHeaders()
        );
        request.execute();
    }

    /**
     * Called by HubNotificationRequests with request code 132.
     */
    public void fetchHubNotifications(int requestCode, Map<String, String> params) {
        System.out.println("get the shipper hub details here.>>>>>>>>>>>>>>>>>>");
        request = new ApiRequest(context, this, requestCode, 1/*REQUEST METHOD*/,
                "https://api.example/hub/wshub/hubNotification"/* ACTUAL URL*/,
                true,
                false,
                context.getString(R.string.pleasewait)/*Progress message*/, params,
                authHeaders()
        );
        request.execute();
    }

    /**
     * Fetches the shippers available for the hub. Calling it while an earlier request is running
     * replaces the request field, but nothing here cancels the earlier request.
     */
    public void fetchAvailableShippers(int requestCode, Map<String, String> params) {
        System.out.println("get the here available shipper details.>>>>>>>>>>>>>>>>>>");
        request = new ApiRequest(context, this, requestCode, 1/*REQUEST METHOD*/,
                "https://api.example/hub/wshub/availableShipperForHub"/* ACTUAL URL*/,
                true,
                false,
                context.getString(R.string.pleasewait)/*Progress message*/, params,
                authHeaders()
        );
        request.execute();
    }
}
