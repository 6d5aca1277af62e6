/*
 * Runs hub registration as two panels in one activity: a form whose fields are checked in order
 * and copied into static AppConfig fields, then an OTP entry panel. Pressing register asks the
 * presenter to send an OTP. When onResponse sees a true status for that request, it saves the
 * returned OTP through AppUtils and swaps the form for the OTP panel. A completed code is compared
 * with the saved OTP after a one-second delay; if location coordinates were picked, the AppConfig
 * values plus device token and encoded image go to presenter.signUp. Location, camera and gallery
 * results arrive through onActivityResult, which fills the AppConfig coordinates and image that
 * sign-up reads later.
 */
package com.lorlelor.qwktymhub.ui.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lorlelor.qwktymhub.R;
import com.lorlelor.qwktymhub.app.config.AppConfig;
import com.lorlelor.qwktymhub.app.controller.EventDispatcher;
import com.lorlelor.qwktymhub.callback.ResponseCallback;
import com.lorlelor.qwktymhub.mvp.impl.presenters.AuthPresenter;
import com.lorlelor.qwktymhub.mvp.contracts.screens.SignUpCallbacks;
import com.lorlelor.qwktymhub.prefs.UserPrefs;
import com.lorlelor.qwktymhub.services.AppUtils;
import com.raycoarana.codeinputview.CodeInputView;
import com.raycoarana.codeinputview.OnCodeCompleteListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ActivitySignUp extends BaseActivity<AuthPresenter> implements View.OnClickListener, SignUpCallbacks.Listener,
        ResponseCallback {
    /**
     * Static, so it is shared by every instance of this activity; onActivityResult resets it to
     * null and then holds the picked file, later replaced by its compressed copy.
     */
    static File photoFile;
    Handler handler;
    LinearLayout registerLayout, otpLayout, hubAddressLayout;
    EditText hubNameEdit, emailEdit, mobileEdit, passwordEdit, confirmPasswordEdit;
    EditText stateEdit, cityEdit;
    TextView registerButtonText, resendOtpText, addressText;
    ImageView backImage;
    CodeInputView otpInput;
    private CircleImageView profileImage;
    /**
     * Set when the camera is launched and read back when result code 1 arrives, so it must keep
     * its value from showImagePickerDialog until onActivityResult.
     */
    private Uri photoUri;
    /**
     * Chosen anew each time the picker dialog opens; the same name is used for the camera target
     * file and for the compressed temp copy.
     */
    private String photoFileName = "";
    private UserPrefs session;
    Typeface typeface;
    /**
     * Assigned to this activity in initViews; every presenter request is given this callback, so
     * all replies come back through onResponse.
     */
    private ResponseCallback callback;

    /**
     * Dispatches presenter replies by request code. Any parse failure, including a missing
     * "response" object on a successful registration, is caught and only printed, so the screen
     * stays as it was.
     */
    @Override
    public void onResponse(int requestCode, String response, Object data) {
        try {
            // 114: OTP request, 111: registration
            if (114 == requestCode) {
                JSONObject jsonObject = new JSONObject(response);
                String status = jsonObject.optString("status");
                if (status.equalsIgnoreCase("true")) {
                    // Lets the code input accept typing before the OTP panel is shown.
                    otpInput.setEditable(true);
                    String otp = jsonObject.optString("otp");
                    AppUtils.getInstance().showToast(context, "Your OTP is:" + otp);
                    registerLayout.setVisibility(View.GONE);
                    otpLayout.setVisibility(View.VISIBLE);
                    // The completion listener compares entered codes against this saved value; a
                    // resend that succeeds overwrites it with the new OTP.
                    AppUtils.getInstance().saveOtp(otp);
                } else {
                    String message = jsonObject.optString("message");
                    AppUtils.getInstance().showToast(context, message);
                }

            } else if (111 == requestCode) {
                JSONObject jsonObject = new JSONObject(response);
                String status = jsonObject.optString("status");

                if (status.equalsIgnoreCase("true")) {
                    AppUtils.getInstance().showToast(context, jsonObject.optString("message"));
                    int hubId = jsonObject.getJSONObject("response").optInt("hub_id");
                    String userName = jsonObject.getJSONObject("response").optString("hubname");
                    String mobile = jsonObject.getJSONObject("response").optString("phonenumber");
                    String email = jsonObject.getJSONObject("response").optString("email");

                    // Sends event 101 to the dispatcher, then finishes this activity together with
                    // every activity below it in the task.
                    EventDispatcher.getInstance().handleEvent(101);
                    finishAffinity();
                } else {
                    AppUtils.getInstance().showToast(context, jsonObject.optString("message"));
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * The presenter is assigned only here; onCreate calls presenter.registerContext right after
     * super.onCreate, which relies on it being set by then.
     */
    @Override
    public void initialize() {
        presenter = new AuthPresenter(this, this);
    }

    @Override
    protected View createContentView() {
        return getLayoutInflater().inflate(R.layout.activity_sign_up, null);
    }

    /**
     * Finds every view that validation and the listeners use, applies the asset font to the form
     * fields, and starts the device-token task. An exception anywhere in the block is only
     * printed, and the lines after it, including the token task, are skipped.
     */
    @Override
    protected void initViews() {
        super.initViews();
        try {
            handler = new Handler();
            session = new UserPrefs(context);
            callback = this;
            // The font is loaded from assets once here and then reused for all eight form fields
            // below.
            typeface = Typeface.createFromAsset(getAssets(), "OpenSans-CondLight.ttf");
            hubNameEdit = (EditText) findViewById(R.id.hubnameedt);
            emailEdit = (EditText) findViewById(R.id.email_ET);
            mobileEdit = (EditText) findViewById(R.id.reg_Mobile_ET);
            passwordEdit = (EditText) findViewById(R.id.passwordedit);
            confirmPasswordEdit = (EditText) findViewById(R.id.confirmpasswordedt);
            addressText = (TextView) findViewById(R.id.addresstextview);
            cityEdit = (EditText) findViewById(R.id.cityeditext);
            stateEdit = (EditText) findViewById(R.id.stateEditext);
            registerLayout = (LinearLayout) findViewById(R.id.register_layout);
            otpLayout = (LinearLayout) findViewById(R.id.otp_layout);
            hubAddressLayout = (LinearLayout) findViewById(R.id.hubaddressll);
            registerButtonText = (TextView) findViewById(R.id.register_btn_text);
            profileImage = (CircleImageView) findViewById(R.id.profile_image);

            hubNameEdit.setTypeface(typeface);
            emailEdit.setTypeface(typeface);
            mobileEdit.setTypeface(typeface);
            passwordEdit.setTypeface(typeface);
            confirmPasswordEdit.setTypeface(typeface);
            addressText.setTypeface(typeface);
            cityEdit.setTypeface(typeface);
            stateEdit.setTypeface(typeface);

            backImage = (ImageView) findViewById(R.id.reg_back_iv);
            resendOtpText = (TextView) findViewById(R.id.resendotp_tv);
            otpInput = (CodeInputView) findViewById(R.id.otpcodeinputview);
            // The token lookup runs off the UI thread; its result is stored only when
            // onPostExecute runs.
            new DeviceTokenTask().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both the address text and the address row open the location search with request code 1000,
     * which onActivityResult handles by filling the address and coordinates.
     */
    @Override
    protected void setListeners() {
        super.setListeners();
        try {
            resendOtpText.setOnClickListener(this);
            hubAddressLayout.setOnClickListener(this);
            backImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            addressText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(ActivitySignUp.this, SearchLocationActivity.class);
                    startActivityForResult(i, 1000);
                }
            });
            profileImage.setOnClickListener(this);
            registerButtonText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks run in a fixed order and stop at the first failure, which shows a
                    // toast and focuses that field. For example, a filled form whose confirm
                    // password differs stops at the mismatch check, before address, state, city or
                    // picture are looked at.
                    if (hubNameEdit.getText().toString().length() == 0) {
                        AppUtils.getInstance().showToast(context, "Please enter Hub Name");
                        hubNameEdit.requestFocus();
                    } else if (emailEdit.getText().toString().length() == 0) {
                        AppUtils.getInstance().showToast(context, "Please enter Hub EmailID");
                        emailEdit.requestFocus();
                    } else if (!AppUtils.getInstance().isValidEmail(emailEdit.getText().toString())) {
                        AppUtils.getInstance().showToast(context, "Please enter valid EmailID");
                        emailEdit.requestFocus();
                    } else if (mobileEdit.getText().toString().length() == 0) {
                        AppUtils.getInstance().showToast(context, "Please enter mobile number");
                        mobileEdit.requestFocus();
                    } else if (passwordEdit.getText().toString().length() == 0) {
                        AppUtils.getInstance().showToast(context, "Please enter password");
                        passwordEdit.requestFocus();
                    } else if (confirmPasswordEdit.getText().toString().length() == 0) {
                        AppUtils.getInstance().showToast(context, "Please enter Confirm password");
                        confirmPasswordEdit.requestFocus();
                    } else if (!confirmPasswordEdit.getText().toString().equals(passwordEdit.getText().toString())) {
                        AppUtils.getInstance().showToast(context, "password mismatched..");
                        confirmPasswordEdit.requestFocus();
                    } else if (addressText.getText().toString().length() == 0) {
                        AppUtils.getInstance().showToast(context, "Please enter Address");
                        addressText.requestFocus();
                    } else if (stateEdit.getText().toString().length() == 0) {
                        AppUtils.getInstance().showToast(context, "Please enter State");
                        stateEdit.requestFocus();
                    } else if (cityEdit.getText().toString().length() == 0) {
                        AppUtils.getInstance().showToast(context, "Please enter City");
                        cityEdit.requestFocus();
                    } else if (profileImage.getDrawable() == null) {
                        AppUtils.getInstance().showToast(context, "Please select picture for hub");
                    } else {
                        // Values go into static AppConfig fields because the OTP listener, running
                        // later, reads them from there to build the sign-up request.
                        AppConfig.hubName = hubNameEdit.getText().toString();
                        AppConfig.email = emailEdit.getText().toString();
                        AppConfig.phoneNumber = mobileEdit.getText().toString();
                        AppConfig.password = passwordEdit.getText().toString();
                        AppConfig.address = addressText.getText().toString();
                        AppConfig.state = stateEdit.getText().toString();
                        AppConfig.city = cityEdit.getText().toString();

                        // Only phone and email are sent to request an OTP; the reply arrives in
                        // onResponse with the OTP request code.
                        Map<String, String> map = new HashMap<>();
                        map.put("phonenumber", AppConfig.phoneNumber);
                        map.put("email", AppConfig.email);
                        presenter.sendOtp(context, callback, map);
                    }
                }
            });

            // Fires once every digit has been entered; the actual check is posted to the handler
            // and runs 1000 ms later on the UI thread.
            otpInput.addOnCompleteListener(new OnCodeCompleteListener() {
                @Override
                public void onCompleted(String code) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            otpInput.setEditable(true);
                            // Compares the entered code with the OTP saved from the last
                            // successful OTP reply; a mismatch shows an error on the input and
                            // sends nothing.
                            if (otpInput.getCode().equals(AppUtils.getInstance().getOtp())) {
                                // Latitude and longitude are set only when the location search
                                // returns a result, so sign-up is blocked until a place has been
                                // picked there.
                                if (AppConfig.latitude != null && AppConfig.longitude != null) {
                                    Map<String, String> map = new HashMap<>();
                                    map.put("hubname", AppConfig.hubName);
                                    map.put("phonenumber", AppConfig.phoneNumber);
                                    map.put("email", AppConfig.email);
                                    map.put("password", AppConfig.password);
                                    map.put("address", AppConfig.address);
                                    map.put("latitude", AppConfig.latitude);
                                    map.put("longitude", AppConfig.longitude);
                                    map.put("state", AppConfig.state);
                                    map.put("city", AppConfig.city);
                                    // This is the token DeviceTokenTask saved; when Play Services
                                    // were unavailable, the task saved its initial empty value.
                                    map.put("device_token", AppUtils.getInstance().getDeviceToken());
                                    // encodedImage is set only after a picked photo has been
                                    // compressed and decoded successfully.
                                    map.put("image", AppConfig.encodedImage);
                                    presenter.signUp(context, callback, map);
                                } else {
                                    AppUtils.getInstance().showToast(context, "Please select address from map to get hub lat long");
                                }
                            } else {
                                otpInput.setError("Incorrect OTP entered.");
                            }
                        }
                    }, 1000);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Code 1000 is the location search. Any other code is treated as an image pick, where 1 is the
     * camera and 2 the gallery. Results that are not RESULT_OK are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 1000) {
                String locationName = data.getStringExtra("locationName");
                addressText.setText(locationName);
                String latitude = data.getStringExtra("lat");
                String longitude = data.getStringExtra("lng");
                AppConfig.latitude = latitude;
                AppConfig.longitude = longitude;
            } else {
                // Waits 300 ms on a new thread, then does all file and view work back on the UI
                // thread.
                new Thread() {
                    public void run() {
                        try {
                            sleep(300);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Reset first so that a failed lookup below leaves it null and
                                    // skips the compression and preview steps.
                                    photoFile = null;
                                    try {
                                        if (requestCode == 1) {
                                            // For the camera, the photo is read from the path
                                            // captured in photoUri at launch, not from the
                                            // returned Intent.
                                            photoFile = new File(photoUri.getPath());
                                        } else if (requestCode == 2) {
                                            // For the gallery, the returned content Uri is turned
                                            // into a file path through AppUtils.getRealPath.
                                            photoFile = new File(AppUtils.getInstance().getRealPath(context, data.getData()));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    if (photoFile != null) {
                                        // Temp files are cleared before the compressed copy is
                                        // written to a temp file named photoFileName.
                                        AppUtils.getInstance().clearTempFiles(context);
                                        final File outputFile = AppUtils.getInstance().getTempFile(context, photoFileName);
                                        // Compresses at quality 70 into the temp file; a null
                                        // result skips the preview and leaves encodedImage as it
                                        // was.
                                        photoFile = AppUtils.compressImage(photoFile, outputFile, 70);

                                        if (photoFile != null) {
                                            Bitmap bitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
                                            if (bitmap != null) {
                                                profileImage.setImageBitmap(bitmap);
                                                // The encoded form of this bitmap is what signUp
                                                // sends under the "image" key.
                                                AppConfig.encodedImage = AppUtils.getInstance().encodeImage(bitmap);
                                            } else {
                                                // A file that cannot be decoded shows the error
                                                // drawable instead, and AppConfig.encodedImage keeps
                                                // its previous value.
                                                Bitmap errorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.error);
                                                profileImage.setImageBitmap(errorBitmap);
                                            }
                                        }

                                        AppUtils.getInstance().createFolder(getResources().getString(R.string.app_name));
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.getInstance().showToast(context, "ERROR : " + e.getMessage());
                        }
                    }
                }.start();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Handles the three views registered with this activity as their listener. Resend uses the
     * phone and email that the last valid register press stored in AppConfig.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.resendotp_tv:
                Map<String, String> map = new HashMap<>();
                map.put("phonenumber", AppConfig.phoneNumber);
                map.put("email", AppConfig.email);
                presenter.sendOtp(context, callback, map);
                break;

            case R.id.hubaddressll:
                Intent i = new Intent(this, SearchLocationActivity.class);
                startActivityForResult(i, 1000);
                break;

            case R.id.profile_image:
                showImagePickerDialog();
                break;

        }

    }


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        presenter.registerContext();
    }

    /**
     * Shows a Camera/Gallery choice. The camera writes to a new file in the app's Temp folder
     * (request code 1), while the gallery returns a picked image Uri (request code 2).
     */
    private void showImagePickerDialog() {
        try {
            // The name is the current time in milliseconds plus ".jpg", so each dialog opening
            // gets a new file name.
            photoFileName = System.currentTimeMillis() + ".jpg";
            AlertDialog.Builder alertDialogBuilder;
            // The Material alert theme exists only from Lollipop on, so older devices use the
            // default builder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                alertDialogBuilder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
            else
                alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setMessage("Select Camera (OR) Gallery");
            alertDialogBuilder.setPositiveButton("Camera", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // Create the File where the photo should go
                        AppUtils.getInstance().createFolder(getResources().getString(R.string.app_name) + "/Temp");
                        // The camera writes its full-size photo into this file, and photoUri keeps
                        // its location for onActivityResult.
                        File photoFile = AppUtils.getInstance().getFile(photoFileName, getResources().getString(R.string.app_name) + "/Temp");
                        Uri imageUri = Uri.fromFile(photoFile);
                        photoUri = imageUri;
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        startActivityForResult(takePictureIntent, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            alertDialogBuilder.setNegativeButton("Gallery", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 2);
                }
            });
            alertDialogBuilder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fetches the push token in the background and stores it through AppUtils once it finishes on
     * the UI thread.
     */
    private class DeviceTokenTask extends AsyncTask<String, String, String> {
        String errorMessage = "";
        Boolean playServicesAvailable = false;
        String deviceToken = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Without Play Services, the topic subscription and token fetch are skipped, so
                // deviceToken keeps its empty initial value.
                playServicesAvailable = AppUtils.getInstance().checkPlayServices(context);
                if (playServicesAvailable) {
                    FirebaseMessaging.getInstance().subscribeToTopic("QwickTymHub");
                    deviceToken = FirebaseInstanceId.getInstance().getToken();
                }
                // Temp image files are also cleared here when the screen starts.
                AppUtils.getInstance().clearTempFiles(context);
            } catch (Exception exc) {
                // A failure only records the message; onPostExecute still runs and saves whatever
                // deviceToken holds at that point.
                errorMessage = exc.getMessage();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String json) {
            super.onPostExecute(json);
            try {
                // Saved through AppUtils so the sign-up request can read it later with
                // getDeviceToken.
                AppUtils.getInstance().saveDeviceToken(deviceToken);
                System.out.println("Device Token>>>>>>>>>>>>>" + AppUtils.getInstance().getDeviceToken());

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }


}
