package com.lorlelor.qwktymhub.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorlelor.qwktymhub.mvp.base.BaseView;

/**
 * Subclasses must assign presenter in initialize(), because the create-view callback calls
 * presenter.registerContext() and would throw on null.
 */
public abstract class BaseFragment<T> extends Fragment implements BaseView<T> {

    protected T presenter;
    protected View rootView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return rootView;
    }

    /**
     * Order matters: presenter first, then createView() so rootView exists, then initViews() to
     * find children, then listeners that use those views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter(); //Initiate Presenter
        rootView = createView(); //Initiate View
        initViews();//Initiate all views here
        setListeners(); //Initiate view listeners
    }

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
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
