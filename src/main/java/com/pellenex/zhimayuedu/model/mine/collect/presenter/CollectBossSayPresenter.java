/*
 * Loads a page of the user's collects of one category, cancels a collect by article id, and loads
 * member packages of a type. Each request is an independent GET or POST whose result goes to the
 * matching view callback. The constructor registers itself with the view.
 */
package com.pellenex.zhimayuedu.model.mine.collect.presenter;

import com.google.gson.reflect.TypeToken;
import com.pellenex.zhimayuedu.data.DataManager;
import com.pellenex.zhimayuedu.entity.CollectBossSayEntity;
import com.pellenex.zhimayuedu.entity.PayPackageListEntity;
import com.pellenex.zhimayuedu.model.mine.collect.contract.BossSayContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the user's collects of a category, cancels a collect and loads the member packages of a
 * type for the boss-say page.
 */
public class CollectBossSayPresenter implements BossSayContract.Presenter {

    private final DataManager dataManager;
    private final BossSayContract.View view;

    public CollectBossSayPresenter(DataManager dataManager, BossSayContract.View view) {
        this.dataManager = dataManager;
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void loadCollectList(String page, int type) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        // The int category is sent as text, e.g. 2 becomes "2".
        params.put("type", String.valueOf(type));
        dataManager.get("api/mine/collect/list", params, new TypeToken<List<CollectBossSayEntity>>() {
        }.getType(), new DataManager.Callback<List<CollectBossSayEntity>>() {
            @Override
            public void onSuccess(List<CollectBossSayEntity> data) {
                view.onCollectList(data);
            }

            @Override
            public void onError(int code, String msg) {
                // Shares onCollectFail with cancelCollect, so the callback alone does not tell
                // which request failed.
                view.onCollectFail(code, msg);
            }
        });
    }

    @Override
    public void cancelCollect(String articleId) {
        Map<String, String> params = new HashMap<>();
        params.put("articleId", articleId);
        // The response body is parsed as a plain Object and ignored; only success or failure
        // matters.
        dataManager.post("api/mine/collect/cancel", params, Object.class, new DataManager.Callback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // Carries no data; the view has to refresh its list itself if it wants the change
                // shown.
                view.onCancelCollectSuccess();
            }

            @Override
            public void onError(int code, String msg) {
                view.onCollectFail(code, msg);
            }
        });
    }

    @Override
    public void loadPayPackages(final int type) {
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        dataManager.get("api/mine/packages", params, new TypeToken<List<PayPackageListEntity>>() {
        }.getType(), new DataManager.Callback<List<PayPackageListEntity>>() {
            @Override
            public void onSuccess(List<PayPackageListEntity> data) {
                // Echoes the requested type, so answers to several loads can be told apart even if
                // they return out of order.
                view.onPackageList(data, type);
            }

            @Override
            public void onError(int code, String msg) {
                view.onPackageFail(code, msg);
            }
        });
    }
}
