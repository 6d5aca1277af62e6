/*
 * Empty interface whose nested Callback interface declares no methods.
 */
package com.lorlelor.qwktymhub.mvp.contracts.items;

public interface ClickListener {
    interface Callback {
    }
}
