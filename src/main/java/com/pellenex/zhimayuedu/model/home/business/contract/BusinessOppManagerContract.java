package com.pellenex.zhimayuedu.model.home.business.contract;

import com.pellenex.commlib.base.BaseView;
import com.pellenex.zhimayuedu.entity.BusinessOppEntity;

import java.util.List;

/**
 * The user's own released ads, a page at a time.
 */
public interface BusinessOppManagerContract {

    interface View extends BaseView<Presenter> {
        void showBusinessOpps(List<BusinessOppEntity> list);

        void showError(int code, String msg);
    }

    interface Presenter {
        /** page counts from 1. */
        void getBusinessOppList(int page, String type);
    }
}
