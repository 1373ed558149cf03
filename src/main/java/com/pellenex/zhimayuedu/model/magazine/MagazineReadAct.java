package com.pellenex.zhimayuedu.model.magazine;

import android.os.Bundle;
import android.widget.TextView;

import com.pellenex.commlib.base.BaseAct;
import com.pellenex.commlib.util.SpUtils;
import com.pellenex.commlib.widget.TitleBar;
import com.pellenex.zhimayuedu.R;
import com.pellenex.zhimayuedu.entity.eventbus.MagaDownloadEntity;

import org.greenrobot.eventbus.EventBus;

/**
 * The issue reader, in its plainest form: names the issue and the page it was opened at
 * ("item_id", "page"). On closing it stores that page under "magazine_pdf_read_page-" + itemId and
 * asks for its upload.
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

    @Override
    protected void onDestroy() {
        String itemId = getIntent().getStringExtra("item_id");
        SpUtils.putInt(this, "magazine_pdf_read_page-" + itemId,
                getIntent().getIntExtra("page", 0));
        EventBus.getDefault().post(new MagaDownloadEntity(1, itemId));
        super.onDestroy();
    }
}
