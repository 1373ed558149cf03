package com.pellenex.zhimayuedu.model.magazine;

import android.os.Bundle;
import android.widget.TextView;

import com.pellenex.commlib.base.BaseAct;
import com.pellenex.commlib.widget.TitleBar;
import com.pellenex.zhimayuedu.R;

/**
 * The issue reader, in its plainest form: names the issue and the page it was opened at
 * ("item_id", "page").
 */
public class MagazineReadAct extends BaseAct<Object> {

    @Override
    protected int getLayoutId() {
        return R.layout.act_magazine;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        TitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setTitle(getString(R.string.magazine_read));
        titleBar.setLeftClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_magazine)).setText(getString(R.string.magazine_read_text,
                getIntent().getStringExtra("item_id"), getIntent().getIntExtra("page", 0)));
    }
}
