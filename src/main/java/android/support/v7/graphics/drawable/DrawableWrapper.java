/*
 * Forwards nearly every Drawable call to the one drawable held in mDrawable, which is the only
 * state the wrapper shares with it. Bounds and level reach it through the onBoundsChange and
 * onLevelChange hooks that Drawable.setBounds and setLevel call, while tint, hotspot, mirroring
 * and state jumps go through DrawableCompat. Requests coming back from the wrapped drawable arrive
 * through the Callback methods and are sent on as this wrapper's own, so the host sees the wrapper
 * as their source. The forwarding methods dereference mDrawable without a null check, so a
 * drawable must be wrapped before they are called.
 */
package android.support.v7.graphics.drawable;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;

/**
 * Wraps one drawable and forwards drawing, state, bounds, level and tint to it. It registers
 * itself as the wrapped drawable's callback, so redraw and scheduling requests go on to this
 * drawable's own callback.
 */
public class DrawableWrapper extends Drawable implements Drawable.Callback {
    /**
     * Set only through setWrappedDrawable, so whichever drawable it holds has this wrapper as its
     * callback.
     */
    private Drawable mDrawable;

    public DrawableWrapper(Drawable drawable) {
        // Goes through setWrappedDrawable so the callback is registered from the start.
        setWrappedDrawable(drawable);
    }

    public void draw(Canvas canvas) {
        this.mDrawable.draw(canvas);
    }

    public int getChangingConfigurations() {
        return this.mDrawable.getChangingConfigurations();
    }

    public Drawable getCurrent() {
        // Returns what the wrapped drawable reports as current, so for a state-list drawable it is
        // the child chosen for the present state.
        return this.mDrawable.getCurrent();
    }

    public int getIntrinsicHeight() {
        return this.mDrawable.getIntrinsicHeight();
    }

    public int getIntrinsicWidth() {
        return this.mDrawable.getIntrinsicWidth();
    }

    public int getMinimumHeight() {
        return this.mDrawable.getMinimumHeight();
    }

    public int getMinimumWidth() {
        return this.mDrawable.getMinimumWidth();
    }

    public int getOpacity() {
        return this.mDrawable.getOpacity();
    }

    /**
     * Fills padding from the wrapped drawable and passes on its answer about whether it has any.
     */
    public boolean getPadding(Rect padding) {
        return this.mDrawable.getPadding(padding);
    }

    public int[] getState() {
        return this.mDrawable.getState();
    }

    public Region getTransparentRegion() {
        return this.mDrawable.getTransparentRegion();
    }

    /**
     * Returns the wrapped drawable itself.
     */
    public Drawable getWrappedDrawable() {
        return this.mDrawable;
    }

    /**
     * The argument is ignored. Any request from the wrapped drawable invalidates this one.
     */
    public void invalidateDrawable(Drawable drawable) {
        invalidateSelf();
    }

    public boolean isAutoMirrored() {
        return DrawableCompat.isAutoMirrored(this.mDrawable);
    }

    public boolean isStateful() {
        return this.mDrawable.isStateful();
    }

    public void jumpToCurrentState() {
        DrawableCompat.jumpToCurrentState(this.mDrawable);
    }

    protected void onBoundsChange(Rect bounds) {
        // Keeps the wrapped drawable's bounds equal to this drawable's bounds.
        this.mDrawable.setBounds(bounds);
    }

    /**
     * Called by Drawable.setLevel after this wrapper has stored the new level; the wrapped
     * drawable's answer becomes setLevel's return value, true when the level changed how it draws.
     */
    protected boolean onLevelChange(int level) {
        return this.mDrawable.setLevel(level);
    }

    public void scheduleDrawable(Drawable drawable, Runnable runnable, long when) {
        // Schedules the runnable as this wrapper's own work through scheduleSelf, ignoring which
        // drawable asked; unscheduleDrawable below undoes it the same way.
        scheduleSelf(runnable, when);
    }

    public void setAlpha(int alpha) {
        this.mDrawable.setAlpha(alpha);
    }

    public void setAutoMirrored(boolean mirrored) {
        DrawableCompat.setAutoMirrored(this.mDrawable, mirrored);
    }

    public void setChangingConfigurations(int configs) {
        this.mDrawable.setChangingConfigurations(configs);
    }

    public void setColorFilter(ColorFilter colorFilter) {
        this.mDrawable.setColorFilter(colorFilter);
    }

    public void setDither(boolean dither) {
        this.mDrawable.setDither(dither);
    }

    public void setFilterBitmap(boolean filter) {
        this.mDrawable.setFilterBitmap(filter);
    }

    public void setHotspot(float x, float y) {
        DrawableCompat.setHotspot(this.mDrawable, x, y);
    }

    public void setHotspotBounds(int left, int top, int right, int bottom) {
        DrawableCompat.setHotspotBounds(this.mDrawable, left, top, right, bottom);
    }

    /**
     * Drawable.setState is not called here, so the state is stored only in the wrapped drawable;
     * getState reads it back from there, and the return value tells whether its appearance
     * changed.
     */
    public boolean setState(int[] stateSet) {
        return this.mDrawable.setState(stateSet);
    }

    public void setTint(int tint) {
        DrawableCompat.setTint(this.mDrawable, tint);
    }

    public void setTintList(ColorStateList tintList) {
        DrawableCompat.setTintList(this.mDrawable, tintList);
    }

    public void setTintMode(PorterDuff.Mode tintMode) {
        DrawableCompat.setTintMode(this.mDrawable, tintMode);
    }

    public boolean setVisible(boolean visible, boolean restart) {
        return (super.setVisible(visible, restart) || this.mDrawable.setVisible(visible, restart));
    }

    public void setWrappedDrawable(Drawable drawable) {
        // The old drawable is detached first so it stops sending requests here. Passing null
        // leaves nothing wrapped.
        Drawable oldDrawable = this.mDrawable;
        if (oldDrawable != null)
            oldDrawable.setCallback(null);
        this.mDrawable = drawable;
        if (drawable != null)
            drawable.setCallback(this);
    }

    public void unscheduleDrawable(Drawable drawable, Runnable runnable) {
        unscheduleSelf(runnable);
    }
}
