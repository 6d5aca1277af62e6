/*
 * Login screen that checks the mobile and password fields and sends them to the presenter. A reply
 * with request id 112 and status true saves the returned hub user together with the typed
 * password, dispatches event 106 and closes this screen. Any other status shows the server's
 * message instead. The register and forgot password links dispatch events 102 and 104.
 */
package com.lorlelor.qwktymhub.ui.activities;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlelor.qwktymhub.R;
import com.lorlelor.qwktymhub.app.controller.EventDispatcher;
import com.lorlelor.qwktymhub.mvp.contracts.screens.LoginCallbacks;
import com.lorlelor.qwktymhub.mvp.impl.presenters.UserPresenter;
import com.lorlelor.qwktymhub.callback.ResponseCallback;
import com.lorlelor.qwktymhub.prefs.UserPrefs;
import com.lorlelor.qwktymhub.services.AppUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ActivityLogin extends BaseActivity<UserPresenter> implements LoginCallbacks.Listener, ResponseCallback {
    EditText mobileField;
    EditText passwordField;
    TextView registerView;
    TextView loginButtonText;
    TextView forgotPasswordView;
    private UserPrefs session;
    Typeface typeface;
    /**
     * Password typed when login was sent; saved with the user on success, because the reply fields
     * read contain no password.
     */
    private String pendingPassword;
    /**
     * Set to this activity so presenter results come back through onResponse.
     */
    private ResponseCallback responseListener;

    @Override
    public void onResponse(int requestId, String output, Object data) {
        switch (requestId) {
            case 112:
                try {
                    JSONObject response = new JSONObject(output);
                    // A status other than the string true shows the server's message. Any JSON
                    // error is caught and only logged, and the screen stays as it is.
                    if (response.optString("status").equals("true")) {
                        int hubId = response.getJSONObject("response").optInt("hub_id");
                        String hubName = response.getJSONObject("response").optString("hubname");
                        String phoneNumber = response.getJSONObject("response").optString("phonenumber");
                        String email = response.getJSONObject("response").optString("email");
                        session.saveUser(hubId, hubName, phoneNumber, email, pendingPassword);
                        // Only after the user is saved is event 106 dispatched and this screen
                        // finished, so back does not return to login.
                        EventDispatcher.getInstance().dispatchEvent(106, null);
                        finish();
                    } else
                        AppUtils.getInstance().showMessage(context, response.optString("message"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void initialize() {
        presenter = new UserPresenter(this, this);
    }

    @Override
    protected View createContentView() {
        return getLayoutInflater().inflate(R.layout.activity_login, null);
    }

    @Override
    protected void initViews() {
        super.initViews();
        responseListener = this;
        session = new UserPrefs(context);
        typeface = Typeface.createFromAsset(getAssets(), "OpenSans-CondLight.ttf");
        mobileField = (EditText) findViewById(R.id.mobile_ET);
        passwordField = (EditText) findViewById(R.id.pwd_ET);
        registerView = (TextView) findViewById(R.id.register_TV);
        loginButtonText = (TextView) findViewById(R.id.login_Btn_text);
        forgotPasswordView = (TextView) findViewById(R.id.forgotpwd_TV);
        mobileField.setTypeface(typeface);
        passwordField.setTypeface(typeface);
        // ORs the underline into the existing paint flags so the other text flags are kept.
        registerView.setPaintFlags(registerView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        registerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventDispatcher.getInstance().dispatchEvent(102, null);
            }
        });
        loginButtonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order: empty mobile, empty password, then a length of exactly
                // 10. For example, 9 digits with a password gives the 10 digit toast, and an empty
                // mobile field is reported even when the password is empty too. Only the length is
                // checked, not whether the characters are digits.
                if (mobileField.getText().toString().length() == 0)
                    AppUtils.getInstance().showToast(context, "Please enter mobile number");
                else if (passwordField.getText().toString().length() == 0)
                    AppUtils.getInstance().showToast(context, "Please enter password");
                else if (mobileField.getText().toString().length() != 10) {
                    AppUtils.getInstance().showToast(context, "Please enter 10 digit number");
                } else {
                    // Captured just before the request so onResponse can save the same password
                    // the server accepted.
                    pendingPassword = passwordField.getText().toString();
                    Map<String, String> params = new HashMap<>();
                    params.put("phonenumber", mobileField.getText().toString());
                    params.put("password", passwordField.getText().toString());
                    presenter.login(context, responseListener, params);
                }
            }
        });

        forgotPasswordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventDispatcher.getInstance().dispatchEvent(104, null);

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the presenter already set by initialize, since it is called right after
        // super.onCreate.
        presenter.registerContext();
    }
}
