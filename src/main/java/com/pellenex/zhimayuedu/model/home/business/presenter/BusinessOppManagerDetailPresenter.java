/*
 * Reads the detail of one of the user's ads by id and type from the release detail endpoint. It
 * passes the result to the view's showDetail, or the error code and message to showError. The
 * result parses into the same BusinessOppDetailEntity the answering screen uses, but it comes from
 * a different path. The constructor registers the presenter with the view.
 */
package com.pellenex.zhimayuedu.model.home.business.presenter;

import com.pellenex.zhimayuedu.data.DataManager;
import com.pellenex.zhimayuedu.entity.BusinessOppDetailEntity;
import com.pellenex.zhimayuedu.model.home.business.contract.BusinessOppManagerDetailContract;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the detail of one of the user's own ads.
 */
public class BusinessOppManagerDetailPresenter implements BusinessOppManagerDetailContract.Presenter {

    private final DataManager dataManager;
    private final BusinessOppManagerDetailContract.View view;

    public BusinessOppManagerDetailPresenter(DataManager dataManager, BusinessOppManagerDetailContract.View view) {
        this.dataManager = dataManager;
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void loadDetail(String id, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("type", type);
        // Each call sends a new request, and no result is kept between calls.
        dataManager.get("api/release/detail", params, BusinessOppDetailEntity.class,
                new DataManager.Callback<BusinessOppDetailEntity>() {
                    @Override
                    public void onSuccess(BusinessOppDetailEntity data) {
                        view.showDetail(data);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        view.showError(code, msg);
                    }
                });
    }
}
