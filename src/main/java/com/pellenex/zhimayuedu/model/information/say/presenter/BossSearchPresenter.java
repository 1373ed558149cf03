/*
 * Runs a GET search with keyword, date and type, and hands the parsed list to showSearchResults or
 * the error to showError. It makes the same request as DailyDynamicPresenter and differs only in
 * the view method it feeds. The constructor registers itself with the view.
 */
package com.pellenex.zhimayuedu.model.information.say.presenter;

import com.google.gson.reflect.TypeToken;
import com.pellenex.zhimayuedu.data.DataManager;
import com.pellenex.zhimayuedu.entity.BossSearchResultEntity;
import com.pellenex.zhimayuedu.model.information.say.contract.BossSearchContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs a boss search for the results screen.
 */
public class BossSearchPresenter implements BossSearchContract.Presenter {

    private final DataManager dataManager;
    private final BossSearchContract.View view;

    public BossSearchPresenter(DataManager dataManager, BossSearchContract.View view) {
        this.dataManager = dataManager;
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void search(String keyword, String date, String type) {
        // All three keys are always put, even when a value is null or empty.
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("date", date);
        params.put("type", type);
        // An anonymous TypeToken subclass keeps the generic List<BossSearchResultEntity> type at
        // runtime, which plain List.class would lose. The response can therefore be parsed as a
        // list of entities rather than raw maps.
        dataManager.get("api/info/boss/search", params, new TypeToken<List<BossSearchResultEntity>>() {
        }.getType(), new DataManager.Callback<List<BossSearchResultEntity>>() {
            @Override
            public void onSuccess(List<BossSearchResultEntity> data) {
                view.showSearchResults(data);
            }

            @Override
            public void onError(int code, String msg) {
                view.showError(code, msg);
            }
        });
    }
}
