/*
 * Lets the user search boss entries by keyword and open a chosen result as a web page. Each edit
 * of the search box is debounced through searchHandler, which calls the presenter's search and
 * passes the keyword to the adapter. Results come back through showSearchResults, which switches
 * between the empty view and the list. A member presenter reports the user's memberships into
 * hasMember, and member_level in shared preferences plus pay events from EventBus set memberFlag;
 * both values go into the detail URL built when an item is clicked. name and type come from
 * getBundleExtras and are read in initView.
 */
package com.pellenex.zhimayuedu.model.information.say;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pellenex.commlib.util.SpUtils;
import com.pellenex.commlib.util.ToastUtils;
import com.pellenex.commlib.base.BaseAct;
import com.pellenex.commlib.widget.EmojiFilterAndClearEditText;
import com.pellenex.commlib.widget.TitleBar;
import com.pellenex.zhimayuedu.R;
import com.pellenex.zhimayuedu.SesameApplication;
import com.pellenex.zhimayuedu.comm.constant.AppUrls;
import com.pellenex.zhimayuedu.data.DataManager;
import com.pellenex.zhimayuedu.entity.BossSearchResultEntity;
import com.pellenex.zhimayuedu.entity.MyMemberEntity;
import com.pellenex.zhimayuedu.entity.eventbus.EventMessageEntity;
import com.pellenex.zhimayuedu.model.information.say.contract.BossSearchContract;
import com.pellenex.zhimayuedu.model.information.say.adapter.BossSearchResultAdapter;
import com.pellenex.zhimayuedu.model.information.say.presenter.BossSearchPresenter;
import com.pellenex.zhimayuedu.model.mine.member.contract.MemberContract;
import com.pellenex.zhimayuedu.model.mine.member.presenter.MemberPresenter;
import com.pellenex.zhimayuedu.model.webview.WebViewAct;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BossSearchResultActivity extends BaseAct<BossSearchContract.Presenter> implements BossSearchContract.View, MemberContract.MemberView {
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.searchTextView)
    EmojiFilterAndClearEditText mSearchTextView;
    @BindView(R.id.cancel_search)
    TextView mCancelSearch;
    @BindView(R.id.search_empty)
    TextView mSearchEmpty;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * One id is used both to queue and to cancel a pending search; handleMessage ignores msg.what,
     * so any message it receives starts a search.
     */
    private static final int SEARCH_MESSAGE = 1;

    private BossSearchResultAdapter adapter;
    private String keyword;
    private String type;  //搜索类型类型
    private String name = "";
    private boolean isMember;
    private MemberPresenter memberPresenter;
    /**
     * Set only by onMemberList and sent as xzvip; it stays false until the member list arrives, or
     * for good if that load fails.
     */
    private boolean hasMember;
    /**
     * 1 when member_level is 1 or 4, otherwise 0; sent as the vip URL parameter.
     */
    private int memberFlag;

    @SuppressLint("HandlerLeak")
    private Handler searchHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mPresenter.search(keyword, "", type);
            adapter.setKeyword(keyword);
        }
    };

    @Override
    protected void getBundleExtras(Bundle bundle) {
        super.getBundleExtras(bundle);
        // Bundle.getString gives null for a missing key, and the isEmpty check in initView then
        // skips the initial search.
        name = bundle.getString("name");
        type = bundle.getString("type");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_boss_search_result;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // Example: a stored level of 4 gives isMember true and memberFlag 1. A level of 2, or no
        // stored value, gives 0.
        isMember = SpUtils.getInt(mContext, "member_level", 0) == 1 || SpUtils.getInt(mContext, "member_level", 0) == 4;
        if (isMember) {
            memberFlag = 1;
        } else {
            memberFlag = 0;
        }


        // The instance is not stored here; the search calls below go through mPresenter.
        new BossSearchPresenter(DataManager.getInstance(this), this);
        memberPresenter = new MemberPresenter(DataManager.getInstance(this), this);
        // The answer arrives in onMemberList, or in showMemberError, which ignores it.
        memberPresenter.loadMemberList();

        mTitleBar.setTitle("大佬搜索");
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Starts with no data; setNewData fills it when results arrive.
        adapter = new BossSearchResultAdapter(R.layout.item_boss_search_result, null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);

        // Opening with a name pre-fills the box, puts the cursor at its end and searches at once.
        // The watcher is attached only after this block, so this setText does not also queue a
        // delayed search.
        if (!TextUtils.isEmpty(name)) {
            adapter.setKeyword(name);
            mSearchTextView.setText(name);
            mSearchTextView.setSelection(mSearchTextView.getText().length());
            mPresenter.search(name, "", type);
        }


        mSearchTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cancelling the pending message restarts the wait on every edit. For example,
                // typing "a" and then "ab" 200 ms apart leaves one search, for "ab", 500 ms after
                // the second key.
                if (searchHandler.hasMessages(SEARCH_MESSAGE)) {
                    searchHandler.removeMessages(SEARCH_MESSAGE);
                }

                keyword = mSearchTextView.getText().toString().trim();

                // The trimmed text is tested here, so whitespace-only input shows the empty view
                // and queues no search.
                if (TextUtils.isEmpty(keyword)) {
                    showEmptyView();
                } else {
                    // debounce: search only after 500 ms without further input
                    searchHandler.sendEmptyMessageDelayed(SEARCH_MESSAGE, 500);
                }


            }
        });

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast holds because the adapter is filled only from the
                // BossSearchResultEntity lists given to showSearchResults.
                BossSearchResultEntity bossSearchResultEntity = (BossSearchResultEntity) adapter.getItem(position);

                int xzvip;
                if (hasMember) {
                    xzvip = 1;
                } else {
                    xzvip = 0;
                }


                // The stored user token follows the base URL directly. Example: id 7, memberFlag
                // 1, type "x" and no member entry of type 1 or 2 end the URL with
                // "&id=7&vip=1&type=x&xzvip=0".
                String url = AppUrls.BOSS_DETAIL_URL + SpUtils.getString(SesameApplication.getInstance(), "utoken", "") + "&id=" + bossSearchResultEntity.id + "&vip=" + memberFlag + "&type=" + type + "&xzvip=" + xzvip;
                openWebPage(url);
            }
        });
    }

    private void openWebPage(String webUrl) {
        Bundle params = new Bundle();
        params.putString("webUrl", webUrl);
        params.putBoolean("show_title", true);
        // fromAct marks this screen as the opener; the daily list screen sends no such entry.
        params.putString("fromAct", "boss_search_result");
        openActivity(WebViewAct.class, params);
    }

    private void showEmptyView() {
        mSearchEmpty.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    private void showResultView() {
        mSearchEmpty.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }


    @Override
    public void showSearchResults(List<BossSearchResultEntity> entityList) {

        // A null list, or an answer arriving after the box was cleared, leaves the current view as
        // it is. An empty list switches to the empty view and keeps the old adapter data.
        if (entityList != null && !TextUtils.isEmpty(mSearchTextView.getText().toString().trim())) {
            if (entityList.size() > 0) {
                showResultView();
                adapter.setNewData(entityList);
            } else {

                showEmptyView();

            }


        }

    }

    @Override
    public void showError(int code, String msg) {
        // Only a toast is shown; the list and the empty view stay as they were.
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

    /**
     * Member-list errors are ignored, so hasMember keeps its last value.
     */
    @Override
    public void showMemberError(int code, String msg) {

    }

    @OnClick(R.id.cancel_search)
    public void onViewClicked() {
        // The empty text also fires afterTextChanged, which drops any pending search and shows the
        // empty view; the next line repeats that switch directly.
        mSearchTextView.setText("");
        showEmptyView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops a search that may still be queued, so handleMessage cannot run on the destroyed
        // activity.
        searchHandler.removeCallbacksAndMessages(null);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventMessageEntity event) {
        // getData() is cast to int, so a pay_suc event must carry an Integer, or the cast throws
        // ClassCastException. The level is also written to preferences, so screens that read
        // member_level later see it. hasMember is not touched here.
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
