package com.lorlelor.qwktymhub.ui.fragment;

import android.os.Bundle;
import android.support.v4.a.j;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorlelor.qwktymhub.mvp.base.BaseView;

/**
 * Subclasses must assign presenter in initialize(), because the create-view callback calls
 * presenter.registerContext() and would throw on null.
 */
public abstract class BaseFragment<T> extends j implements BaseView<T> {

    protected T presenter;
    protected View rootView = null;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return rootView;
    }

    /**
     * Order matters: presenter first, then createView() so rootView exists, then initViews() to
     * find children, then listeners that use those views.
     */
    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        initPresenter(); //Initiate Presenter
        rootView = createView(); //Initiate View
        initViews();//Initiate all views here
        setListeners(); //Initiate view listeners
    }

	@Override
	public void a(View view, Bundle savedInstanceState) {
		super.a(view, savedInstanceState);
	}

	public void initPresenter() {
		initialize();
	}

	//Create view bind with the fragment
	protected abstract View createView();

	//Initiate views here
	protected void initViews() {
	}

	//Dynamic view click listeners
	protected void setListeners() {
	}
}
