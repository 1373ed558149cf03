package com.pellenex.zhimayuedu.model.home.business.contract;

import com.pellenex.commlib.base.BaseView;
import com.pellenex.zhimayuedu.entity.AdEntity;

/**
 * The result screen of a right answer: the ad it shows.
 */
public interface BusinessOppCorrectContract {

    interface BusinessOppView extends BaseView<BusinessOppPresenter> {
        void showAd(AdEntity data);

        void onFailure(int code, String msg);
    }

    interface BusinessOppPresenter {
        void loadAd();
    }
}
