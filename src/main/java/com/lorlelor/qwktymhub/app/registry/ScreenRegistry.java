/*
 * Resolves a screen id to the activity class to launch, and ActivityNavigator calls it on each
 * navigation. The ids it accepts are 1001 to 1009, except 1005 and 1007.
 */
package com.lorlelor.qwktymhub.app.registry;

import com.lorlelor.qwktymhub.ui.activities.ActivityHome;
import com.lorlelor.qwktymhub.ui.activities.ActivityLogin;
import com.lorlelor.qwktymhub.ui.activities.ActivitySignUp;
import com.lorlelor.qwktymhub.ui.activities.AddToHubActivity;
import com.lorlelor.qwktymhub.ui.activities.AssignShipperActivity;
import com.lorlelor.qwktymhub.ui.activities.ForgotPasswordActivity;
import com.lorlelor.qwktymhub.ui.activities.OTPVerifyActivity;

/**
 * ScreenRegistry maps screen ids to their activity classes
 */
public class ScreenRegistry {

    public static Class classForScreen(int screenId) {
        switch (screenId) {
            case 1001:return ActivityLogin.class;
            case 1002:return ActivitySignUp.class;
            case 1003:return OTPVerifyActivity.class;
            case 1004:return ForgotPasswordActivity.class;
            case 1006:return ActivityHome.class;
            case 1008:return AddToHubActivity.class;
            case 1009:return AssignShipperActivity.class;

            // Any other id throws IllegalStateException, which ActivityNavigator catches, so no
            // screen opens.
            default:
                throw new IllegalStateException("Invalid screen id");
        }
    }
}
