// Stand-in for the support library's fragment pager adapter: the pages are fragments of the
// manager given to the constructor; the page shown is attached in the pager's view, the others
// are detached.
package android.support.v13.app;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.Set;

public abstract class FragmentPagerAdapter {
    public static final int POSITION_UNCHANGED = -1;
    public static final int POSITION_NONE = -2;
    private final FragmentManager manager;
    private final Set<Fragment> added = new HashSet<>();
    private ViewGroup pager;
    private int position;
    private Fragment shown;

    public FragmentPagerAdapter(FragmentManager manager) {
        this.manager = manager;
    }

    public abstract Fragment getItem(int position);

    public abstract int getCount();

    public CharSequence getPageTitle(int position) {
        return null;
    }

    /** The position of a page's fragment now: POSITION_UNCHANGED keeps it, POSITION_NONE makes it anew. */
    public int getItemPosition(Object item) {
        return POSITION_UNCHANGED;
    }

    /** The page shown is made anew when getItemPosition says so. */
    public void notifyDataSetChanged() {
        if (pager != null) {
            show(pager, position);
        }
    }

    /** Shows page {@code position} in {@code pager}, which needs a view id. */
    public void show(ViewGroup pager, int position) {
        this.pager = pager;
        this.position = position;
        // getItem runs on every show. The library calls it only when the manager holds no fragment
        // for that page.
        Fragment item = getItem(position);
        FragmentTransaction transaction = manager.beginTransaction();
        if (shown != null && (shown != item || getItemPosition(shown) == POSITION_NONE)) {
            transaction.detach(shown);
            shown = null;
        }
        if (shown == null) {
            if (added.add(item)) {
                transaction.add(pager.getId(), item);
            } else {
                transaction.attach(item);
            }
            shown = item;
        }
        transaction.commit();
    }
}
