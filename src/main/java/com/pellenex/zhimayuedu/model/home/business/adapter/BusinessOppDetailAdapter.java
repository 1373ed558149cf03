/*
 * Fills each row of the winners list in the 商机 detail view from a Gainer; convert passes each row
 * to bindGainer. bindGainer shows a marker image only on the row at adapter position 0. On other
 * rows it sets resource 0, which clears the image so that a recycled row does not keep the marker.
 * It then sets the masked mobile, the creation time and the prize amount.
 */
package com.pellenex.zhimayuedu.model.home.business.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellenex.commlib.util.MaskUtils;
import com.pellenex.commlib.util.StringUtils;
import com.pellenex.zhimayuedu.R;
import com.pellenex.zhimayuedu.entity.BusinessOppDetailEntity;

/**
 * 商机详情中的获奖者列表
 */
public class BusinessOppDetailAdapter extends BaseQuickAdapter<BusinessOppDetailEntity.Gainer, BaseViewHolder> {
    public BusinessOppDetailAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BusinessOppDetailEntity.Gainer item) {
        bindGainer(helper, item);
    }

    /**
     * 绑定数据
     *
     * @param helper  helper
     * @param gainer 数据源
     */
    protected void bindGainer(BaseViewHolder helper, BusinessOppDetailEntity.Gainer gainer) {
        ((ImageView) helper.getView(R.id.iv_first)).setImageResource(helper.getAdapterPosition() == 0 ? R.mipmap.business_opp_detail_winer : 0);
        // The mobile is passed to MaskUtils.hideMiddle with 3 and 4 as arguments, and an empty
        // money value is shown as 0 in the yuan template.
        helper.setText(R.id.tv_phone, MaskUtils.hideMiddle(gainer.mobile,3,4))
                .setText(R.id.tv_time, gainer.createTime)
                .setText(R.id.tv_price, String.format(mContext.getString(R.string.yuan), StringUtils.isEmpty(gainer.money) ? "0" : gainer.money));
    }
}
