package com.pellenex.zhimayuedu.model.information.say.contract;

import com.pellenex.commlib.base.BaseView;
import com.pellenex.zhimayuedu.entity.BossSearchResultEntity;

import java.util.List;

/**
 * The items of one day.
 */
public interface DailyDynamicContract {

    interface View extends BaseView<Presenter> {
        void showDailyDynamics(List<BossSearchResultEntity> bossSearchResultEntityList);

        void showError(int code, String msg);
    }

    interface Presenter {
        /** date is "yyyy-MM-dd"; a non-empty keyword keeps the matching items only. */
        void loadData(String keyword, String date, String type);
    }
}
