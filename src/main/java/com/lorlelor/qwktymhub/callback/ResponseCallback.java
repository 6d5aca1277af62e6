/*
 * Receives a request's code, its raw result text and optional extra data.
 */
package com.lorlelor.qwktymhub.callback;

public interface ResponseCallback {

    public void onResponse(int requestCode, String result, Object data);

}
