package com.lorlelor.qwktymhub.mvp.contracts.screens;

import android.app.Fragment;

public interface HomeCallbacks {
    /**
     * HomePresenter calls this to swap the shown fragment. The parameters may be null.
     */
    interface Listener {
        // Receives a fragment to show together with its title
        public void showFragment(Fragment fragment, String[] parameters, String title);
    }

}
