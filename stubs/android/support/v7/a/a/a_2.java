// Stand-in for outside code that no reachable registry serves under this name (see README.md).
package android.support.v7.a.a;

import com.WeltaLix.poetassistant.R;

/**
 * Stand-in for the support library's attributes: the app's alpha attribute.
 */
public final class a_2 {
    public static final int alpha = R.attr.alpha;
}
