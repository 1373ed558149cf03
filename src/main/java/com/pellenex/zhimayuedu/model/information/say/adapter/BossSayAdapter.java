/*
 * Binds a sectioned list in which header rows show a year and item rows show an article picture
 * with its day and month. Item image views are resized to a 16:9 box once, when their holder is
 * created, rather than on every bind. The separator under an item is hidden when the next entry in
 * the list given to setSections is a header. That list starts empty and must be supplied
 * separately from the adapter's own data, or the separator logic does nothing.
 */
package com.pellenex.zhimayuedu.model.information.say.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellenex.commlib.utils.DateUtils;
import com.pellenex.commlib.util.DensityUtils;
import com.pellenex.zhimayuedu.R;
import com.pellenex.zhimayuedu.entity.BossSayEntity;
import com.pellenex.zhimayuedu.model.information.say.helper.MySection;

import java.util.ArrayList;
import java.util.List;

public class BossSayAdapter extends BaseSectionQuickAdapter<MySection, BaseViewHolder> {
    /**
     * Separate from the adapter's data and only read by bindSectionItem; empty until setSections
     * replaces it.
     */
    private List<MySection> sections = new ArrayList<>();

    public BossSayAdapter(int layoutResId, int sectionHeadResId, List<MySection> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MySection element) {
        bindSectionItem(holder, element);
    }

    @Override
    protected void convertHead(BaseViewHolder holder, MySection element) {
        bindSectionHeader(holder, element);
    }

    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = super.onCreateDefViewHolder(parent, viewType);
        switch (viewType) {
            // Only view type 0 gets its image resized here; holders of any other type are returned
            // as the base class built them.
            case 0:
                // bind item template view
                ImageView boss_say_iv = baseViewHolder.getView(R.id.boss_say_iv);
                ViewGroup.LayoutParams layoutParams = boss_say_iv.getLayoutParams();
                // Width minus 24dp, in 16:9 proportion, using integer division before multiplying:
                // with a 1080px screen at density 3, 24dp is 72px, (1080 - 72) / 16 = 63, and 63 *
                // 9 = 567px.
                layoutParams.height = (DensityUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 24.0F)) / 16 * 9;
                boss_say_iv.setLayoutParams(layoutParams);
                break;
            default:
                break;
        }

        return baseViewHolder;
    }

    /**
     * 绑定 section header
     */
    protected void bindSectionHeader(BaseViewHolder holder, MySection element) {
        holder.setText(R.id.section_header_year, element.header); // bind header year textView
    }

    /**
     * 绑定item
     */
    protected void bindSectionItem(BaseViewHolder holder, MySection element) {
        // pos + 1 equals the holder's adapter position, so sections is indexed by raw adapter
        // position; with one row ahead of the data, that index is the entry after this item.
        int pos = holder.getAdapterPosition() - 1;
        // When the index is past the end of sections, the separator's visibility is left as it
        // was.
        if (pos + 1 < sections.size()) {
            if (sections.get(pos + 1).isHeader) {
                holder.getView(R.id.boss_say_view).setVisibility(View.GONE); // item最下边分割线不显示
            } else {
                holder.getView(R.id.boss_say_view).setVisibility(View.VISIBLE);
            }
        }
        BossSayEntity.ArticleBean article = element.t;
        Glide.with(mContext).load(article.picUrl).centerCrop().placeholder(R.mipmap.boss_say_default).error(R.mipmap.boss_say_default).into((ImageView) holder.getView(R.id.boss_say_iv));
        holder.setText(R.id.boss_say_tv_day, DateUtils.formatDay(article.createTime));
        holder.setText(R.id.boss_say_tv_month, DateUtils.formatMonth(article.createTime));
    }

    /**
     * 设置section
     */
    public void setSections(List<MySection> sections) {
        // Stores the given list reference, not a copy, so later changes to that list affect the
        // separator checks.
        this.sections = sections;
    }
}
