/*
 * Hosts a four-tab home screen: a ViewPager filled with order, hub product, carrier product and
 * history fragments, with TabLayout tabs built from it. BaseFragment.onCreate runs initialize,
 * createView, initViews and setListeners in that order. So the presenter, rootView, pager and
 * adapter all exist before onCreateView returns the prebuilt rootView. Selecting a page makes the
 * adapter rebuild its pages.
 */
package com.lorlelor.qwktymhub.ui.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v13.app.FragmentPagerAdapter;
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

public class HomeFragment extends BaseFragment<HubRequestHandler> implements ItemListener.Callback {

	private TabLayout tabLayout;
	private ViewPager viewPager;
	private TabPagerAdapter adapter;

    /**
     * presenter is created in onCreate through initialize, so it is non-null here; the view is not
     * inflated from the given inflater but reused from createView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    //bind the presenter with the Fragment
        presenter.registerContext();
        return rootView;
    }

	@Override
	protected void initViews() {
		viewPager = (ViewPager) rootView.findViewById(R.id.pager);
		tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
		// The adapter must be set before setupWithViewPager, which creates one tab per page title;
		// getTabAt(0) to getTabAt(3) below rely on the four pages added there.
		setupViewPager(viewPager);
		tabLayout.setupWithViewPager(viewPager);

		//Custom tab layouts
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		// One layout supplies four TextViews, one per tab, each tinted with the color_indicator
		// state list.
		View customTabView = inflater.inflate( R.layout.custom_tab_layout, null, false );
		TextView order = (TextView)customTabView.findViewById(R.id.ordertv);
		TextView hubProduct = (TextView)customTabView.findViewById(R.id.hubproducttv);
		TextView shipper = (TextView)customTabView.findViewById(R.id.shippertv);
		TextView history = (TextView)customTabView.findViewById(R.id.historytv);
		order.setTextColor(getResources().getColorStateList(R.color.color_indicator));
		hubProduct.setTextColor(getResources().getColorStateList(R.color.color_indicator));
		shipper.setTextColor(getResources().getColorStateList(R.color.color_indicator));
		history.setTextColor(getResources().getColorStateList(R.color.color_indicator));
		tabLayout.getTabAt(0).setCustomView(order);
		tabLayout.getTabAt(1).setCustomView(hubProduct);
		tabLayout.getTabAt(2).setCustomView(shipper);
		tabLayout.getTabAt(3).setCustomView(history);

	}

	@Override
	protected View createView() {
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.frag_home, null);
		return rootView;
	}

	@Override
	protected void setListeners() {
		super.setListeners();
		// Runs after initViews, so viewPager and adapter are already set.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// refresh the pages
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void initialize() {
		//bind the fragment to the presenter
		presenter = new HubRequestHandler(getActivity(), this);
	}

	/**
	 * The order of the addFragment calls fixes each page's index and tab title; the child fragment
	 * manager keeps the pages nested in this fragment.
	 */
	private void setupViewPager(ViewPager pager) {
		adapter = new TabPagerAdapter(getChildFragmentManager());
		adapter.addFragment(new HomeOrderFragment(), "ORDER");
		adapter.addFragment(new HomeHubProductFragment(), "HUB PRODUCT");
		adapter.addFragment(new ShipperHubFragment(), "CARRIER PRODUCT");
		adapter.addFragment(new HomeHistoryFragment(), "HISTORY");
		pager.setAdapter(adapter);
	}

	/**
	 * Keeps fragments and titles in two parallel lists indexed by page position; the same fragment
	 * instances are handed back for the life of the adapter.
	 */
	class TabPagerAdapter extends FragmentPagerAdapter {

		private final List<Fragment> fragments = new ArrayList<>();
		private final List<String> titles = new ArrayList<>();

		public TabPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		public void addFragment(Fragment fragment, String title) {
			fragments.add(fragment);
			titles.add(title);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles.get(position);
		}

		// Pages are always recreated
		@Override
		public int getItemPosition(Object object) {
			// Together with notifyDataSetChanged from onPageSelected, this makes the pager drop
			// every page and add it again, rebuilding its view, on each page change.
			return POSITION_NONE;
		}
	}
}
