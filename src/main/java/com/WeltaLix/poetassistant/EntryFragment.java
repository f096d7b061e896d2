/*
 * Builds the guide's entry page: it loads a full background picture chosen by language from the
 * app's assets and wires the entry button to close the guide. onCreateView picks the simplified or
 * traditional image through LanguageUtil.isSimplifiedChinese and passes that name to
 * loadBackground; if the asset cannot be read the error is printed and the page appears without
 * that background. The button casts the host to GuideShowActivity, so this fragment has to be
 * placed inside that activity.
 */
package com.WeltaLix.poetassistant;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.WeltaLix.poetassistant.util.LanguageUtil;

import java.io.BufferedInputStream;
import java.io.IOException;

/**
 * 引导页入口界面，设置背景图并处理进入按钮
 */
public class EntryFragment extends Fragment {

    public EntryFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_entry, container, false);

        LanguageUtil languageUtil = new LanguageUtil();
        ImageView backgroundImg = rootView.findViewById(R.id.entry_img_background);
        boolean isSimplified = languageUtil.isSimplifiedChinese(getActivity());

        try{
            if(isSimplified){
                backgroundImg.setBackground(loadBackground(getActivity(), "ss_sc_read"));
            }
            else{
                backgroundImg.setBackground(loadBackground(getActivity(),"ss_tc_read"));
            }
        }catch(IOException ex){
            ex.printStackTrace();
        }


        rootView.findViewById(R.id.btn_entry).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                GuideShowActivity guideShowActivity = (GuideShowActivity)getActivity();
                guideShowActivity.closeGuide();
            }
        });

        return rootView;
    }

    /**
     * Opens assets/drawable/<name>.jpg, e.g. "ss_sc_read" opens drawable/ss_sc_read.jpg, decodes
     * it to a Bitmap and closes the stream; wrapping it with the context's resources lets the
     * drawable scale for screen density.
     */
    public Drawable loadBackground(Context context, String name) throws IOException {

        AssetManager am = context.getResources().getAssets();
        BufferedInputStream bis = new BufferedInputStream(am.open("drawable/" + name + ".jpg"));
        Bitmap bitmap = BitmapFactory.decodeStream(bis);
        bis.close();

        Drawable d = new BitmapDrawable(context.getResources(), bitmap);
        return d;
    }
}
