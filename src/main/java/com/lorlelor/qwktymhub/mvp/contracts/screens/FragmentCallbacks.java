package com.lorlelor.qwktymhub.mvp.contracts.screens;

import android.support.v4.a.j;

public interface FragmentCallbacks {
    interface Listener {
        // Receives a fragment to show together with its title
        public void showFragment(j fragment, String[] parameters, String title);
    }

}
