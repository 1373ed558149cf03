/*
 * Loads a page of the user's collects of one category and cancels a collect, for the prospect
 * pages. It uses the same list and cancel requests as CollectBossSayPresenter but has no package
 * loading. The constructor registers itself with the view.
 */
package com.pellenex.zhimayuedu.model.mine.collect.presenter;

import com.google.gson.reflect.TypeToken;
import com.pellenex.zhimayuedu.data.DataManager;
import com.pellenex.zhimayuedu.entity.CollectBossSayEntity;
import com.pellenex.zhimayuedu.model.mine.collect.contract.BusinessProspectContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the user's collects of a category and cancels a collect for the prospect pages.
 */
public class CollectBusinessProspectPresenter implements BusinessProspectContract.Presenter {

    private final DataManager dataManager;
    private final BusinessProspectContract.View view;

    public CollectBusinessProspectPresenter(DataManager dataManager, BusinessProspectContract.View view) {
        this.dataManager = dataManager;
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void loadCollectList(String page, int type) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        // The category goes out as text, e.g. 3 becomes "3".
        params.put("type", String.valueOf(type));
        dataManager.get("api/mine/collect/list", params, new TypeToken<List<CollectBossSayEntity>>() {
        }.getType(), new DataManager.Callback<List<CollectBossSayEntity>>() {
            @Override
            public void onSuccess(List<CollectBossSayEntity> data) {
                view.onCollectList(data);
            }

            @Override
            public void onError(int code, String msg) {
                // List failures and cancel failures both arrive here.
                view.onCollectFail(code, msg);
            }
        });
    }

    @Override
    public void cancelCollect(String articleId) {
        Map<String, String> params = new HashMap<>();
        params.put("articleId", articleId);
        // Only the outcome matters; the parsed Object is never read.
        dataManager.post("api/mine/collect/cancel", params, Object.class, new DataManager.Callback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // Gives the view no data; it has to reload or remove the row itself.
                view.onCancelCollectSuccess();
            }

            @Override
            public void onError(int code, String msg) {
                view.onCollectFail(code, msg);
            }
        });
    }
}
