/*
 * Describes the boss-say collect page: paged collects of one category, cancelling one, and loading
 * member packages of a type. The presenter registers through BaseView and answers on the callbacks
 * below.
 */
package com.pellenex.zhimayuedu.model.mine.collect.contract;

import com.pellenex.commlib.base.BaseView;
import com.pellenex.zhimayuedu.entity.CollectBossSayEntity;
import com.pellenex.zhimayuedu.entity.PayPackageListEntity;

import java.util.List;

/**
 * The user's collected articles of one category, cancelling a collect, and the member packages.
 */
public interface BossSayContract {

    interface View extends BaseView<Presenter> {
        void onCollectList(List<CollectBossSayEntity> entities);

        /**
         * Reports failures of both loading the list and cancelling a collect.
         */
        void onCollectFail(int code, String msg);

        void onCancelCollectSuccess();

        /**
         * The type is the one passed to loadPayPackages, so the view can tell which request this
         * list answers.
         */
        void onPackageList(List<PayPackageListEntity> entities, int type);

        void onPackageFail(int code, String msg);
    }

    interface Presenter {
        void loadCollectList(String page, int type);

        void cancelCollect(String articleId);

        void loadPayPackages(int type);
    }
}
