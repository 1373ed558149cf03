/*
 * Binds each BusinessOppEntity to one row of the home-page list of 商机 ads. BaseQuickAdapter calls
 * convert for every row, and convert passes the row to bindEntity. bindEntity first resizes the
 * cover to 16:9 for the current screen width, then loads the cover image with Glide. It then fills
 * the amount and remaining-count texts from string templates and maps answerStatus to a label and
 * background.
 */
package com.pellenex.zhimayuedu.model.home.business.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellenex.commlib.util.ScreenUtils;
import com.pellenex.commlib.util.StringUtils;
import com.pellenex.zhimayuedu.R;
import com.pellenex.zhimayuedu.entity.BusinessOppEntity;

/**
 * 首页商机广告信息展示
 */
public class BusinessOppAdapter extends BaseQuickAdapter<BusinessOppEntity, BaseViewHolder> {

    public BusinessOppAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BusinessOppEntity item) {
        // All binding goes through bindEntity, which is protected and so can be overridden.
        bindEntity(helper, item);
    }

    /**
     * 绑定数据
     *
     * @param helper 绑定容器
     * @param entity 数据源
     */
    protected void bindEntity(BaseViewHolder helper, BusinessOppEntity entity) {
        // The cover's height is fixed before Glide loads into it, so the placeholder and the
        // loaded image both appear at the 16:9 size.
        adjustCoverHeight(helper);
        Glide.with(mContext).load(entity.coverImage)
                .placeholder(R.mipmap.default_4_3)
                .centerCrop()
                .into((ImageView) helper.getView(R.id.iv_cover));
        // amountMoney is a string parsed as a double, and a null or non-numeric value throws from
        // Double.parseDouble before any text is set. The money_split template receives the
        // formatted amount and then amountNumber.
        String amountMoneyText = String.format(mContext.getString(R.string.money_split), StringUtils.formatMoney(Double.parseDouble(entity.amountMoney)), entity.amountNumber);
        String statusText;
        int statusBg;
        // The values -1 and any unknown value show 领奖学金 on shape_c4_match0071ce, 0 and 1 show 已答题,
        // and 2 shows 已结束; the last two use shape_c4_matchb8b8b8.
        switch (entity.answerStatus) {
            case -1:
                statusText = "领奖学金";
                statusBg = R.drawable.shape_c4_match0071ce;
                break;
            case 0:
            case 1:
                statusText = "已答题";
                statusBg = R.drawable.shape_c4_matchb8b8b8;
                break;
            case 2:
                statusText = "已结束";
                statusBg = R.drawable.shape_c4_matchb8b8b8;
                break;
            default:
                statusText = "领奖学金";
                statusBg = R.drawable.shape_c4_match0071ce;
                break;
        }

        helper.setText(R.id.tv_title, entity.adTitle)
                .setText(R.id.tv_price, amountMoneyText)
                .setText(R.id.tv_surplus, String.format(mContext.getString(R.string.surplus_number), entity.surplusNumber))
                .setText(R.id.tv_status, statusText)
                .setBackgroundRes(R.id.tv_status,statusBg);
    }

    /**
     * 按 16:9 调整封面高度
     *
     * @param helper 绑定容器
     */
    private void adjustCoverHeight(BaseViewHolder helper) {
        ImageView imageView = helper.getView(R.id.iv_cover);
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        // The cover width is taken as the screen width less 24 dp.
        int margin = ScreenUtils.dp2px(mContext, 24);
        int width = screenWidth - margin;
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        // Integer division runs before the multiplication, so the width is cut down to a multiple
        // of 16 first: a width of 1056 px gives 1056 / 16 = 66, then 66 * 9 = 594 px.
        lp.height = width / 16 * 9;
        imageView.setLayoutParams(lp);
    }


}
