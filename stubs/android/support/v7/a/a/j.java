// Stand-in for outside code that no reachable registry serves under this name (see README.md).
package android.support.v7.a.a;

import com.WeltaLix.poetassistant.R;

/**
 * Stand-in for the support library's styleables: the attributes of a colour selector item.
 */
public final class j {
    public static final int[] ColorStateListItem = R.styleable.ColorStateListItem;
    public static final int ColorStateListItem_android_color = R.styleable.ColorStateListItem_android_color;
    public static final int ColorStateListItem_android_alpha = R.styleable.ColorStateListItem_android_alpha;
    public static final int ColorStateListItem_alpha = R.styleable.ColorStateListItem_alpha;
}
