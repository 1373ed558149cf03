/*
 * Collects a bonus total and a recipient count for a new ad, checks them on every edit, and passes
 * them on to BusinessOppRel2Act. Both inputs use this activity as their text watcher, so an edit
 * to either one makes afterTextChanged re-check the pair through checkInput. checkInput also
 * refreshes the price preview and the max-recipient tip, and its result decides whether the
 * next-step button is enabled. onClickNextStep forwards the previewed price rather than the raw
 * field.
 */
package com.pellenex.zhimayuedu.model.home.business;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellenex.commlib.util.StringUtils;
import com.pellenex.commlib.util.ToastUtils;
import com.pellenex.commlib.base.BaseAct;
import com.pellenex.commlib.widget.TitleBar;
import com.pellenex.zhimayuedu.R;

public class BusinessOppRelAct extends BaseAct implements TextWatcher {

    @BindView(R.id.title_bar)
    public TitleBar mTitleBar;

    @BindView(R.id.btn_next_step)
    public Button mBtnNextStep;
    @BindView(R.id.et_price)
    public EditText mEtPrice;
    @BindView(R.id.et_number)
    public EditText mEtNumber;
    @BindView(R.id.tv_price)
    public TextView mTvPrice;
    @BindView(R.id.tv_number_tip)
    public TextView mTvNumberTip;

    @Override
    protected int getLayoutId() {
        return R.layout.act_business_opp_rel;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The button starts disabled until afterTextChanged finds input that passes checkInput.
        mBtnNextStep.setClickable(false);

        mTitleBar.setTitle(getString(R.string.publish_ad));
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEtPrice.addTextChangedListener(this);
        mEtNumber.addTextChangedListener(this);
    }

    @OnClick(R.id.btn_next_step)
    public void onClickNextStep() {
        Bundle bundle = new Bundle();
        // The price is taken from the preview text, which checkInput set to the trimmed price, or
        // to 0.00 when the field is empty.
        bundle.putString("price", mTvPrice.getText().toString());
        bundle.putString("number", mEtNumber.getText().toString());
        openActivity(BusinessOppRel2Act.class, bundle);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the price is trimmed; the count is read as typed. setSelected mirrors the clickable
        // state so the button's appearance can follow it.
        boolean check = checkInput(mEtPrice.getText().toString().trim(), mEtNumber.getText().toString());
        mBtnNextStep.setClickable(check);
        mBtnNextStep.setSelected(check);
    }

    /**
     * Returns true only for a price of at least 20 with a positive count that leaves at least 0.1
     * per person. For example, 20 and 200 gives exactly 0.1 and passes, while 20 and 300 gives
     * about 0.067 and shows a toast. A failing check toasts again on every keystroke.
     */
    private boolean checkInput(String price, String number) {
        boolean result = false;
        if (!StringUtils.isEmpty(price)) {
            double priceD;
            try {
                priceD = Double.parseDouble(price);
            } catch (NumberFormatException e) {
                // A lone "." is no amount yet and counts as 0, below the minimum.
                priceD = 0;
            }
            double numberD;
            if (StringUtils.isEmpty(number)) {
                // -1 means no count was entered. The per-person check is skipped and the result
                // stays false, as it does for a count of 0.
                numberD = -1;
            } else {
                numberD = Double.parseDouble(number);
            }
            if (priceD < 20) {
                ToastUtils.show("金额最小20元");
            } else if (numberD > 0) {
                if (priceD / numberD < 0.1) {
                    ToastUtils.show("人均不得少于0.1元");
                } else {
                    result = true;
                }
            }
            // The tip shows how many people the price covers at 0.1 each, cut to an int: a price
            // of 20 gives 200.
            mTvNumberTip.setText(String.format(getString(R.string.largest_number_send), String.valueOf((int) (priceD / 0.1D))));
            mTvPrice.setText(price);
        } else {
            // With no price, the tip falls back to a plain string, the preview to 0.00, and the
            // result stays false.
            mTvNumberTip.setText(getString(R.string.per_get_bnous));
            mTvPrice.setText("0.00");
        }
        return result;
    }
}
