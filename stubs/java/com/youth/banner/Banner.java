// Stand-in for the Banner library, which Maven does not serve.
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one image per item, loaded by the ImageLoader; one is visible at a time and auto-play
 * moves to the next every delay. A tap reports the image's 0-based index.
 */
public class Banner extends FrameLayout {
    private final List<Object> mImages = new ArrayList<>();
    private ImageLoader mImageLoader;
    private OnBannerClickListener mListener;
    private int mDelayTime = 2000;
    private int mCurrentItem;

    private final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (getChildCount() > 1) {
                showItem((mCurrentItem + 1) % getChildCount());
                postDelayed(this, mDelayTime);
            }
        }
    };

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Banner setImages(List<?> images) {
        mImages.clear();
        if (images != null) {
            mImages.addAll(images);
        }
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerClickListener(OnBannerClickListener listener) {
        mListener = listener;
        return this;
    }

    /** Builds one view per image, shows the first and starts auto-play. */
    public Banner start() {
        // Each image gets its own child view, and only one is visible at a time. The library's
        // Banner instead pages its images in a ViewPager that the user can swipe; this stub offers
        // no swiping.
        removeAllViews();
        for (int i = 0; i < mImages.size(); i++) {
            ImageView imageView = mImageLoader.createImageView(getContext());
            addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mImageLoader.displayImage(getContext(), mImages.get(i), imageView);
            final int position = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.OnBannerClick(position);
                    }
                }
            });
        }
        showItem(0);
        startAutoPlay();
        return this;
    }

    public void startAutoPlay() {
        removeCallbacks(mAutoPlayTask);
        postDelayed(mAutoPlayTask, mDelayTime);
    }

    public void stopAutoPlay() {
        removeCallbacks(mAutoPlayTask);
    }

    private void showItem(int index) {
        mCurrentItem = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }
}
