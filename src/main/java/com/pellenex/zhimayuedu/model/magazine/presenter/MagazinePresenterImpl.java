/*
 * Fetches the user's magazines for the sync and posts the page read in an issue. syncMagazines
 * always ends the loading state before reporting a list, an empty result or an error.
 * uploadReadPage is fire-and-forget unless it fails. The constructor registers itself with the
 * view.
 */
package com.pellenex.zhimayuedu.model.magazine.presenter;

import com.google.gson.reflect.TypeToken;
import com.pellenex.zhimayuedu.data.DataManager;
import com.pellenex.zhimayuedu.entity.UserMagazineEntity;
import com.pellenex.zhimayuedu.model.magazine.contract.MagazineContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the user's magazines for the sync and uploads the page read in an issue.
 */
public class MagazinePresenterImpl implements MagazineContract.MagazinePresenter {

    private final DataManager dataManager;
    private final MagazineContract.MagazineView view;

    public MagazinePresenterImpl(DataManager dataManager, MagazineContract.MagazineView view) {
        this.dataManager = dataManager;
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void syncMagazines() {
        dataManager.get("api/magazine/mine", null, new TypeToken<List<UserMagazineEntity>>() {
        }.getType(), new DataManager.Callback<List<UserMagazineEntity>>() {
            @Override
            public void onSuccess(List<UserMagazineEntity> data) {
                // Hides loading first in both callbacks, so the view leaves its loading state
                // whichever way the request ends.
                view.onHideLoading();
                // A null body and an empty list are handled alike: neither reaches
                // onMagazinesLoaded.
                if (data == null || data.isEmpty()) {
                    // Code 0 with an empty message marks a successful but empty response, not a
                    // server error.
                    view.onDataEmpty(0, "");
                } else {
                    view.onMagazinesLoaded(data);
                }
            }

            @Override
            public void onError(int code, String msg) {
                view.onHideLoading();
                view.showError(code, msg);
            }
        });
    }

    @Override
    public void uploadReadPage(String itemId, int page) {
        Map<String, String> params = new HashMap<>();
        params.put("itemId", itemId);
        // The page goes over the wire as text, e.g. 12 becomes "12".
        params.put("page", String.valueOf(page));
        dataManager.post("api/magazine/readPage", params, Object.class, new DataManager.Callback<Object>() {
            // Success needs no view update, so the result is ignored.
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(int code, String msg) {
                view.showError(code, msg);
            }
        });
    }
}
