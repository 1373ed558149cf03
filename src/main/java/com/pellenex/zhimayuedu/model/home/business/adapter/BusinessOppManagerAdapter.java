/*
 * Binds BusinessOppEntity items to rows of the 商机 management list, laid out like the home-page
 * list but labelled by review state. convert hands each row to bindEntity, which sizes the cover
 * to 16:9 and loads it with Glide. bindEntity then formats the amount and remaining count and maps
 * adStatus to a label and background. Unlike the home-page list, the cover request here sets no
 * centerCrop.
 */
package com.pellenex.zhimayuedu.model.home.business.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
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
 * 商机管理列表
 */
public class BusinessOppManagerAdapter extends BaseQuickAdapter<BusinessOppEntity,BaseViewHolder> {

    public BusinessOppManagerAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BusinessOppEntity item) {
        bindEntity(helper,item);
    }

    /**
     * 绑定数据
     * @param helper 绑定容器
     * @param entity 数据源
     */
    protected void bindEntity(BaseViewHolder helper,BusinessOppEntity entity){
        // Resizing comes first, so the placeholder and the loaded image both appear in the 16:9
        // view.
        adjustCoverHeight(helper);
        Glide.with(mContext).load(entity.coverImage)
                .placeholder(R.mipmap.default_4_3)
                .into((ImageView) helper.getView(R.id.iv_cover));

        // Double.parseDouble throws on a null or non-numeric amountMoney, so the exception leaves
        // this row's texts and status unset.
        String amountMoneyText=String.format(mContext.getString(R.string.money_split),StringUtils.formatMoney(Double.parseDouble(entity.amountMoney)),entity.amountNumber);
        String statusText;
        int statusBg;
        // Only status 2 (进行中) gets shape_c4_match0071ce. Status 1 and any value outside 1 to 4
        // show 审核中, 3 shows 已结束 and 4 shows 审核未通过, all on shape_c4_matchb8b8b8.
        switch (entity.adStatus){
            case 1:
                statusText="审核中";
                statusBg=R.drawable.shape_c4_matchb8b8b8;
                break;
            case 2:
                statusText="进行中";
                statusBg=R.drawable.shape_c4_match0071ce;
                break;
            case 3:
                statusText="已结束";
                statusBg=R.drawable.shape_c4_matchb8b8b8;
                break;
            case 4:
                statusText="审核未通过";
                statusBg=R.drawable.shape_c4_matchb8b8b8;
                Drawable top = ContextCompat.getDrawable(mContext, R.mipmap.business_tip);
                top.setBounds(0,0,top.getIntrinsicWidth(),top.getIntrinsicHeight());
                break;
            default:
                statusText="审核中";
                statusBg=R.drawable.shape_c4_matchb8b8b8;
                break;
        }
        // The background is set together with the text on every bind, so a recycled row never
        // keeps the previous item's status colour.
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
        int margin = ScreenUtils.dp2px(mContext, 24);
        int width = screenWidth - margin;
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        // Integer division truncates first. A 1080 px screen less 24 dp (72 px at a density of 3)
        // gives 1008, then 1008 / 16 = 63 and 63 * 9 = 567 px.
        lp.height = width / 16 * 9;
        imageView.setLayoutParams(lp);
    }
}
