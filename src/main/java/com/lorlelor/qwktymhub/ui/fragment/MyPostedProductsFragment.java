/*
 * Shows a list of posted products as rows in a LinearLayout; each row's next arrow opens
 * ViewProductFragment through the hosting ActivityHome. The rows are built in initViews, which
 * BaseFragment runs during onCreate after createView. So rootView and context exist by the time
 * the rows are built.
 */
package com.lorlelor.qwktymhub.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorlelor.qwktymhub.R;
import com.lorlelor.qwktymhub.app.config.AppConfig;
import com.lorlelor.qwktymhub.mvp.contracts.items.ClickListener;
import com.lorlelor.qwktymhub.request.ActionHandler;
import com.lorlelor.qwktymhub.ui.activities.ActivityHome;

import org.json.JSONObject;

public class MyPostedProductsFragment extends BaseFragment<ActionHandler> implements ClickListener.Callback {

	LinearLayout productList;
	Context context;

	private View createProductView(Integer indexOfProduct, JSONObject product) {
		// The context is cast to ActivityHome on click, so this only works when the fragment is
		// hosted by that activity.
		View v = LayoutInflater.from(context).inflate(R.layout.hub_item_product, null);
		((ImageView) v.findViewById(R.id.next_iv)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((ActivityHome) context).showFragment(new ViewProductFragment(),  null,  AppConfig.menuProductStatus);
			}
		});
		return v;
	}

	private void addProductViews() {
		// Adds four rows, passing indexes 0 to 3 and a null product each time.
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
		// Set before addProductViews, since createProductView inflates with it.
		context = getActivity();
		productList = (LinearLayout) rootView.findViewById(R.id.productList_layout);
		addProductViews();
	}

	@Override
	protected View createView() {
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.frag_mypostedproducts, null);
		return rootView;
	}

	@Override
	protected void setListeners() {
		super.setListeners();
	}

	@Override
	public void initialize() {
		//bind the fragment to the presenter
		presenter = new ActionHandler(getContext(), this);
	}
}
