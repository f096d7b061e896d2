/*
 * Supplies the content for a guide screen whose behaviour comes from its base class. f() builds
 * the slide list in order: a first image chosen by simplified or traditional Chinese, five
 * screenshots only for simplified Chinese, and an EntryFragment last. Images are decoded from the
 * app's assets, and closeGuide leaves the guide for MainActivity2.
 */
package com.WeltaLix.poetassistant;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.WeltaLix.poetassistant.util.LanguageUtil;
import com.a.a.a.e;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GuideShowActivity extends com.a.a.a.a {

    /**
     * Opens assets/drawable/<fileName>.jpg and decodes it; a missing asset throws IOException, and
     * the stream is closed before the bitmap is wrapped for the context's resources.
     */
    public Drawable loadImage(Context context, String fileName) throws IOException {

        AssetManager am = context.getResources().getAssets();
        BufferedInputStream bufin;
        bufin = new BufferedInputStream(am.open("drawable/" + fileName + ".jpg"));
        Bitmap bitmap = BitmapFactory.decodeStream(bufin);
        bufin.close();

        return new BitmapDrawable(context.getResources(), bitmap);
    }
    @Override
    public List<e> f() {

        List<e> list = new ArrayList<>();

        new LanguageUtil();

        try {

            // Picks the asset name for the first image by whether the app reports simplified
            // Chinese.
            String pinyin = LanguageUtil.isSimplifiedChinese(GuideShowActivity.this) ? "ss_sc_write" :"ss_tc_write";

            e writeSlide = new e();
            writeSlide.a = loadImage(GuideShowActivity.this, pinyin);
            list.add(writeSlide);

            // The five screenshots are added only for simplified Chinese, so traditional Chinese
            // gets two items: the first image and the entry fragment.
            if (LanguageUtil.isSimplifiedChinese(GuideShowActivity.this)) {

                e shot100 = new e();
                shot100.a = loadImage(GuideShowActivity.this, "screenshot_100");
                list.add(shot100);

                e shot101 = new e();
                shot101.a = loadImage(GuideShowActivity.this, "screenshot_101");
                list.add(shot101);

                e shot102 = new e();
                shot102.a = loadImage(GuideShowActivity.this, "screenshot_102");
                list.add(shot102);

                e shot103 = new e();
                shot103.a = loadImage(GuideShowActivity.this, "screenshot_103");
                list.add(shot103);

                e shot104 = new e();
                shot104.a = loadImage(GuideShowActivity.this, "screenshot_104");
                list.add(shot104);

            }
            // This item carries no image, only EntryFragment in its field c, and is always added
            // after the images.
            e lastSlideFragment = new e();
            lastSlideFragment.c = new EntryFragment();
            list.add(lastSlideFragment);
        } catch (Exception e) {}

        return list;
    }

    @Override
    public Bitmap g() {

        return BitmapFactory.decodeResource(getResources(), R.drawable.ic_dot_default);
    }

    @Override
    public Bitmap h() {

        return BitmapFactory.decodeResource(getResources(), R.drawable.ic_dot_selected);
    }

    @Override
    public int k() {
        return R.id.guide_container;
    }

    @Override
    public boolean i() {
        return true;
    }

    /**
     * Starts MainActivity2 before finishing this activity, so the main screen replaces the guide
     * in the back stack.
     */
    public void closeGuide() {

        startActivity(new Intent(this, MainActivity2.class));
        finish();
    }
}
