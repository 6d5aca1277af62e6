/*
 * Empty interface whose nested Listener interface declares no methods.
 */
package com.lorlelor.qwktymhub.mvp.contracts.screens;

public interface SplashCallbacks {
    interface Listener {
    }
}
