package com.lorlelor.qwktymhub.mvp.contracts.screens;

import android.support.v4.a.j;

public interface PermissionCallbacks {
    interface PermissionListener {
        // Receives a fragment to show together with its title
        public void onPermissionsResult(j result, String[] stringArray, String title);
    }

}
