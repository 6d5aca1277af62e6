/*
 * Sends login, password, registration, OTP, profile and device token requests and forwards every
 * result to one callback. Each method builds an ApiRequest with this service as listener, the
 * caller's code and params, the progress text and the header map, saves it in request and executes
 * it. onResult prints the raw result, then passes the code and result with null data to callback
 * when it is non-null.
 */
package com.lorlelor.qwktymhub.webservice;

import android.content.Context;

import com.lorlelor.qwktymhub.R;
import com.lorlelor.qwktymhub.callback.ResponseCallback;
import com.lorlelor.qwktymhub.network.ApiRequest;

import java.util.Map;

public class UserService extends BaseService {

    /**
     * Stores the context and callback, which BaseService's constructor leaves unset; a null
     * context fails later at getString.
     */
    public UserService(Context context, ResponseCallback callback) {
        super(context);
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResult(int requestCode, String result) {
        super.onResult(requestCode, result);
        // Prints the full response text to standard output on every result, before any callback
        // check.
        System.out.println("Response successfully >>>>>>>>>>>>>>>>>>>>>>>>>>>" + result);
        if (callback != null) {
            callback.onResponse(requestCode, result, null);

        }
    }

    /**
     * Sends the login request with the first flag true; loginSilently hits the same endpoint.
     */
    public void login(int requestCode, Map<String, String> params) {
        System.out.println("User Details>>>>>>>>>>>>>>>>>>>");
        request = new ApiRequest(context, this, requestCode, 1/*REQUEST METHOD*/,
                "https://api.example/hub/wshub/login"/* ACTUAL URL*/,
                true,
                false,
                context.getString(R.string.pleasewait)/*Progress message*/, params,
                authHeaders()
        );
        request.execute();
    }

    public void loginSilently(int requestCode, Map<String, String> params) {
        System.out.println("User Details>>>>>>>>>>>>>>>>>>>");
        // Same endpoint and arguments as login, except that the first flag is false; the progress
        // message is still passed.
        request = new ApiRequest(context, this, requestCode, 1/*REQUEST METHOD*/,
                "https://api.example/hub/wshub/login" /* ACTUAL URL*/,
                false,
                false,
                context.getString(R.string.pleasewait)/*Progress message*/, params,
                authHeaders()

        );
        request.execute();
    }

    /**
     * Forgot password request; params are sent to ApiRequest as given.
     */
    public void forgotPassword(int requestCode, Map<String, String> params) {
        System.out.println("Forgot password request>>>>>>>>>>>>>>>>>>>");
        request = new ApiRequest(context, this, requestCode, 1/*REQUEST METHOD*/,
                "https://api.example/hub/wshub/forgot_password"/* ACTUAL URL*/,
                true,
                false,
                context.getString(R.string.pleasewait)/*Progress message*/, params,
                authHeaders()

        );
        request.execute();
    }

    /**
     * Registers through the register endpoint; unlike login, it prints no log line first.
     */
    public void register(int requestCode, Map<String, String> params) {

        request = new ApiRequest(context, this, requestCode, 1/*REQUEST METHOD*/,
                "https://api.example/hub/wshub/register"/* ACTUAL URL*/,
                true,
                false,
                context.getString(R.string.pleasewait)/*Progress message*/, params,
                authHeaders()

        );
        request.execute();
    }

    /**
     * Sends to the send_otp endpoint with the same flags and headers as register.
     */
    public void sendOtp(int requestCode, Map<String, String> params) {
        request = new ApiRequest(context, this, requestCode, 1/*REQUEST METHOD*/,
                "https://api.example/hub/wshub/send_otp"/* ACTUAL URL*/,
                true,
                false,
                context.getString(R.string.pleasewait)/*Progress message*/, params,
                authHeaders()

        );
        request.execute();
    }

    /**
     * Called by UserRequests.getProfile with request code 117; fetchProfileSilently shares this
     * endpoint.
     */
    public void fetchProfile(int requestCode, Map<String, String> params) {
        request = new ApiRequest(context, this, requestCode, 1/*REQUEST METHOD*/,
                "https://api.example/hub/wshub/profile"/* ACTUAL URL*/,
                true,
                false,
                context.getString(R.string.pleasewait)/*Progress message*/, params,
                authHeaders()

        );
        request.execute();
    }

    public void fetchProfileSilently(int requestCode, Map<String, String> params) {
        // Matches fetchProfile apart from the first flag, which is false here.
        request = new ApiRequest(context, this, requestCode, 1/*REQUEST METHOD*/,
                "https://api.example/hub/wshub/profile"/* ACTUAL URL*/,
                false,
                false,
                context.getString(R.string.pleasewait)/*Progress message*/, params,
                authHeaders()

        );
        request.execute();
    }

    /**
     * Called by UserRequests.updateProfile with request code 118.
     */
    public void updateProfile(int requestCode, Map<String, String> params) {
        request = new ApiRequest(context, this, requestCode, 1/*REQUEST METHOD*/,
                "https://api.example/hub/wshub/update_profile"/* ACTUAL URL*/,
                true,
                false,
                context.getString(R.string.pleasewait)/*Progress message*/, params,
                authHeaders()

        );
        request.execute();
    }


    /**
     * Sends to updateHubDeviceToken, using whatever params the caller provides.
     */
    public void updateDeviceToken(int requestCode, Map<String, String> params) {
        request = new ApiRequest(context, this, requestCode, 1/*REQUEST METHOD*/,
                "https://api.example/hub/wshub/updateHubDeviceToken"/* ACTUAL URL*/,
                true,
                false,
                context.getString(R.string.pleasewait)/*Progress message*/, params,
                authHeaders()

        );
        request.execute();
    }

    /**
     * Change password request; like every method here, it keeps only the newest ApiRequest in the
     * request field.
     */
    public void changePassword(int requestCode, Map<String, String> params) {
        System.out.println("Change password request>>>>>>>>>>>>>>>>>>>");
        request = new ApiRequest(context, this, requestCode, 1/*REQUEST METHOD*/,
                "https://api.example/hub/wshub/change_password"/* ACTUAL URL*/,
                true,
                false,
                context.getString(R.string.pleasewait)/*Progress message*/, params,
                authHeaders()

        );
        request.execute();
    }
}
