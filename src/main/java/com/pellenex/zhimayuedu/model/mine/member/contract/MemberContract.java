package com.pellenex.zhimayuedu.model.mine.member.contract;

import com.pellenex.zhimayuedu.entity.MyMemberEntity;

import java.util.List;

/**
 * The user's memberships. The view keeps its own presenter; MemberPresenter only reports here.
 */
public interface MemberContract {

    interface MemberView {
        void onMemberList(List<MyMemberEntity> entities);

        void showMemberError(int code, String msg);
    }

    interface MemberPresenter {
        void loadMemberList();
    }
}
