/*
 * Fills the invite screen from two separate GETs, one for the user's invite info and one for the
 * rule. Each request reports to its own view method. The constructor registers itself with the
 * view.
 */
package com.pellenex.zhimayuedu.model.mine.invite.presenter;

import com.pellenex.zhimayuedu.data.DataManager;
import com.pellenex.zhimayuedu.entity.InviteCompanyEntity;
import com.pellenex.zhimayuedu.entity.InviteRuleEntity;
import com.pellenex.zhimayuedu.model.mine.invite.contract.InviteContract;

/**
 * Loads the user's invite info and the invite rule for the invite screen.
 */
public class InvitePresenterImpl implements InviteContract.InvitePresenter {

    private final DataManager dataManager;
    private final InviteContract.InviteView view;

    public InvitePresenterImpl(DataManager dataManager, InviteContract.InviteView view) {
        this.dataManager = dataManager;
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void loadData() {
        // Both requests are issued back to back, and neither waits on the other's result.
        dataManager.get("api/mine/invite/info", null, InviteCompanyEntity.class,
                new DataManager.Callback<InviteCompanyEntity>() {
                    @Override
                    public void onSuccess(InviteCompanyEntity data) {
                        view.showInviteInfo(data);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Each request reports its own error, so if both fail showError is called
                        // twice. One may also fail while the other succeeds.
                        view.showError(code, msg);
                    }
                });
        // The rule needs no parameters and is fetched regardless of how the first request fares.
        dataManager.get("api/mine/invite/rule", null, InviteRuleEntity.class,
                new DataManager.Callback<InviteRuleEntity>() {
                    @Override
                    public void onSuccess(InviteRuleEntity data) {
                        view.showRule(data);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        view.showError(code, msg);
                    }
                });
    }
}
