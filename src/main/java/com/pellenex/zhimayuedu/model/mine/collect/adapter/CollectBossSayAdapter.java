/*
 * Binds each collected article entity to a list row: title, an optional speaker line, the date and
 * a cancel-collect button. convert hands each row to bindItem, which a subclass can override.
 */
package com.pellenex.zhimayuedu.model.mine.collect.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellenex.zhimayuedu.R;
import com.pellenex.zhimayuedu.entity.CollectBossSayEntity;

import java.util.List;

/**
 * A collected article: title, speaker (hidden when there is none), date and the cancel button.
 */
public class CollectBossSayAdapter extends BaseQuickAdapter<CollectBossSayEntity, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, CollectBossSayEntity item) {
        bindItem(helper, item);
    }

    public CollectBossSayAdapter(int layoutResId, @Nullable List<CollectBossSayEntity> data) {
        super(layoutResId, data);
    }

    protected void bindItem(BaseViewHolder helper, CollectBossSayEntity entity) {
        helper.setText(R.id.collect_boss_say_title,entity.title);
        // Visibility is set in both branches because list rows are reused. Without the VISIBLE
        // branch, a row that once hid the speaker would stay hidden for a later item that has an
        // author.
        if (TextUtils.isEmpty(entity.author)){
            helper.getView(R.id.collect_boss_say_speaker).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.collect_boss_say_speaker).setVisibility(View.VISIBLE);
            // The boss_say_speaker string resource is used as a format pattern, with the author as
            // its single argument.
            helper.setText(R.id.collect_boss_say_speaker,
                    String.format(mContext.getString(R.string.boss_say_speaker), entity.author));
        }
        if (!TextUtils.isEmpty(entity.createTime)){
            // Shows the first ten characters of createTime. A non-empty value shorter than ten
            // characters throws, and an empty one leaves the date text unchanged.
            helper.setText(R.id.collect_boss_say_data, entity.createTime.substring(0, 10));
        }
        // Taps on the cancel button go to the adapter's item-child click listener and not to the
        // row click.
        helper.addOnClickListener(R.id.collect_boss_say_cancel_Collect);
    }
}
