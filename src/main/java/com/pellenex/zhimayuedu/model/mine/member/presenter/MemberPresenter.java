/*
 * Fetches the user's member list with a parameterless GET. It hands the list to onMemberList, or
 * the error to showMemberError.
 */
package com.pellenex.zhimayuedu.model.mine.member.presenter;

import com.google.gson.reflect.TypeToken;
import com.pellenex.zhimayuedu.data.DataManager;
import com.pellenex.zhimayuedu.entity.MyMemberEntity;
import com.pellenex.zhimayuedu.model.mine.member.contract.MemberContract;

import java.util.List;

/**
 * Loads the user's member list for any screen that shows member-only content.
 */
public class MemberPresenter implements MemberContract.MemberPresenter {

    private final DataManager dataManager;
    private final MemberContract.MemberView view;

    /**
     * Unlike the other presenters, it does not call setPresenter: MemberView has no such method,
     * so the view keeps its own reference.
     */
    public MemberPresenter(DataManager dataManager, MemberContract.MemberView view) {
        this.dataManager = dataManager;
        this.view = view;
    }

    @Override
    public void loadMemberList() {
        // The TypeToken subclass preserves the List<MyMemberEntity> type so the body is parsed
        // into member entities.
        dataManager.get("api/member/list", null, new TypeToken<List<MyMemberEntity>>() {
        }.getType(), new DataManager.Callback<List<MyMemberEntity>>() {
            @Override
            public void onSuccess(List<MyMemberEntity> data) {
                view.onMemberList(data);
            }

            @Override
            public void onError(int code, String msg) {
                view.showMemberError(code, msg);
            }
        });
    }
}
