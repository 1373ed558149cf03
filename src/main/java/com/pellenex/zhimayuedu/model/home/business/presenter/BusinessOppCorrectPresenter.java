/*
 * Fetches one ad from the business ad endpoint and passes it to the view's showAd, or passes the
 * error code and message to onFailure. The constructor registers the presenter with the view, and
 * each loadAd call sends its own request with no parameters.
 */
package com.pellenex.zhimayuedu.model.home.business.presenter;

import com.pellenex.zhimayuedu.data.DataManager;
import com.pellenex.zhimayuedu.entity.AdEntity;
import com.pellenex.zhimayuedu.model.home.business.contract.BusinessOppCorrectContract;

/**
 * Loads the ad of the result screen.
 */
public class BusinessOppCorrectPresenter implements BusinessOppCorrectContract.BusinessOppPresenter {

    private final DataManager dataManager;
    private final BusinessOppCorrectContract.BusinessOppView view;

    public BusinessOppCorrectPresenter(DataManager dataManager, BusinessOppCorrectContract.BusinessOppView view) {
        this.dataManager = dataManager;
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void loadAd() {
        // The reply is parsed as a single AdEntity, not as a list.
        dataManager.get("api/business/ad", null, AdEntity.class, new DataManager.Callback<AdEntity>() {
            @Override
            public void onSuccess(AdEntity data) {
                view.showAd(data);
            }

            @Override
            public void onError(int code, String msg) {
                view.onFailure(code, msg);
            }
        });
    }
}
