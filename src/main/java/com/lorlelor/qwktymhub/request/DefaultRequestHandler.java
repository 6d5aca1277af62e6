/*
 * Plain BasePresenter subclass that adds nothing, passing receiver and context straight to the
 * superclass constructor.
 */
package com.lorlelor.qwktymhub.request;

import android.content.Context;

import com.lorlelor.qwktymhub.mvp.base.BasePresenter;

public class DefaultRequestHandler extends BasePresenter {

    public DefaultRequestHandler(Object receiver, Context context) {
        super(receiver, context);
    }

}
