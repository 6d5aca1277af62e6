/*
 * Fills a LinearLayout with four item_view_product rows. BaseFragment.onCreate creates the
 * SecondaryActionHandler presenter, inflates frag_viewproduct and then runs initViews, which adds
 * the rows. onCreateView registers the presenter and returns that prebuilt view.
 */
package com.lorlelor.qwktymhub.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorlelor.qwktymhub.R;
import com.lorlelor.qwktymhub.mvp.contracts.items.SelectionListener;
import com.lorlelor.qwktymhub.request.SecondaryActionHandler;

import org.json.JSONObject;

public class ViewProductFragment extends BaseFragment<SecondaryActionHandler> implements SelectionListener.Callback {

	LinearLayout productList;
	Context context;

	private View createProductView(Integer indexOfProduct, JSONObject product) {
		// Inflating with a null parent drops the row root's XML layout parameters; addView then
		// gives the row the LinearLayout defaults.
		View v = LayoutInflater.from(context).inflate(R.layout.item_view_product, null);
		return v;
	}

	private void addProductViews() {
		for (int i = 0; i < 4; i++) {
			productList.addView(createProductView(i, null));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		//bind the presenter with the Fragment
		presenter.registerContext();
		return rootView;
	}

	@Override
	protected void initViews() {
		super.initViews();
		// Set before addProductViews, which inflates the rows with it.
		context = getActivity();
		productList = (LinearLayout) rootView.findViewById(R.id.viewProductList_layout);
		addProductViews();
	}

	@Override
	protected View createView() {
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.frag_viewproduct, null);
		return rootView;
	}

	@Override
	protected void setListeners() {
		super.setListeners();
	}

	@Override
	public void initialize() {
		//bind the fragment to the presenter
		presenter = new SecondaryActionHandler(getContext(), this);
	}
}
