// Stand-in for outside code that no reachable registry serves under this name (see README.md).
package android.support.v4.d.a;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the support library's drawable compatibility calls; each hands on to the drawable.
 */
public final class a {
    public static void a(Drawable d) {
        d.jumpToCurrentState();
    }

    public static boolean b(Drawable d) {
        return d.isAutoMirrored();
    }

    public static void a(Drawable d, boolean mirrored) {
        d.setAutoMirrored(mirrored);
    }

    public static void a(Drawable d, float x, float y) {
        d.setHotspot(x, y);
    }

    public static void a(Drawable d, int left, int top, int right, int bottom) {
        d.setHotspotBounds(left, top, right, bottom);
    }

    public static void a(Drawable d, int tint) {
        d.setTint(tint);
    }

    public static void a(Drawable d, ColorStateList tint) {
        d.setTintList(tint);
    }

    public static void a(Drawable d, PorterDuff.Mode mode) {
        d.setTintMode(mode);
    }
}
