// Stand-in for outside code that no reachable registry serves under this name (see README.md).
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.b.q;
import android.widget.Toolbar;

/**
 * Stand-in for the support library's activity base, under the obfuscated name the app uses.
 * It hands everything on to the framework Activity.
 */
public class d extends Activity {

    /** The fragment manager. */
    public q e() {
        return new q(getFragmentManager());
    }

    /** The action bar. */
    public a f() {
        return new a(getActionBar());
    }

    /** Makes the toolbar this screen's action bar. */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }
}
