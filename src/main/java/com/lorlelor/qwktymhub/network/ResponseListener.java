package com.lorlelor.qwktymhub.network;

/**
 * Receives the body of a finished ApiRequest on the main thread.
 */
public interface ResponseListener {

    /**
     * requestCode says which request the result answers, so one listener can serve several
     * requests.
     */
    public void onResult(int requestCode, String result);

}
