/*
 * Binds each daily-dynamic entity to a list row, loading its image into the row's image view
 * through Glide and putting its title into the row's text view.
 */
package com.pellenex.zhimayuedu.model.information.say.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellenex.zhimayuedu.R;
import com.pellenex.zhimayuedu.entity.BossSearchResultEntity;

import java.util.List;

public class BossDailyDynamicAdapter extends BaseQuickAdapter<BossSearchResultEntity, BaseViewHolder> {
    public BossDailyDynamicAdapter(int layoutResId, @Nullable List<BossSearchResultEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, BossSearchResultEntity element) {
        bindItemView(holder, element);
    }

    /**
     * 绑定item view
     */
    protected void bindItemView(BaseViewHolder holder, BossSearchResultEntity element) {
        // The same default drawable serves as placeholder while loading and as fallback on error,
        // so a row whose image fails or whose imageUrl does not load still shows an image.
        Glide.with(mContext).load(element.imageUrl).centerCrop().placeholder(R.mipmap.daliy_dynamic_default).error(R.mipmap.daliy_dynamic_default).into((ImageView) holder.getView(R.id.daily_dynamic_iv));
        holder.setText(R.id.daily_dynamic_tv, element.title);
    }
}
