/*
 * Binds each collected prospect entity to a list row that shows its title, its date and a
 * cancel-collect button. convert hands each row to bindItem, which a subclass can override to
 * change the binding.
 */
package com.pellenex.zhimayuedu.model.mine.collect.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellenex.zhimayuedu.R;
import com.pellenex.zhimayuedu.entity.CollectBossSayEntity;

import java.util.List;

/**
 * A collected prospect: title, date and the cancel button.
 */
public class CollectBossProspectAdapter extends BaseQuickAdapter<CollectBossSayEntity, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, CollectBossSayEntity item) {
        bindItem(helper, item);
    }

    public CollectBossProspectAdapter(int layoutResId, @Nullable List<CollectBossSayEntity> data) {
        super(layoutResId, data);
    }

    protected void bindItem(BaseViewHolder helper, CollectBossSayEntity entity){
        helper.setText(R.id.collect_boss_prospect_title,entity.title);
        if (!TextUtils.isEmpty(entity.createTime)){
            // Only the first ten characters of createTime are shown. A non-empty value shorter
            // than ten characters throws StringIndexOutOfBoundsException. An empty value leaves
            // the date view's current text unchanged.
            helper.setText(R.id.collect_boss_prospect_data, entity.createTime.substring(0, 10));
        }
        // This registers the cancel button with BaseQuickAdapter, so its taps reach the adapter's
        // item-child click listener and not the row click.
        helper.addOnClickListener(R.id.collect_boss_prospect_cancel_Collect);
    }
}
