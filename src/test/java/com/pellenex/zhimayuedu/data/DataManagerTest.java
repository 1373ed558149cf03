/*
 * Drives MemberPresenter against the stub server through a hand-written view that records what
 * reaches it in one list: member types on success, or the code and message on error. load waits
 * until the list is non-empty, so each test asserts on what the first callback delivered.
 */
package com.pellenex.zhimayuedu.data;

import static org.junit.Assert.assertEquals;

import com.pellenex.zhimayuedu.AppTest;
import com.pellenex.zhimayuedu.entity.MyMemberEntity;
import com.pellenex.zhimayuedu.model.mine.member.contract.MemberContract;
import com.pellenex.zhimayuedu.model.mine.member.presenter.MemberPresenter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class DataManagerTest extends AppTest {

    private final List<Object> seen = new ArrayList<>();

    private final MemberContract.MemberView view = new MemberContract.MemberView() {
        @Override
        public void onMemberList(List<MyMemberEntity> entities) {
            for (MyMemberEntity e : entities) {
                seen.add(e.memberType);
            }
        }

        @Override
        public void showMemberError(int code, String msg) {
            seen.add(code + " " + msg);
        }
    };

    private void load() {
        new MemberPresenter(DataManager.getInstance(RuntimeEnvironment.getApplication()), view).loadMemberList();
        waitFor(() -> !seen.isEmpty());
    }

    @Test
    public void serverErrorCodeReachesTheView() {
        load();
        // Without login no token is sent; the server answers 401, and the presenter passes the
        // code and message to the view.
        assertEquals("[401 请先登录]", seen.toString());
    }

    @Test
    public void dataReachesTheViewWithTheUsersToken() throws Exception {
        login("13800000001");
        load();
        // After login the token goes along, and the server returns this user's members, of types 1
        // and 3.
        assertEquals("[1, 3]", seen.toString());
    }
}
