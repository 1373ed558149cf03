package com.pellenex.zhimayuedu.comm.config;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.youth.banner.loader.ImageLoader;

import java.io.File;

/**
 * Banner images given as local files (File or path). They are read fresh each time, since a
 * picked image is saved again under the same name.
 */
public class FileBannerConfig extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        File file = path instanceof File ? (File) path : new File(String.valueOf(path));
        Glide.with(context).load(file).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
    }
}
