/*
 * Builds a black full-screen dialog around a ViewPager whose adapter creates one ImageView per URL
 * on demand, loads it with Glide, and removes it when the pager discards the page. Tapping any
 * image dismisses the shared dialog.
 */
package com.pellenex.zhimayuedu.model.home.business.helper;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pellenex.commlib.widget.FullScreenDialog;
import com.pellenex.zhimayuedu.R;

import java.util.List;

/**
 * Shows images full screen, swiping between them, starting at the tapped one; a tap closes it.
 */
public class ImagePreviewHelper {

    public static void show(Context context, int position, final List<String> urls) {
        ViewPager pager = new ViewPager(context);
        pager.setBackgroundColor(Color.BLACK);
        // Final and created before the adapter, so each page's click listener can dismiss it.
        final FullScreenDialog dialog = new FullScreenDialog(context, pager, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int index) {
                ImageView image = new ImageView(container.getContext());
                Glide.with(container.getContext()).load(urls.get(index)).placeholder(R.mipmap.default_4_3).into(image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int index, Object object) {
                container.removeView((View) object);
            }
        });
        // Called after the adapter is attached, so position selects a real page; position 2 with
        // five URLs opens on the third image.
        pager.setCurrentItem(position);
        dialog.show();
    }
}
