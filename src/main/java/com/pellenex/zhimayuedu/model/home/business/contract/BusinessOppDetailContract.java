package com.pellenex.zhimayuedu.model.home.business.contract;

import com.pellenex.commlib.base.BaseView;
import com.pellenex.zhimayuedu.entity.BusinessOppDetailEntity;

/**
 * One ad's detail, and claiming its bonus by answering its question.
 */
public interface BusinessOppDetailContract {

    interface View extends BaseView<Presenter> {
        void showDetail(BusinessOppDetailEntity entity);

        void showError(int code, String msg);

        /** The right answer paid out this money. */
        void onTakeBonusSuccess(String money);

        void onTakeBonusFailed(int code, String msg);
    }

    interface Presenter {
        void getBusinessOppDetail(String id, String type);

        /** answer: 1..3, the chosen answer. */
        void takeBonus(int answer, int type, String id);
    }
}
