package com.pellenex.zhimayuedu.model.magazine;

import android.os.Bundle;
import android.widget.TextView;

import com.pellenex.commlib.base.BaseAct;
import com.pellenex.commlib.widget.TitleBar;
import com.pellenex.zhimayuedu.R;

/**
 * An issue's detail, in its plainest form: names the magazine and the issue it was opened for
 * ("magazine_id", "item_id").
 */
public class MagazineDetailAct extends BaseAct<Object> {

    @Override
    protected int getLayoutId() {
        return R.layout.act_magazine;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        TitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setTitle(getString(R.string.magazine_detail));
        titleBar.setLeftClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_magazine)).setText(getString(R.string.magazine_detail_text,
                getIntent().getStringExtra("magazine_id"), getIntent().getStringExtra("item_id")));
    }
}
