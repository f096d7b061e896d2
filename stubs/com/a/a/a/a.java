// Stand-in for outside code that no reachable registry serves under this name (see README.md).
package com.a.a.a;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

/**
 * Stand-in for the guide-page library's activity: shows the slides of f() one at a time in the
 * container k(), an image or a fragment each; a tap moves on; a row of dots, g() for the others
 * and h() for the current one, shows where i() is true.
 */
public abstract class a extends FragmentActivity {

    private List<e> slides;
    private int current;
    private FrameLayout container;
    private LinearLayout dots;

    public abstract List<e> f();

    public abstract Bitmap g();

    public abstract Bitmap h();

    public abstract boolean i();

    public abstract int k();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        container = new FrameLayout(this);
        container.setId(k());
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (current + 1 < slides.size()) {
                    show(current + 1);
                }
            }
        });
        root.addView(container);
        dots = new LinearLayout(this);
        dots.setVisibility(i() ? View.VISIBLE : View.GONE);
        root.addView(dots, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        slides = f();
        for (int index = 0; index < slides.size(); index++) {
            ImageView dot = new ImageView(this);
            dot.setPadding(8, 8, 8, 48);
            dots.addView(dot);
        }
        if (!slides.isEmpty()) {
            show(0);
        }
    }

    private void show(int index) {
        current = index;
        e slide = slides.get(index);
        if (slide.c != null) {
            getSupportFragmentManager().beginTransaction().replace(k(), slide.c).commit();
        } else {
            ImageView image = new ImageView(this);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setImageDrawable(slide.a);
            container.removeAllViews();
            container.addView(image);
        }
        for (int dot = 0; dot < dots.getChildCount(); dot++) {
            ((ImageView) dots.getChildAt(dot)).setImageBitmap(dot == index ? h() : g());
        }
    }
}
