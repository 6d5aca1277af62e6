/*
 * Base for presenters. It keeps a model of any type and a context, and gives empty hooks for
 * events, actions and server responses, which subclasses override as needed.
 */
package com.lorlelor.qwktymhub.mvp.base;

import android.content.Context;

import com.lorlelor.qwktymhub.app.controller.EventDispatcher;
import com.lorlelor.qwktymhub.callback.ResponseCallback;

/**
 * Base presenter of the MVP pattern, receiving server responses as a ResponseCallback.
 */

public abstract class BasePresenter<T> implements ResponseCallback {
    protected T model;
    protected Context context;

    public BasePresenter(T model, Context context) {
        this.model = model;
        this.context = context;

    }

    /**
     * Makes this presenter's context the one EventDispatcher navigates with, so it has to run
     * before any navigation.
     */
    public void registerContext() {
        EventDispatcher.getInstance().setAppContext(context);
    }

    public void onEvent(int actionId, Object data) {

    }

    public void onAction(int actionId, Object data) {

    }

    @Override
    public void onResponse(int requestId, String responseJson, Object data) {

    }
}
