/*
 * On start, fetches the index of names with a parameterless GET. It passes the BossSearchEntity to
 * showSearchData, or the code and message to showError. The constructor registers itself with the
 * view.
 */
package com.pellenex.zhimayuedu.model.information.say.presenter;

import com.pellenex.zhimayuedu.data.DataManager;
import com.pellenex.zhimayuedu.entity.BossSearchEntity;
import com.pellenex.zhimayuedu.model.information.say.contract.BossSearchContract;

/**
 * Loads the boss search's index of names for the search page.
 */
public class BossSearchPresenterImpl implements BossSearchContract.BossSearchPresenter {

    private final DataManager dataManager;
    private final BossSearchContract.BossSearchView view;

    public BossSearchPresenterImpl(DataManager dataManager, BossSearchContract.BossSearchView view) {
        this.dataManager = dataManager;
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        // Null instead of a map: this request carries no query parameters.
        dataManager.get("api/info/boss/names", null, BossSearchEntity.class, new DataManager.Callback<BossSearchEntity>() {
            @Override
            public void onSuccess(BossSearchEntity data) {
                view.showSearchData(data);
            }

            @Override
            public void onError(int code, String msg) {
                view.showError(code, msg);
            }
        });
    }
}
