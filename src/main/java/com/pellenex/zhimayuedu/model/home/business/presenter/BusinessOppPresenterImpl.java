/*
 * Requests one page of the business list for a given type and passes the parsed list to
 * showBusinessOpps, or the code and message to showError. It follows the same flow as the
 * release-list presenter but reads the business list path. The constructor registers the presenter
 * with the view, and each loadBusinessOpps call sends a fresh request.
 */
package com.pellenex.zhimayuedu.model.home.business.presenter;

import com.google.gson.reflect.TypeToken;
import com.pellenex.zhimayuedu.data.DataManager;
import com.pellenex.zhimayuedu.entity.BusinessOppEntity;
import com.pellenex.zhimayuedu.model.home.business.contract.BusinessOppContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads one page of business opportunities, with the user's answer status of each.
 */
public class BusinessOppPresenterImpl implements BusinessOppContract.BusinessOppPresenter {

    private final DataManager dataManager;
    private final BusinessOppContract.BusinessOppView view;

    public BusinessOppPresenterImpl(DataManager dataManager, BusinessOppContract.BusinessOppView view) {
        this.dataManager = dataManager;
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void loadBusinessOpps(int page, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("type", type);
        // The TypeToken captures List<BusinessOppEntity> so the reply parses into entities; the
        // page is sent as a string, for example page 1 as "1".
        dataManager.get("api/business/list", params, new TypeToken<List<BusinessOppEntity>>() {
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
