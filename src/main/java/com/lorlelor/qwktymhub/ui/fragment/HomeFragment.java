package com.lorlelor.qwktymhub.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.a.j;
import android.support.v4.a.o;
import android.support.v4.a.t;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlelor.qwktymhub.R;
import com.lorlelor.qwktymhub.mvp.contracts.items.ItemListener;
import com.lorlelor.qwktymhub.request.HubRequestHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs are filled by index 0 to 3 in initViews, so the pager must hold at least four pages.
 */
public class HomeFragment extends BaseFragment<HubRequestHandler> implements ItemListener.Callback {

	private TabLayout tabLayout;
	private ViewPager viewPager;
	private TabPagerAdapter adapter;

    /**
     * The fragment's own view comes from createView() during creation; the inflater and container
     * passed here are not used.
     */
    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    //bind the presenter with the Fragment
        presenter.registerContext();
        return rootView;
    }

	@Override
	protected void initViews() {
		viewPager = (ViewPager) rootView.findViewById(R.id.pager);
		tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
		setupViewPager(viewPager);
		tabLayout.setupWithViewPager(viewPager);

		//Custom tab layouts
		LayoutInflater inflater = (LayoutInflater) l().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		View customTabView = inflater.inflate( R.layout.custom_tab_layout, null, false );
		TextView order = (TextView)customTabView.findViewById(R.id.ordertv);
		TextView hubProduct = (TextView)customTabView.findViewById(R.id.hubproducttv);
		TextView shipper = (TextView)customTabView.findViewById(R.id.shippertv);
		TextView history = (TextView)customTabView.findViewById(R.id.historytv);
		// One colour state list is applied to all four labels, so the selected and unselected
		// colours follow the tab state.
		order.setTextColor(m().getColorStateList(R.color.color_indicator));
		hubProduct.setTextColor(m().getColorStateList(R.color.color_indicator));
		shipper.setTextColor(m().getColorStateList(R.color.color_indicator));
		history.setTextColor(m().getColorStateList(R.color.color_indicator));
		// All four TextViews come from a single inflated layout, and each is set as the custom
		// view of a different tab.
		tabLayout.a(0).a(order);
		tabLayout.a(1).a(hubProduct);
		tabLayout.a(2).a(shipper);
		tabLayout.a(3).a(history);

	}

	@Override
	protected View createView() {
		rootView = LayoutInflater.from(l()).inflate(R.layout.frag_home, null);
		return rootView;
	}

	@Override
	protected void setListeners() {
		super.setListeners();
		viewPager.setOnPageChangeListener(new ViewPager.f() {
			@Override
			public void a(int value) {

			}

			@Override
			public void a(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void b(int value) {
				// refresh the pages
				adapter.c();
			}
		});
	}

	@Override
	public void initialize() {
		//bind the fragment to the presenter
		presenter = new HubRequestHandler(l(), this);
	}

	private void setupViewPager(ViewPager pager) {
		// The child fragment manager is passed, so the tab pages belong to this fragment and not
		// to the activity.
		adapter = new TabPagerAdapter(o());
		adapter.addFragment(new HomeOrderFragment(), "ORDER");
		adapter.addFragment(new HomeHubProductFragment(), "HUB PRODUCT");
		adapter.addFragment(new ShipperHubFragment(), "CARRIER PRODUCT");
		adapter.addFragment(new HomeHistoryFragment(), "HISTORY");
		pager.setAdapter(adapter);
	}

	/**
	 * The fragment list and the title list grow together in addFragment, so index i of each
	 * describes the same page.
	 */
	class TabPagerAdapter extends t {

		private final List<j> fragments = new ArrayList<>();
		private final List<String> titles = new ArrayList<>();

		public TabPagerAdapter(o fm) {
			super(fm);
		}

		@Override
		public j a(int position) {
			return fragments.get(position);
		}

		@Override
		public int b() {
			return fragments.size();
		}

		public void addFragment(j fragment, String title) {
			fragments.add(fragment);
			titles.add(title);
		}

		@Override
		public CharSequence b(int position) {
			return titles.get(position);
		}

		// POSITION_NONE: pages are always recreated
		@Override
		public int a(Object object) {
			return -2;
		}
	}
}
