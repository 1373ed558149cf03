/*
 * Loads one day's items by calling the same search request as BossSearchPresenter with keyword,
 * date and type. The list goes to showDailyDynamics, or the error to showError. The constructor
 * registers itself with the view.
 */
package com.pellenex.zhimayuedu.model.information.say.presenter;

import com.google.gson.reflect.TypeToken;
import com.pellenex.zhimayuedu.data.DataManager;
import com.pellenex.zhimayuedu.entity.BossSearchResultEntity;
import com.pellenex.zhimayuedu.model.information.say.contract.DailyDynamicContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the items of one day (the boss search, narrowed to the date).
 */
public class DailyDynamicPresenter implements DailyDynamicContract.Presenter {

    private final DataManager dataManager;
    private final DailyDynamicContract.View view;

    public DailyDynamicPresenter(DataManager dataManager, DailyDynamicContract.View view) {
        this.dataManager = dataManager;
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void loadData(String keyword, String date, String type) {
        // The caller narrows the search by passing the day as date; this class only forwards the
        // values.
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("date", date);
        params.put("type", type);
        // The TypeToken subclass carries the List<BossSearchResultEntity> element type to the
        // parser, so each entry arrives typed.
        dataManager.get("api/info/boss/search", params, new TypeToken<List<BossSearchResultEntity>>() {
        }.getType(), new DataManager.Callback<List<BossSearchResultEntity>>() {
            @Override
            public void onSuccess(List<BossSearchResultEntity> data) {
                view.showDailyDynamics(data);
            }

            @Override
            public void onError(int code, String msg) {
                view.showError(code, msg);
            }
        });
    }
}
