/*
 * Drives a DrawableWrapper around a GradientDrawable and checks on the inner drawable that bounds,
 * level, alpha, state and colour filter arrive there, that invalidation comes back out with the
 * wrapper as its source, and that swapping in a ColorDrawable moves the callback across.
 */
package android.support.v7.graphics.drawable;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class DrawableWrapperTest {

    @Test
    public void forwardsToTheWrappedDrawableAndSwapsIt() {
        GradientDrawable inner = new GradientDrawable();
        // The intrinsic width of 12 set here is what the wrapper reports further down.
        inner.setSize(12, 7);
        DrawableWrapper wrapper = new DrawableWrapper(inner);
        final List<Drawable> invalidated = new ArrayList<Drawable>();
        // Records which drawable each invalidation names; scheduling is not exercised.
        wrapper.setCallback(new Drawable.Callback() {
            public void invalidateDrawable(Drawable who) {
                invalidated.add(who);
            }

            public void scheduleDrawable(Drawable who, Runnable what, long when) {
            }

            public void unscheduleDrawable(Drawable who, Runnable what) {
            }
        });

        wrapper.setBounds(1, 2, 30, 40);
        assertEquals(new Rect(1, 2, 30, 40), inner.getBounds());
        wrapper.setLevel(5);
        assertEquals(5, inner.getLevel());
        wrapper.setAlpha(99);
        assertEquals(99, inner.getAlpha());
        assertEquals(12, wrapper.getIntrinsicWidth());
        wrapper.setState(new int[]{android.R.attr.state_pressed});
        assertEquals(android.R.attr.state_pressed, inner.getState()[0]);
        PorterDuffColorFilter filter = new PorterDuffColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);
        wrapper.setColorFilter(filter);
        assertSame(filter, inner.getColorFilter());
        // The inner drawable's callback is the wrapper, whose invalidateDrawable calls
        // invalidateSelf, so the recorded source is the wrapper, not inner.
        inner.invalidateSelf();
        assertSame(wrapper, invalidated.get(0));

        ColorDrawable next = new ColorDrawable(Color.RED);
        wrapper.setWrappedDrawable(next);
        assertNull(inner.getCallback());
        assertSame(wrapper, next.getCallback());
        assertSame(next, wrapper.getWrappedDrawable());
        // Opacity now comes from the new ColorDrawable, showing the forwarding follows the swap.
        assertEquals(next.getOpacity(), wrapper.getOpacity());
    }
}
