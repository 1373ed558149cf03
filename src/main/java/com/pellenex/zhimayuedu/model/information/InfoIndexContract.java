package com.pellenex.zhimayuedu.model.information;

import com.pellenex.commlib.base.BaseView;
import com.pellenex.zhimayuedu.entity.InfoIndexEntity;

import java.util.List;

/**
 * The information categories, shown as tabs by the information tab and by the collections.
 */
public interface InfoIndexContract {

    interface InfoIndexView extends BaseView<InfoIndexPresenter> {
        void showCategories(List<InfoIndexEntity> entities);

        void showError(int code, String msg);
    }

    interface InfoIndexPresenter {
        void loadData();
    }
}
