// Stand-in for outside code that no reachable registry serves under this name (see README.md).
package com.a.a.a;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

/**
 * Stand-in for the guide-page library's slide: an image (a) or a fragment (c).
 */
public class e {
    public Drawable a;
    public Fragment c;
}
