/*
 * Entry screen that first makes sure seven runtime permissions have been asked for, then either
 * starts the splash flow or re-checks a stored login. checkPermissions requests the permissions.
 * When the user answers, onRequestPermissionsResult marks them answered and calls it again, so the
 * flow continues whether or not they were granted. With a saved mobile number and password, it
 * asks the presenter to verify the session. onResponse then either passes event 13 to the
 * presenter, or clears the session, fires dispatcher event 101 and finishes the task's activities.
 */
package com.lorlelor.qwktymhub.ui.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.lorlelor.qwktymhub.R;
import com.lorlelor.qwktymhub.app.controller.EventDispatcher;
import com.lorlelor.qwktymhub.callback.ResponseCallback;
import com.lorlelor.qwktymhub.mvp.impl.presenters.SplashPresenter;
import com.lorlelor.qwktymhub.mvp.contracts.screens.SplashCallbacks;
import com.lorlelor.qwktymhub.prefs.UserPrefs;
import com.lorlelor.qwktymhub.services.AppUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ActivitySplash extends BaseActivity<SplashPresenter> implements SplashCallbacks.Listener,
        ResponseCallback
{



    private UserPrefs sessionManager;
    private String mobileNo;
    private String password;
    /**
     * Set once the first permission reply arrives, so a denial does not lead to asking again in a
     * loop.
     */
    private boolean permissionsAnswered;

    /**
     * Called only for the session check here; any reply without a true status is treated as a
     * suspended account.
     */
    @Override
    public void onResponse(int requestCode, String response, Object data)
    {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String status=jsonObject.optString("status");
            if (status.equalsIgnoreCase("true"))
            {
                presenter.onEvent(13, null);
            }
            else
            {
                AppUtils.getInstance().showToast(context, "your account suspended, call admin for further.");
                // The stored login is cleared so the next launch finds no saved details and takes
                // the plain splash path.
                sessionManager.clearSession();
                EventDispatcher.getInstance().handleEvent(101);
                finishAffinity();
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void initialize() {
        try {
            presenter = new SplashPresenter(this, this);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected View createContentView() {
        return getLayoutInflater().inflate(R.layout.activity_splash, null);
    }

    @Override
    protected void initViews() {
        super.initViews();
        sessionManager=new UserPrefs(context);
        // Makes this activity the dispatcher's current activity.
        EventDispatcher.getInstance().setCurrentActivity(this);
    }

    public void checkPermissions() {
        try {
            // Requests all seven permissions together if any one is missing and no answer has been
            // received yet; otherwise it goes on to the login check.
            if (!permissionsAnswered && (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED))
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                                                                     Manifest.permission.CALL_PHONE,
                                                                     Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                                     Manifest.permission.READ_EXTERNAL_STORAGE,
                                                                     Manifest.permission.ACCESS_COARSE_LOCATION,
                                                                     Manifest.permission.CAMERA,
                                                                     Manifest.permission.READ_PHONE_STATE}, 10);
        else {
                // Either value missing counts as no saved login, so the splash flow starts without
                // a server check.
                mobileNo = sessionManager.getUserDetails().get("mobileno");
                password = sessionManager.getUserDetails().get("password");
                if (mobileNo == null || password == null) {
                    presenter.startSplash();
                }else
                {
                    Map<String, String> map = new HashMap<>();
                    map.put("phonenumber", mobileNo);
                    map.put("password", password);
                    presenter.verifySession(context,this,map);
                }
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        presenter.registerContext();
        // Runs the permission check right after the presenter is registered, so the presenter is
        // ready for whichever branch is taken.
        checkPermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Whatever the user chose, marking the request answered lets the next check skip the
        // permission request and continue to the login step.
        permissionsAnswered = true;
        checkPermissions();
    }
}
