package com.pellenex.zhimayuedu.model.information.say.contract;

import com.pellenex.commlib.base.BaseView;
import com.pellenex.zhimayuedu.entity.BossSearchEntity;
import com.pellenex.zhimayuedu.entity.BossSearchResultEntity;

import java.util.List;

/**
 * The boss search: the index page of names (BossSearchView) and the results of a search (View).
 */
public interface BossSearchContract {

    interface BossSearchView extends BaseView<BossSearchPresenter> {
        void showSearchData(BossSearchEntity entity);

        void showError(int code, String message);
    }

    interface BossSearchPresenter {
        /** Loads the hot names and all names. */
        void start();
    }

    interface View extends BaseView<Presenter> {
        void showSearchResults(List<BossSearchResultEntity> entityList);

        void showError(int code, String msg);
    }

    interface Presenter {
        /** Items whose name or title holds the keyword; a non-empty date keeps that day's only. */
        void search(String keyword, String date, String type);
    }
}
