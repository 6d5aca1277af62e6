// Stand-in for the support library's fragment pager adapter: the pages are fragments of the
// manager given to the constructor; the page shown is attached in the pager's view, the others
// are detached.
package android.support.v4.a;

import android.app.FragmentTransaction;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.Set;

public abstract class t {
    private final o manager;
    private final Set<j> added = new HashSet<>();
    private ViewGroup pager;
    private int position;
    private j shown;

    public t(o manager) {
        this.manager = manager;
    }

    /** The fragment of a page. */
    public abstract j a(int position);

    /** The number of pages. */
    public abstract int b();

    /** The title of a page. */
    public CharSequence b(int position) {
        return null;
    }

    /** The position of a page's fragment now; -1 keeps it, -2 makes it anew. */
    public int a(Object item) {
        return -1;
    }

    /** The data changed: the page shown is made anew when a(Object) says so. */
    public void c() {
        if (pager != null) {
            show(pager, position);
        }
    }

    /** Shows page {@code position} in {@code pager}, which needs a view id. */
    public void show(ViewGroup pager, int position) {
        this.pager = pager;
        this.position = position;
        j item = a(position);
        FragmentTransaction transaction = manager.manager.beginTransaction();
        if (shown != null && (shown != item || a(shown) == -2)) {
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
