package com.pellenex.zhimayuedu.model.mine.pay;

import android.os.Bundle;
import android.widget.TextView;

import com.pellenex.commlib.base.BaseAct;
import com.pellenex.commlib.util.StringUtils;
import com.pellenex.commlib.widget.TitleBar;
import com.pellenex.zhimayuedu.R;

/**
 * Billing is not rebuilt: a plain stand-in screen that shows the order it was given (price,
 * payType, payId, and packageId when given) and never reports a payment.
 */
public class PayAct extends BaseAct<Object> {

    private String order = "";

    @Override
    protected int getLayoutId() {
        return R.layout.act_pay;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        String packageId = extras.getString("packageId");
        order = getString(R.string.pay_order, extras.getString("price"), extras.getInt("payType"),
                extras.getString("payId"), StringUtils.isEmpty(packageId) ? "" : getString(R.string.pay_package, packageId));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        TitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setTitle(getString(R.string.pay));
        titleBar.setLeftClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_order)).setText(order);
    }
}
