/*
 * Shows one day's boss entries under a header row and opens a chosen entry as a web page. The date
 * and type extras drive the first presenter load and the title, and results arrive through
 * showDailyDynamics. Membership works as on the search screen: member_level in preferences and pay
 * events on EventBus set memberFlag, the loaded member list sets hasMember, and both go into the
 * detail URL built on item click.
 */
package com.pellenex.zhimayuedu.model.information.say;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pellenex.commlib.util.SpUtils;
import com.pellenex.commlib.util.ToastUtils;
import com.pellenex.commlib.base.BaseAct;
import com.pellenex.commlib.widget.LoadFrameLayout;
import com.pellenex.commlib.widget.TitleBar;
import com.pellenex.zhimayuedu.R;
import com.pellenex.zhimayuedu.SesameApplication;
import com.pellenex.zhimayuedu.comm.constant.AppUrls;
import com.pellenex.zhimayuedu.data.DataManager;
import com.pellenex.zhimayuedu.entity.BossSearchResultEntity;
import com.pellenex.zhimayuedu.entity.MyMemberEntity;
import com.pellenex.zhimayuedu.entity.eventbus.EventMessageEntity;
import com.pellenex.zhimayuedu.model.information.say.contract.DailyDynamicContract;
import com.pellenex.zhimayuedu.model.information.say.adapter.BossDailyDynamicAdapter;
import com.pellenex.zhimayuedu.model.information.say.presenter.DailyDynamicPresenter;
import com.pellenex.zhimayuedu.model.mine.member.contract.MemberContract;
import com.pellenex.zhimayuedu.model.mine.member.presenter.MemberPresenter;
import com.pellenex.zhimayuedu.model.webview.WebViewAct;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DailyDynamicActivity extends BaseAct<DailyDynamicContract.Presenter> implements DailyDynamicContract.View, MemberContract.MemberView {
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.load_frame_layout)
    LoadFrameLayout mLoadFrameLayout;

    private BossDailyDynamicAdapter adapter;
    private String date;
    private String type;

    private MemberPresenter memberPresenter;
    private boolean hasMember;
    private boolean isMember;
    /**
     * 1 when member_level is 1 or 4, otherwise 0; sent as the vip URL parameter.
     */
    private int memberFlag;

    @Override
    protected void getBundleExtras(Bundle bundle) {
        super.getBundleExtras(bundle);
        date = bundle.getString("date");
        type = bundle.getString("type");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_daily_dynamic;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        isMember = SpUtils.getInt(mContext, "member_level", 0) == 1 || SpUtils.getInt(mContext, "member_level", 0) == 4;
        if (isMember) {
            memberFlag = 1;
        } else {
            memberFlag = 0;
        }
        // The instance is not stored here; the load on the next line goes through mPresenter.
        new DailyDynamicPresenter(DataManager.getInstance(this), this);
        // Passes an empty first argument plus the date and type extras; the result comes back
        // through showDailyDynamics.
        mPresenter.loadData("", date, type);
        memberPresenter = new MemberPresenter(DataManager.getInstance(this), this);
        memberPresenter.loadMemberList();
        // A null or empty date gives an empty title.
        mTitleBar.setTitle(formatDate(date));
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new BossDailyDynamicAdapter(R.layout.item_boss_daily_dynamic, null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        // The header is inflated once here and placed above the data rows.
        adapter.addHeaderView(createHeaderView());

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast holds because the adapter is filled only from the
                // BossSearchResultEntity lists given to showDailyDynamics.
                BossSearchResultEntity bossSearchResultEntity = (BossSearchResultEntity) adapter.getItem(position);


                int xzvip;
                if (hasMember) {
                    xzvip = 1;
                } else {
                    xzvip = 0;
                }


                // Built as on the search screen, from the stored user token, the item id,
                // memberFlag, the type extra and hasMember as xzvip.
                String url = AppUrls.BOSS_DETAIL_URL + SpUtils.getString(SesameApplication.getInstance(), "utoken", "") + "&id=" + bossSearchResultEntity.id + "&vip=" + memberFlag + "&type=" + type + "&xzvip=" + xzvip;
                openWebPage(url);
            }
        });
    }

    /**
     * Takes characters 0–3, 5–6 and 8–9 and joins them with " / ", dropping whatever sits at
     * positions 4 and 7, so "yyyy-MM-dd" becomes "yyyy / MM / dd". Any non-empty input shorter
     * than 10 characters throws StringIndexOutOfBoundsException.
     */
    private String formatDate(String time) {
        String result = "";
        if (TextUtils.isEmpty(time)) {
            return result;
        }
        result = time.substring(0, 4) + " / " + time.substring(5, 7) + " / " + time.substring(8, 10);
        return result;
    }

    private void openWebPage(String webUrl) {
        Bundle params = new Bundle();
        params.putString("webUrl", webUrl);
        params.putBoolean("show_title", true);
        openActivity(WebViewAct.class, params);
    }

    /**
     * 创建RecyclerView的头部view
     *
     * @return 需要添加的头部view
     */
    private View createHeaderView() {
        return View.inflate(mContext, R.layout.header_dyily_dynamic, null);
    }


    @Override
    public void showDailyDynamics(List<BossSearchResultEntity> bossSearchResultEntityList) {
        // A null list leaves the rows as they are; an empty list replaces them with nothing, since
        // this screen has no separate empty view.
        if (bossSearchResultEntityList != null) {
            adapter.setNewData(bossSearchResultEntityList);
        }
    }

    @Override
    public void showError(int code, String msg) {
        // Only a toast is shown; the current rows stay.
        ToastUtils.show(msg);
    }

    @Override
    public void onMemberList(List<MyMemberEntity> entityList) {
        // Any entry of type 1 or 2 makes hasMember true; other types count as no member.
        if (entityList.size() == 0) {
            hasMember = false;
        } else {
            for (MyMemberEntity myMemberEntity : entityList) {
                if (myMemberEntity.memberType == 1 || myMemberEntity.memberType == 2) {
                    hasMember = true;
                    break;
                } else {
                    hasMember = false;
                }
            }
        }
    }

    @Override
    public void showMemberError(int code, String msg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops bus delivery to the destroyed activity; unlike the search screen there is no
        // handler queue to clear.
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventMessageEntity event) {
        // getData() is cast to int, so a pay_suc event must carry an Integer. For example, pay_suc
        // with 4 stores level 4 and sets memberFlag to 1, while common_member stores 0 and sets
        // memberFlag to 0.
        if (event.getType().equals("pay_suc") && (int) event.getData() == 1) {
            SpUtils.putInt(mContext, "member_level", 1);
            isMember = true;
            memberFlag=1;
        }

        if (event.getType().equals("pay_suc") && (int) event.getData() == 4) {
            SpUtils.putInt(mContext, "member_level", 4);
            isMember = true;
            memberFlag=1;
        }

        if (event.getType().equals("common_member")) {
            SpUtils.putInt(mContext, "member_level", 0);
            isMember = false;
            memberFlag=0;
        }
    }
}
