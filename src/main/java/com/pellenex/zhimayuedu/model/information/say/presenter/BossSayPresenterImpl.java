/*
 * Sends the page as the only parameter of a GET for the boss-say list. It passes the parsed
 * BossSayEntity to showData, or the error code and message to showError. The constructor registers
 * itself with the view, so the view holds its presenter as soon as it is built.
 */
package com.pellenex.zhimayuedu.model.information.say.presenter;

import com.pellenex.zhimayuedu.data.DataManager;
import com.pellenex.zhimayuedu.entity.BossSayEntity;
import com.pellenex.zhimayuedu.model.information.say.contract.BossSayContract;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads a page of the boss-say list for its view.
 */
public class BossSayPresenterImpl implements BossSayContract.BossSayPresenter {

    private final DataManager dataManager;
    private final BossSayContract.BossSayView view;

    public BossSayPresenterImpl(DataManager dataManager, BossSayContract.BossSayView view) {
        this.dataManager = dataManager;
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void loadData(String page) {
        Map<String, String> params = new HashMap<>();
        // The page travels as the caller's string, unchanged.
        params.put("page", page);
        dataManager.get("api/info/boss/say", params, BossSayEntity.class, new DataManager.Callback<BossSayEntity>() {
            @Override
            public void onSuccess(BossSayEntity data) {
                view.showData(data);
            }

            @Override
            public void onError(int code, String msg) {
                view.showError(code, msg);
            }
        });
    }
}
