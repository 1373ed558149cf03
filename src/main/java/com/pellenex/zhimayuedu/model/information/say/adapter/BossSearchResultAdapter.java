/*
 * Binds each result row. Glide loads the item's image with the same default image shown while
 * loading and on error. The title is shown with every occurrence of the current keyword coloured.
 * A keyword set after rows are bound only shows on rows bound again.
 */
package com.pellenex.zhimayuedu.model.information.say.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellenex.zhimayuedu.R;
import com.pellenex.zhimayuedu.entity.BossSearchResultEntity;

import java.util.List;

/**
 * The boss search's results; each place the keyword occurs in a title is coloured.
 */
public class BossSearchResultAdapter extends BaseQuickAdapter<BossSearchResultEntity, BaseViewHolder> {
    private String keyword;

    public BossSearchResultAdapter(int layoutResId, @Nullable List<BossSearchResultEntity> data) {
        super(layoutResId, data);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected void convert(BaseViewHolder holder, BossSearchResultEntity element) {
        Glide.with(mContext).load(element.imageUrl).centerCrop().placeholder(R.mipmap.daliy_dynamic_default).error(R.mipmap.daliy_dynamic_default).into((ImageView) holder.getView(R.id.search_result_iv));
        SpannableString title = new SpannableString(element.title);
        // The empty check also keeps the loop finite: with an empty keyword, indexOf would return
        // the same index forever.
        if (!TextUtils.isEmpty(keyword)) {
            int color = ContextCompat.getColor(mContext, R.color.info_keyword);
            // Each search restarts just past the previous match, so matches never overlap. For
            // example, "aa" in "aaaa" colours 0-2 and 2-4. A keyword that never occurs gives -1
            // and ends the loop at once.
            for (int i = element.title.indexOf(keyword); i >= 0; i = element.title.indexOf(keyword, i + keyword.length())) {
                title.setSpan(new ForegroundColorSpan(color), i, i + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        holder.setText(R.id.search_result_tv, title);
    }
}
