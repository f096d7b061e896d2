// Stand-in for outside code that no reachable registry serves under this name (see README.md).
package android.support.v4.b;

import android.app.FragmentTransaction;

/**
 * Stand-in for the support library's fragment transaction, handing on to the framework one.
 */
public class v {
    private final FragmentTransaction transaction;

    v(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** Adds the fragment to the container. */
    public v a(int containerId, k fragment) {
        transaction.add(containerId, fragment);
        return this;
    }

    /** Replaces the container's fragment. */
    public v b(int containerId, k fragment) {
        transaction.replace(containerId, fragment);
        return this;
    }

    /** Commits. */
    public int b() {
        return transaction.commit();
    }
}
