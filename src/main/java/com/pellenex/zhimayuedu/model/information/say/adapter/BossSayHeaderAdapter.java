/*
 * Shows each author as a square picture in a list row, loading author.picture through Glide with
 * one default drawable used for both the placeholder and the error case. Every holder created
 * resizes its icon so that five icons plus 72dp of spacing fill the screen width.
 */
package com.pellenex.zhimayuedu.model.information.say.adapter;

import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellenex.commlib.util.DensityUtils;
import com.pellenex.zhimayuedu.R;
import com.pellenex.zhimayuedu.entity.BossSayEntity;

import java.util.List;

public class BossSayHeaderAdapter extends BaseQuickAdapter<BossSayEntity.AuthorBean, BaseViewHolder> {
    public BossSayHeaderAdapter(int layoutResId, @Nullable List<BossSayEntity.AuthorBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, BossSayEntity.AuthorBean element) {
        bindAuthor(holder, element);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
        ImageView icon = holder.getView(R.id.boss_say_recommend_icon);
        ViewGroup.LayoutParams layoutParams = icon.getLayoutParams();
        // Side length is (screen width - 72dp) / 5 with integer division: a 1080px screen at
        // density 3 gives (1080 - 216) / 5 = 172px, the remainder dropped.
        layoutParams.width = (DensityUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 72.0F)) / 5;
        // Height copies the width, so the icon stays square.
        layoutParams.height = layoutParams.width;
        icon.setLayoutParams(layoutParams);
        return holder;
    }

    /**
     * 绑定作者
     */
    protected void bindAuthor(BaseViewHolder holder, BossSayEntity.AuthorBean author) {
        Glide.with(mContext).load(author.picture).centerCrop().placeholder(R.mipmap.boss_say_header_default).error(R.mipmap.boss_say_header_default).into((ImageView) holder.getView(R.id.boss_say_recommend_icon));
    }
}
