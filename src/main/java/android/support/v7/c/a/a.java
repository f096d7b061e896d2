package android.support.v7.c.a;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

/**
 * Wraps one drawable and forwards drawing, state, bounds, level and tint to it. It registers
 * itself as the wrapped drawable's callback, so redraw and scheduling requests go on to this
 * drawable's own callback.
 */
public class a extends Drawable implements Drawable.Callback {
    private Drawable a_3;

    public a(Drawable drawable) {
        // Goes through a(Drawable) so the callback is registered from the start.
        a(drawable);
    }

    public void draw(Canvas canvas) {
        this.a_3.draw(canvas);
    }

    public int getChangingConfigurations() {
        return this.a_3.getChangingConfigurations();
    }

    public Drawable getCurrent() {
        return this.a_3.getCurrent();
    }

    public int getIntrinsicHeight() {
        return this.a_3.getIntrinsicHeight();
    }

    public int getIntrinsicWidth() {
        return this.a_3.getIntrinsicWidth();
    }

    public int getMinimumHeight() {
        return this.a_3.getMinimumHeight();
    }

    public int getMinimumWidth() {
        return this.a_3.getMinimumWidth();
    }

    public int getOpacity() {
        return this.a_3.getOpacity();
    }

    public boolean getPadding(Rect padding) {
        return this.a_3.getPadding(padding);
    }

    public int[] getState() {
        return this.a_3.getState();
    }

    public Region getTransparentRegion() {
        return this.a_3.getTransparentRegion();
    }

    /**
     * Returns the wrapped drawable itself.
     */
    public Drawable b() {
        return this.a_3;
    }

    /**
     * The argument is ignored. Any request from the wrapped drawable invalidates this one.
     */
    public void invalidateDrawable(Drawable drawable) {
        invalidateSelf();
    }

    public boolean isAutoMirrored() {
        return android.support.v4.d.a.a.b(this.a_3);
    }

    public boolean isStateful() {
        return this.a_3.isStateful();
    }

    public void jumpToCurrentState() {
        android.support.v4.d.a.a.a(this.a_3);
    }

    protected void onBoundsChange(Rect bounds) {
        // Keeps the wrapped drawable's bounds equal to this drawable's bounds.
        this.a_3.setBounds(bounds);
    }

    protected boolean onLevelChange(int level) {
        return this.a_3.setLevel(level);
    }

    public void scheduleDrawable(Drawable drawable, Runnable runnable, long when) {
        scheduleSelf(runnable, when);
    }

    public void setAlpha(int alpha) {
        this.a_3.setAlpha(alpha);
    }

    public void setAutoMirrored(boolean mirrored) {
        android.support.v4.d.a.a.a(this.a_3, mirrored);
    }

    public void setChangingConfigurations(int configs) {
        this.a_3.setChangingConfigurations(configs);
    }

    public void setColorFilter(ColorFilter colorFilter) {
        this.a_3.setColorFilter(colorFilter);
    }

    public void setDither(boolean dither) {
        this.a_3.setDither(dither);
    }

    public void setFilterBitmap(boolean filter) {
        this.a_3.setFilterBitmap(filter);
    }

    public void setHotspot(float x, float y) {
        android.support.v4.d.a.a.a(this.a_3, x, y);
    }

    public void setHotspotBounds(int left, int top, int right, int bottom) {
        android.support.v4.d.a.a.a(this.a_3, left, top, right, bottom);
    }

    public boolean setState(int[] stateSet) {
        return this.a_3.setState(stateSet);
    }

    public void setTint(int tint) {
        android.support.v4.d.a.a.a(this.a_3, tint);
    }

    public void setTintList(ColorStateList tintList) {
        android.support.v4.d.a.a.a(this.a_3, tintList);
    }

    public void setTintMode(PorterDuff.Mode tintMode) {
        android.support.v4.d.a.a.a(this.a_3, tintMode);
    }

    public boolean setVisible(boolean visible, boolean restart) {
        return (super.setVisible(visible, restart) || this.a_3.setVisible(visible, restart));
    }

    public void a(Drawable drawable) {
        // The old drawable is detached first so it stops sending requests here. Passing null
        // leaves nothing wrapped.
        Drawable oldDrawable = this.a_3;
        if (oldDrawable != null)
            oldDrawable.setCallback(null);
        this.a_3 = drawable;
        if (drawable != null)
            drawable.setCallback(this);
    }

    public void unscheduleDrawable(Drawable drawable, Runnable runnable) {
        unscheduleSelf(runnable);
    }
}
