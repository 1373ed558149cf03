/*
 * Takes a phone number and posts it to the login request. On success it saves the returned token
 * and invite code and broadcasts a login event tagged with the screen that opened it. The phone is
 * trimmed and checked before any request is made, and errors only show a toast, leaving the form
 * open for another try.
 */
package com.pellenex.zhimayuedu.model.mine.user;

import android.os.Bundle;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.pellenex.commlib.base.BaseAct;
import com.pellenex.commlib.util.SpUtils;
import com.pellenex.commlib.util.StringUtils;
import com.pellenex.commlib.util.ToastUtils;
import com.pellenex.zhimayuedu.R;
import com.pellenex.zhimayuedu.data.DataManager;
import com.pellenex.zhimayuedu.entity.eventbus.EventMessageEntity;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Sign-in is not rebuilt: a plain form that asks the server for a token for the phone number,
 * stores it as "utoken", tells the screen that sent the user here ("fromAct") and finishes.
 */
public class LoginAct extends BaseAct<Object> {

    /**
     * The sender's tag, echoed in the login event; empty when the extras do not name one.
     */
    private String fromAct = "";

    @Override
    protected int getLayoutId() {
        return R.layout.act_login;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // The "" default keeps fromAct non-null when the key is absent.
        fromAct = extras.getString("fromAct", "");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        EditText phone = findViewById(R.id.et_phone);
        // Trims before validating, so a phone of only spaces counts as empty.
        findViewById(R.id.btn_login).setOnClickListener(v -> login(phone.getText().toString().trim()));
    }

    private void login(String phone) {
        // Stops with a toast and sends nothing when the phone is empty.
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.show(getString(R.string.input_phone));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        DataManager.getInstance(this).post("api/user/login", params, JsonObject.class,
                new DataManager.Callback<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject data) {
                        // "token" is read without a has() check, so the response is expected to
                        // carry it.
                        SpUtils.putString(mContext, "utoken", data.get("token").getAsString());
                        // "inviteCode" is optional; when it is absent an empty string is stored,
                        // replacing any earlier code.
                        SpUtils.putString(mContext, "inviteCode",
                                data.has("inviteCode") ? data.get("inviteCode").getAsString() : "");
                        // Posted after both values are stored, so listeners that react to
                        // "login_suc" can already read the token.
                        EventBus.getDefault().post(new EventMessageEntity("login_suc", fromAct));
                        finish();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Shows the server's message and stays on the form for another try.
                        ToastUtils.show(msg);
                    }
                });
    }
}
