/*
 * Adds no behavior of its own; all work is inherited from BasePresenter, given this receiver and
 * context.
 */
package com.lorlelor.qwktymhub.request;

import android.content.Context;

import com.lorlelor.qwktymhub.mvp.base.BasePresenter;

public class FallbackRequestHandler extends BasePresenter {

    public FallbackRequestHandler(Object receiver, Context context) {
        super(receiver, context);
    }

}
