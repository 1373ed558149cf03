package com.pellenex.zhimayuedu.model.information.business;

import android.os.Bundle;

import com.pellenex.commlib.base.BaseFragment;
import com.pellenex.zhimayuedu.R;

/**
 * A page of the information tab for one category (plainest form: the page opens, empty).
 */
public class BusinessProspectFragment extends BaseFragment<Object> {

    public static BusinessProspectFragment newInstance(int type) {
        BusinessProspectFragment fragment = new BusinessProspectFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_business_prospect;
    }
}
