/*
 * Shows the shared plain layout titled for the invite list; the title bar's left action finishes
 * the screen.
 */
package com.pellenex.zhimayuedu.model.mine.invite;

import android.os.Bundle;

import com.pellenex.commlib.base.BaseAct;
import com.pellenex.commlib.widget.TitleBar;
import com.pellenex.zhimayuedu.R;

/**
 * Not rebuilt: a plain screen with its title.
 */
public class InviteListAct extends BaseAct<Object> {

    @Override
    protected int getLayoutId() {
        // Shared with InviteCashAct and WithdrawAct; each sets only its own title.
        return R.layout.act_mine_plain;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        TitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setTitle(getString(R.string.invite_list));
        // Finishing is the screen's only action.
        titleBar.setLeftClickListener(v -> finish());
    }
}
