/*
 * Requests one page of the release list for a given type and hands the parsed list to the view's
 * showBusinessOpps, or the code and message to showError. The presenter keeps only its data
 * manager and view, so the caller holds the paging state; the constructor registers the presenter
 * with the view.
 */
package com.pellenex.zhimayuedu.model.home.business.presenter;

import com.google.gson.reflect.TypeToken;
import com.pellenex.zhimayuedu.data.DataManager;
import com.pellenex.zhimayuedu.entity.BusinessOppEntity;
import com.pellenex.zhimayuedu.model.home.business.contract.BusinessOppManagerContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the pages of the user's own ads.
 */
public class BusinessOppManagerPresenter implements BusinessOppManagerContract.Presenter {

    private final DataManager dataManager;
    private final BusinessOppManagerContract.View view;

    public BusinessOppManagerPresenter(DataManager dataManager, BusinessOppManagerContract.View view) {
        this.dataManager = dataManager;
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void getBusinessOppList(int page, String type) {
        Map<String, String> params = new HashMap<>();
        // The page goes as its decimal string; for example, 3 is sent as "3".
        params.put("page", String.valueOf(page));
        params.put("type", type);
        // The anonymous TypeToken subclass keeps the generic List<BusinessOppEntity> type at run
        // time, so the JSON array parses into a list of entities.
        dataManager.get("api/release/list", params, new TypeToken<List<BusinessOppEntity>>() {
        }.getType(), new DataManager.Callback<List<BusinessOppEntity>>() {
            @Override
            public void onSuccess(List<BusinessOppEntity> data) {
                view.showBusinessOpps(data);
            }

            @Override
            public void onError(int code, String msg) {
                view.showError(code, msg);
            }
        });
    }
}
