package com.pellenex.zhimayuedu.model.home.business.contract;

import com.pellenex.commlib.base.BaseView;
import com.pellenex.zhimayuedu.entity.BusinessOppEntity;

/**
 * Releasing an ad: its texts and image files go to the server, which answers the pay id.
 */
public interface BusinessOppRelContract {

    interface View extends BaseView<Presenter> {
        /** pay.id is the id of the order that pays for the ad. */
        void onPayIdLoaded(BusinessOppEntity pay);

        void showError(int code, String msg);
    }

    interface Presenter {
        /** coverPath and detailPath1..3 are the image files (a missing file is left out). */
        void releaseBusinessOpp(String price, String number, String title, String adContent, String question,
                                String correctAnswer, String errorAnswer1, String errorAnswer2, String contact,
                                String coverPath, String detailPath1, String detailPath2, String detailPath3, String type);
    }
}
