/*
 * Pairs a view that shows one page of business opportunities, or an error code and message, with a
 * presenter that loads a page for a type.
 */
package com.pellenex.zhimayuedu.model.home.business.contract;

import com.pellenex.commlib.base.BaseView;
import com.pellenex.zhimayuedu.entity.BusinessOppEntity;

import java.util.List;

/**
 * The paged list of business opportunities.
 */
public interface BusinessOppContract {

    interface BusinessOppView extends BaseView<BusinessOppPresenter> {
        void showBusinessOpps(List<BusinessOppEntity> oppList);

        void showError(int code, String msg);
    }

    interface BusinessOppPresenter {
        void loadBusinessOpps(int page, String type);
    }
}
