package com.pellenex.zhimayuedu.model.information.say.contract;

import com.pellenex.commlib.base.BaseView;
import com.pellenex.zhimayuedu.entity.BossSayEntity;

/**
 * The boss-say list: recommended authors and a page of articles.
 */
public interface BossSayContract {

    interface BossSayView extends BaseView<BossSayPresenter> {
        void showData(BossSayEntity entity);

        void showError(int code, String message);
    }

    interface BossSayPresenter {
        /** page counts from 1. */
        void loadData(String page);
    }
}
