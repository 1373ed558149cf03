/*
 * Publishes a new ad in one multipart upload. The text inputs become form fields and the four
 * image paths become files. The server's reply, parsed as a BusinessOppEntity, goes to the view's
 * onPayIdLoaded, and a failure passes the code and message to showError. The constructor registers
 * the presenter with the view.
 */
package com.pellenex.zhimayuedu.model.home.business.presenter;

import com.pellenex.zhimayuedu.data.DataManager;
import com.pellenex.zhimayuedu.entity.BusinessOppEntity;
import com.pellenex.zhimayuedu.model.home.business.contract.BusinessOppRelContract;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Uploads a new ad with its cover and detail images; the server answers the pay id.
 */
public class BusinessOppRelPresenter implements BusinessOppRelContract.Presenter {

    private final DataManager dataManager;
    private final BusinessOppRelContract.View view;

    public BusinessOppRelPresenter(DataManager dataManager, BusinessOppRelContract.View view) {
        this.dataManager = dataManager;
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void releaseBusinessOpp(String price, String number, String title, String adContent, String question,
                                   String correctAnswer, String errorAnswer1, String errorAnswer2, String contact,
                                   String coverPath, String detailPath1, String detailPath2, String detailPath3,
                                   String type) {
        // The server field names differ from the parameter names. The correct answer is sent as
        // answer1 and the two wrong ones as answer2 and answer3, so the order of those three puts
        // decides which answer the server receives as answer1.
        Map<String, String> fields = new HashMap<>();
        fields.put("amountMoney", price);
        fields.put("amountNumber", number);
        fields.put("adTitle", title);
        fields.put("adContent", adContent);
        fields.put("question", question);
        fields.put("answer1", correctAnswer);
        fields.put("answer2", errorAnswer1);
        fields.put("answer3", errorAnswer2);
        fields.put("contactWay", contact);
        fields.put("type", type);
        Map<String, File> files = new HashMap<>();
        // Each path is wrapped without a check, and new File throws NullPointerException on a null
        // path, so all four image paths must be non-null before this runs.
        files.put("coverImage", new File(coverPath));
        files.put("detailImage1", new File(detailPath1));
        files.put("detailImage2", new File(detailPath2));
        files.put("detailImage3", new File(detailPath3));
        dataManager.upload("api/release/publish", fields, files, BusinessOppEntity.class,
                new DataManager.Callback<BusinessOppEntity>() {
                    @Override
                    public void onSuccess(BusinessOppEntity data) {
                        view.onPayIdLoaded(data);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        view.showError(code, msg);
                    }
                });
    }
}
