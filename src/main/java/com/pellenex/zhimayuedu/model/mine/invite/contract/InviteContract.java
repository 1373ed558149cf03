/*
 * Describes the invite screen: one load call that fills the invite info and the rule separately.
 */
package com.pellenex.zhimayuedu.model.mine.invite.contract;

import com.pellenex.commlib.base.BaseView;
import com.pellenex.zhimayuedu.entity.InviteCompanyEntity;
import com.pellenex.zhimayuedu.entity.InviteRuleEntity;

/**
 * The invite screen: the user's invite info and the invite rule.
 */
public interface InviteContract {

    interface InviteView extends BaseView<InvitePresenter> {
        void showInviteInfo(InviteCompanyEntity entity);

        void showRule(InviteRuleEntity entity);

        /**
         * May be called by either request, so it can fire more than once per load.
         */
        void showError(int code, String message);
    }

    interface InvitePresenter {
        void loadData();
    }
}
