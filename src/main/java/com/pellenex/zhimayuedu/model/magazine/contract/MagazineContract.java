package com.pellenex.zhimayuedu.model.magazine.contract;

import com.pellenex.commlib.base.BaseView;
import com.pellenex.zhimayuedu.entity.UserMagazineEntity;

import java.util.List;

/**
 * The magazine tab: the user's magazines to sync and the read page to upload.
 */
public interface MagazineContract {

    interface MagazineView extends BaseView<MagazinePresenter> {
        void onMagazinesLoaded(List<UserMagazineEntity> magazines);

        void onHideLoading();

        void showError(int code, String error);

        void onDataEmpty(int code, String error);
    }

    interface MagazinePresenter {
        void syncMagazines();

        void uploadReadPage(String itemId, int page);
    }
}
