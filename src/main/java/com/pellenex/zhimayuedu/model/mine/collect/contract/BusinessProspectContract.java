/*
 * Describes the prospect collect pages: paged collects of one category and cancelling one. It has
 * no package loading.
 */
package com.pellenex.zhimayuedu.model.mine.collect.contract;

import com.pellenex.commlib.base.BaseView;
import com.pellenex.zhimayuedu.entity.CollectBossSayEntity;

import java.util.List;

/**
 * The user's collected prospect articles of one category and cancelling a collect.
 */
public interface BusinessProspectContract {

    interface View extends BaseView<Presenter> {
        void onCollectList(List<CollectBossSayEntity> entities);

        /**
         * Receives failures of both the list request and the cancel request.
         */
        void onCollectFail(int code, String msg);

        void onCancelCollectSuccess();
    }

    interface Presenter {
        void loadCollectList(String page, int type);

        void cancelCollect(String articleId);
    }
}
