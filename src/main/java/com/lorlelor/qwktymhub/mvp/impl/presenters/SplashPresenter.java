/*
 * Runs the splash screen. After a delay it opens home if the session is logged in or has a
 * location selected, and login otherwise, and then finishes the splash activity. The context must
 * be an Activity, since it is cast for isFinishing and finish. startSplash or event 13 starts the
 * delay, and verifySession performs a silent login with code 112.
 */
package com.lorlelor.qwktymhub.mvp.impl.presenters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.lorlelor.qwktymhub.app.controller.EventDispatcher;
import com.lorlelor.qwktymhub.mvp.base.BasePresenter;
import com.lorlelor.qwktymhub.mvp.contracts.screens.SplashCallbacks;
import com.lorlelor.qwktymhub.callback.ResponseCallback;
import com.lorlelor.qwktymhub.webservice.UserService;
import com.lorlelor.qwktymhub.prefs.UserPrefs;

import java.util.Map;

public class SplashPresenter extends BasePresenter {
    /**
     * 3 * 1000 = 3000, passed to postDelayed, which counts milliseconds, so the delay is three
     * seconds.
     */
    private final int splashDelayMs = 3 * 1000;
    private SplashCallbacks.Listener callback;
    private UserPrefs session;

    public SplashPresenter(SplashCallbacks.Listener callback, Context context) {
        super(callback, context);
        this.callback = callback;
        session = new UserPrefs(context);

    }

    // Opens the home screen and closes the splash screen
    private void openHome() {
        // Event 106 opens the home screen.
        EventDispatcher.getInstance().handleEvent(106);
        ((Activity) context).finish();
    }

    @Override
    public void onEvent(int code, Object data) {
        switch (code) {
            case 13:
                Log.d(">>logs : ", ">> FINISH_SPLASH_SCREEN");
                // data reaches dispatchEvent(101, data) only when login is chosen; the home path
                // ignores it.
                scheduleNavigation(data);
                break;
        }
    }

    public void verifySession(Context context, ResponseCallback responseCallback, Map<String, String> params) {
        UserService userService = new UserService(context, responseCallback);
        // Request code 112, same as UserPresenter.login.
        userService.loginSilently(112, params);
    }

    public void scheduleNavigation(final Object data) {
        // new Handler() binds to the calling thread's looper, so this must be called on a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A splash left during the delay opens nothing.
                if (!((Activity) context).isFinishing())
                    navigateNext(data);
            }
        }, splashDelayMs);
    }

    public void startSplash() {
        scheduleNavigation(null);
    }

    public void navigateNext(Object data) {
        try {
            // Either flag alone is enough to skip the login screen.
            if (session.isLoggedIn() || session.isLocationSelected()) {
                openHome();

            } else {
                // login screen
                EventDispatcher.getInstance().dispatchEvent(101, data);
                ((Activity) context).finish();
            }
        } catch (Exception e) {
            // If anything above throws before finish, the splash screen stays open.
            e.printStackTrace();
        }

    }
}
