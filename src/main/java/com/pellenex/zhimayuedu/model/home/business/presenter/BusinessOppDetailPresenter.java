/*
 * Serves the ad detail screen with two independent requests. getBusinessOppDetail reads an ad's
 * detail by id and type and passes it to showDetail. takeBonus posts the chosen answer and passes
 * the server's string reply to onTakeBonusSuccess. Each failure goes to its own view method with
 * the code and message, and the constructor registers the presenter with the view before either
 * call is made.
 */
package com.pellenex.zhimayuedu.model.home.business.presenter;

import com.pellenex.zhimayuedu.data.DataManager;
import com.pellenex.zhimayuedu.entity.BusinessOppDetailEntity;
import com.pellenex.zhimayuedu.model.home.business.contract.BusinessOppDetailContract;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads an ad's detail and sends the chosen answer; the server pays out a share of the amount
 * for a right answer.
 */
public class BusinessOppDetailPresenter implements BusinessOppDetailContract.Presenter {

    private final DataManager dataManager;
    private final BusinessOppDetailContract.View view;

    public BusinessOppDetailPresenter(DataManager dataManager, BusinessOppDetailContract.View view) {
        this.dataManager = dataManager;
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void getBusinessOppDetail(String id, String type) {
        // Both values go into the map as given, so a null id or type is stored as a null value.
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("type", type);
        dataManager.get("api/business/detail", params, BusinessOppDetailEntity.class,
                new DataManager.Callback<BusinessOppDetailEntity>() {
                    @Override
                    public void onSuccess(BusinessOppDetailEntity data) {
                        view.showDetail(data);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        view.showError(code, msg);
                    }
                });
    }

    @Override
    public void takeBonus(int answer, int type, String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        // The answer and type are sent as decimal strings because all request parameters are
        // strings; for example, answer 2 becomes "2".
        params.put("answer", String.valueOf(answer));
        params.put("type", String.valueOf(type));
        // Unlike the detail read, this is a POST, and the reply is read as a plain String that
        // reaches the view unchanged as the money.
        dataManager.post("api/business/answer", params, String.class, new DataManager.Callback<String>() {
            @Override
            public void onSuccess(String money) {
                view.onTakeBonusSuccess(money);
            }

            @Override
            public void onError(int code, String msg) {
                view.onTakeBonusFailed(code, msg);
            }
        });
    }
}
