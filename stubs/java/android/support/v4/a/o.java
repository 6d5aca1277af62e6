// Stand-in for the support library's FragmentManager: wraps the framework's
// android.app.FragmentManager; a() begins a transaction.
package android.support.v4.a;

import android.app.FragmentManager;
import android.app.FragmentTransaction;

public class o {
    final FragmentManager manager;

    public o(FragmentManager manager) {
        this.manager = manager;
    }

    /** beginTransaction. */
    public Transaction a() {
        return new Transaction(manager.beginTransaction());
    }

    public static class Transaction {
        private final FragmentTransaction transaction;

        Transaction(FragmentTransaction transaction) {
            this.transaction = transaction;
        }

        /** replace: the fragment takes the place of those in the container. */
        public Transaction a(int containerId, j fragment, String tag) {
            transaction.replace(containerId, fragment, tag);
            return this;
        }

        /** commit. */
        public int c() {
            return transaction.commit();
        }
    }
}
