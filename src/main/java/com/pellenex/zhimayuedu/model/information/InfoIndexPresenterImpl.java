/*
 * Fetches the list of information categories, with no parameters, and passes it to the view's
 * showCategories, or the error code and message to showError. The constructor registers the
 * presenter with the view, and each loadData call sends a new request.
 */
package com.pellenex.zhimayuedu.model.information;

import com.google.gson.reflect.TypeToken;
import com.pellenex.zhimayuedu.data.DataManager;
import com.pellenex.zhimayuedu.entity.InfoIndexEntity;

import java.util.List;

/**
 * Loads the information categories for its view.
 */
public class InfoIndexPresenterImpl implements InfoIndexContract.InfoIndexPresenter {

    private final DataManager dataManager;
    private final InfoIndexContract.InfoIndexView view;

    public InfoIndexPresenterImpl(DataManager dataManager, InfoIndexContract.InfoIndexView view) {
        this.dataManager = dataManager;
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void loadData() {
        // The TypeToken keeps the List<InfoIndexEntity> type so the reply parses into a list.
        dataManager.get("api/info/categories", null, new TypeToken<List<InfoIndexEntity>>() {
        }.getType(), new DataManager.Callback<List<InfoIndexEntity>>() {
            @Override
            public void onSuccess(List<InfoIndexEntity> data) {
                view.showCategories(data);
            }

            @Override
            public void onError(int code, String msg) {
                view.showError(code, msg);
            }
        });
    }
}
