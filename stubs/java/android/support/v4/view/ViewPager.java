// Stand-in for the support library's ViewPager: shows one page of its adapter at a time, in
// itself, and switches page on setCurrentItem (no swiping).
package android.support.v4.view;

import android.content.Context;
import android.support.v4.a.t;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {
    private t adapter;
    private f listener;
    private int current;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(t adapter) {
        if (getId() == NO_ID) {
            setId(generateViewId());
        }
        this.adapter = adapter;
        current = 0;
        if (adapter.b() > 0) {
            adapter.show(this, 0);
        }
    }

    public t getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int item) {
        if (adapter == null || item == current || item < 0 || item >= adapter.b()) {
            return;
        }
        current = item;
        adapter.show(this, item);
        if (listener != null) {
            listener.a(item, 0f, 0);
            listener.b(item);
        }
    }

    public void setOnPageChangeListener(f listener) {
        this.listener = listener;
    }

    /** Page change listener. */
    public interface f {
        /** Scroll state changed. */
        void a(int state);

        /** Scrolled. */
        void a(int position, float positionOffset, int positionOffsetPixels);

        /** Selected. */
        void b(int position);
    }
}
