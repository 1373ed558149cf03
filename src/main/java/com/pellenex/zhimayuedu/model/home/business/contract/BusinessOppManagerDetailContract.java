package com.pellenex.zhimayuedu.model.home.business.contract;

import com.pellenex.commlib.base.BaseView;
import com.pellenex.zhimayuedu.entity.BusinessOppDetailEntity;

/**
 * Detail of one of the user's own ads, with its review status.
 */
public interface BusinessOppManagerDetailContract {

    interface View extends BaseView<Presenter> {
        void showDetail(BusinessOppDetailEntity entity);

        void showError(int code, String msg);
    }

    interface Presenter {
        void loadDetail(String id, String type);
    }
}
