// Stand-in for outside code that no reachable registry serves under this name (see README.md).
package android.support.v4.b;

import android.app.FragmentManager;

/**
 * Stand-in for the support library's fragment manager, handing on to the framework one.
 */
public class q {
    private final FragmentManager manager;

    public q(FragmentManager manager) {
        this.manager = manager;
    }

    /** Begins a transaction. */
    public v a() {
        return new v(manager.beginTransaction());
    }

    /** The fragment in the container. */
    public k a(int containerId) {
        return (k) manager.findFragmentById(containerId);
    }
}
