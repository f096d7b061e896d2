// Stand-in for outside code that no reachable registry serves under this name (see README.md).
package android.support.v4.d;

/**
 * Stand-in for the support library's colour utilities.
 */
public final class a_2 {
    /** The colour with the given alpha (0 to 255). */
    public static int b(int color, int alpha) {
        return (color & 0x00ffffff) | (alpha << 24);
    }
}
