/*
 * Runs a two-step password reset. First, a 10-digit mobile number is sent to forgotPassword; a
 * success under code 115 stores the returned otp and hub id, hides the reset layout and button,
 * and shows the confirm layout and Done button. Second, Done checks the typed OTP against the
 * stored one and requires a non-empty, matching new password before sending hub_id and password to
 * changePassword. A success under code 116 dispatches event 101 through EventDispatcher, shows a
 * message and calls finishAffinity. Resend repeats step one with the saved phoneNumber.
 */
package com.lorlelor.qwktymhub.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelor.qwktymhub.R;
import com.lorlelor.qwktymhub.app.controller.EventDispatcher;
import com.lorlelor.qwktymhub.callback.ResponseCallback;
import com.lorlelor.qwktymhub.mvp.impl.presenters.ForgotPasswordPresenter;
import com.lorlelor.qwktymhub.services.AppUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ForgotPasswordActivity
        extends BaseActivity<ForgotPasswordPresenter>
        implements View.OnClickListener, ResponseCallback {
    private EditText mobileEdit,otpEdit,newPasswordEdit,confirmPasswordEdit;
    private Button resetButton,doneButton;
    private LinearLayout confirmLayout,resetLayout;
    /**
     * phoneNumber is set only when a reset press passes validation; otp and hubId are set only by
     * a successful code-115 response and stay null until then.
     */
    private String phoneNumber,otp,hubId;
    private ImageView backButton;
    private TextView resendOtpText;

    @Override
    public void onResponse(int requestCode, String response, Object data) {
        JSONObject jsonObject= null;
        try {

            // 115: OTP sent, 116: password changed
            if(115==requestCode){
                jsonObject = new JSONObject(response);
                if(jsonObject.optString("status").equals("true")){
                    // getJSONObject throws if "OTP" or "response" is missing; the catch only
                    // prints it, so the screen stays on step one.
                    otp = jsonObject.getJSONObject("OTP").optString("otp");
                    hubId = jsonObject.getJSONObject("response").optString("hub_id");
                    AppUtils.getInstance().showMessage(context,"Your OTP is:"+otp);
                    otpEdit.requestFocus();
                    // Swaps step one's layout and button for step two's.
                    resetLayout.setVisibility(View.GONE);
                    confirmLayout.setVisibility(View.VISIBLE);
                    resetButton.setVisibility(View.GONE);
                    doneButton.setVisibility(View.VISIBLE);

                }else{
                    AppUtils.getInstance().showMessage(context,jsonObject.optString("message"));
                }
            }else if(116==requestCode){
                jsonObject = new JSONObject(response);
                if(jsonObject.optString("status").equals("true")){
                    EventDispatcher.getInstance().handleEvent(101);
                    AppUtils.getInstance().showMessage(context,"password has changed successfully.");
                    // finishAffinity closes this activity and those below it in the same task.
                    finishAffinity();
                }else{
                    AppUtils.getInstance().showMessage(context,jsonObject.optString("message"));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void initialize() {
        presenter = new ForgotPasswordPresenter(this,this);
    }

    @Override
    protected View createContentView() {
        View view = null;
        try {
            view = getLayoutInflater().inflate(R.layout.forgot_password_layout, null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return view;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mobileEdit = (EditText)findViewById(R.id.resetmobileedit);
        otpEdit = (EditText)findViewById(R.id.otpedttext);
        newPasswordEdit = (EditText)findViewById(R.id.newpasedittext);
        confirmPasswordEdit = (EditText)findViewById(R.id.confirmpasswordedt);
        resetButton = (Button)findViewById(R.id.resetpasswordbtn);
        doneButton=(Button)findViewById(R.id.passworddonebtn);
        confirmLayout = (LinearLayout)findViewById(R.id.confirmpasswordlayout);
        resetLayout = (LinearLayout) findViewById(R.id.resetpasslinearlayout);
        backButton = (ImageView)findViewById(R.id.backpressiv);
        resendOtpText = (TextView)findViewById(R.id.resendotptv);
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        resetButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        resendOtpText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.resetpasswordbtn:
                // Checks run in order: empty, then length other than 10. Length counts characters,
                // so "12345abcde" passes here.
                if(mobileEdit.getText().toString().length()==0){
                    AppUtils.getInstance().showMessage(context,"Please enter mobile number to reset password");
                }else if(mobileEdit.getText().toString().length()!=10){
                    AppUtils.getInstance().showMessage(context,"Please enter 10 digit mobile Number");
                }else{
                    phoneNumber = mobileEdit.getText().toString();
                    Map<String, String> details = new HashMap<>();
                    details.put("phonenumber",phoneNumber);
                    presenter.forgotPassword(context,this,details);
                }
                break;
            case R.id.passworddonebtn:
                if(otpEdit.getText().toString().length()==0){
                    AppUtils.getInstance().showMessage(context,"Please enter OTP");
                }else if(!otpEdit.getText().toString().equals(otp)) {
                    AppUtils.getInstance().showMessage(context,"Please enter correct OTP");
                }else if(newPasswordEdit.getText().toString().length()==0){
                    AppUtils.getInstance().showMessage(context,"Please enter new password");
                }else if(confirmPasswordEdit.getText().toString().length()==0){
                    AppUtils.getInstance().showMessage(context,"Please enter confirm password");
                }else if(!(newPasswordEdit.getText().toString().equals(confirmPasswordEdit.getText().toString()))){
                    AppUtils.getInstance().showMessage(context,"Password mismatched..");
                }else{
                    String confirmPassword=confirmPasswordEdit.getText().toString();
                    // If hubId was never set, nothing is sent and no message is shown.
                    if(hubId!=null && confirmPassword!=null){
                        Map<String, String> details = new HashMap<>();
                        details.put("hub_id",hubId);
                        details.put("password",confirmPassword);
                        presenter.changePassword(context,this,details);
                    }
                }
                break;
            case R.id.backpressiv:
                onBackPressed();
                break;
            case R.id.resendotptv:
                // Resend works only after a reset press that passed validation; a new code-115
                // success replaces the stored otp and hubId.
                if(phoneNumber!=null && phoneNumber.length()>0){
                    Map<String, String> details = new HashMap<>();
                    details.put("phonenumber",phoneNumber);
                    presenter.forgotPassword(context,this,details);
                }
                break;
        }
    }
}
