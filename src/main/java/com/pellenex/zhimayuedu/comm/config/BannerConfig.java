/*
 * Turns each banner item into text with String.valueOf and hands it to Glide, so URL strings load
 * from the network, and a null item becomes "null".
 */
package com.pellenex.zhimayuedu.comm.config;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner images given as URLs.
 */
public class BannerConfig extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(String.valueOf(path)).into(imageView);
    }
}
