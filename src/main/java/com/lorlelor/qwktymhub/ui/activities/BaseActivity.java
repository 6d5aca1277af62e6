package com.lorlelor.qwktymhub.ui.activities;

import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.lorlelor.qwktymhub.mvp.base.BaseView;

/**
 * Subclasses assign presenter in initialize(), which runs before the content view is set.
 */
public abstract class BaseActivity<T> extends AppCompatActivity implements BaseView<T> {
    protected T presenter;
    protected Context context;
    protected FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getFragmentManager();
        // initialize() runs before setContentView, so the presenter exists before any view.
        // context is only set afterwards, so initialize() must not read it.
        initialize();
        setContentView(createContentView());
        context = this;
        // initViews runs before setListeners, so listeners can use the views found there.
        initViews();
        setListeners();
    }

    //Create view bind with the activity
    protected abstract View createContentView();

    //Initiate views here
    protected void initViews() {
    }

    //Dynamic view click listeners
    protected void setListeners() {
    }
}
