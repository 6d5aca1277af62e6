// Stand-in for the design library's TabLayout: a row of tabs, one per page of a ViewPager; a
// tab click shows its page, and the selected tab's views are setSelected(true).
package android.support.design.widget;

import android.content.Context;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends LinearLayout {
    private final List<Tab> tabs = new ArrayList<>();

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** One tab per page, titled by the adapter; the pager's page is selected. */
    public void setupWithViewPager(final ViewPager pager) {
        // Unlike the design library, no page change listener goes on the pager, so setCurrentItem
        // called elsewhere leaves the selected tab as it was.
        removeAllViews();
        tabs.clear();
        FragmentPagerAdapter adapter = pager.getAdapter();
        for (int index = 0; index < adapter.getCount(); index++) {
            final int position = index;
            Tab tab = new Tab(getContext());
            tab.view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                    pager.setCurrentItem(position);
                }
            });
            TextView title = new TextView(getContext());
            title.setGravity(Gravity.CENTER);
            title.setText(adapter.getPageTitle(index));
            tab.setCustomView(title);
            tabs.add(tab);
            addView(tab.view, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        select(pager.getCurrentItem());
    }

    public Tab getTabAt(int index) {
        return tabs.get(index);
    }

    private void select(int position) {
        for (int index = 0; index < tabs.size(); index++) {
            tabs.get(index).view.setSelected(index == position);
        }
    }

    public static class Tab {
        final FrameLayout view;

        Tab(Context context) {
            view = new FrameLayout(context);
        }

        /** Replaces the tab's content, leaving its former parent if it has one. */
        public Tab setCustomView(View content) {
            if (content.getParent() != null) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            view.removeAllViews();
            view.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            content.setSelected(view.isSelected());
            return this;
        }
    }
}
