/*
 * Concrete BasePresenter that adds nothing, so the base's empty hooks and registerContext apply as
 * they are.
 */
package com.lorlelor.qwktymhub.mvp.impl.presenters;

import android.content.Context;

import com.lorlelor.qwktymhub.mvp.base.BasePresenter;

public class SimplePresenter extends BasePresenter {

    public SimplePresenter(Object model, Context context) {
        super(model, context);
    }
}
