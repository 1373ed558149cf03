/*
 * Shows a pull-to-refresh list of articles grouped into sections, topped by a header that holds a
 * five-column grid of recommended authors and a "more" link. The presenter is asked for pages by
 * number and answers through showData or showError. mIsLoadMore is set just before each request
 * and tells them whether to replace the list (refresh or first view) or append to it (load-more).
 * Opening an article, an author or the search screen needs a non-empty stored "utoken". Without it
 * the action is remembered, the login screen opens, and onEventMessage replays the action when a
 * matching login event arrives.
 */
package com.pellenex.zhimayuedu.model.information.say;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ajguan.library.EasyRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pellenex.commlib.base.BaseFragment;
import com.pellenex.commlib.util.DensityUtils;
import com.pellenex.commlib.util.SpUtils;
import com.pellenex.commlib.util.StringUtils;
import com.pellenex.commlib.util.ToastUtils;
import com.pellenex.zhimayuedu.R;
import com.pellenex.zhimayuedu.data.DataManager;
import com.pellenex.zhimayuedu.entity.BossSayEntity;
import com.pellenex.zhimayuedu.entity.eventbus.EventMessageEntity;
import com.pellenex.zhimayuedu.model.information.say.adapter.BossSayAdapter;
import com.pellenex.zhimayuedu.model.information.say.adapter.BossSayHeaderAdapter;
import com.pellenex.zhimayuedu.model.information.say.contract.BossSayContract.BossSayPresenter;
import com.pellenex.zhimayuedu.model.information.say.contract.BossSayContract.BossSayView;
import com.pellenex.zhimayuedu.model.information.say.helper.MySection;
import com.pellenex.zhimayuedu.model.information.say.helper.SectionHelper;
import com.pellenex.zhimayuedu.model.information.say.presenter.BossSayPresenterImpl;
import com.pellenex.zhimayuedu.model.mine.user.LoginAct;
import com.pellenex.zhimayuedu.util.RefreshViewFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BossSayFragment extends BaseFragment<BossSayPresenter> implements View.OnClickListener, EasyRefreshLayout
        .EasyEvent, BaseQuickAdapter.RequestLoadMoreListener, BossSayView {

    /**
     * Delay in milliseconds before a page request is posted, both from onRefreshing() and from
     * onLoadMoreRequested().
     */
    public static final int DEFAULT_DELAY = 100;

    /**
     * Codes for the action to replay after login, kept in mPendingAction; the value 0 stands for
     * no pending action and matches none of them.
     */
    private static final int ACTION_DAILY = 1;
    private static final int ACTION_AUTHOR = 2;
    private static final int ACTION_SEARCH = 3;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.easyRefresh)
    EasyRefreshLayout mEasyRefresh;
    private TextView mRecommendMore;
    private RecyclerView mHeaderRecycler;


    private BossSayAdapter mAdapter;
    private BossSayHeaderAdapter mHeaderAdapter;
    /**
     * mSections is scratch space holding only the newest page, unarranged; mAllSections
     * accumulates every arranged section shown so far and is handed to the adapter through
     * setSections.
     */
    private List<MySection> mSections = new ArrayList<>();
    private List<MySection> mAllSections = new ArrayList<>();

    /**
     * Backs mHeaderAdapter; the author click handler reads names from it by position, so it must
     * match what the header grid shows.
     */
    private List<BossSayEntity.AuthorBean> mAuthors = new ArrayList<>();

    /**
     * Selection state is captured at click time so onEventMessage can open the same author or
     * article after login.
     */
    private String mSelectedAuthorName;
    private MySection mSelectedSection;
    private boolean mSelectedIsHeader;
    private int mType;
    /**
     * Set inside each posted request, before loadData, and read by showData and showError to
     * choose between append and replace.
     */
    private boolean mIsLoadMore;
    /**
     * One-based page number sent to the presenter as a string; refresh resets it to 1, and
     * load-more raises it before asking.
     */
    private int mPage = 1;

    /**
     * Stores type in the arguments so getBundleExtras can read it back after the fragment is
     * recreated.
     */
    public static BossSayFragment newInstance(int type) {
        BossSayFragment result = new BossSayFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        result.setArguments(bundle);
        return result;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        super.getBundleExtras(bundle);
        // Bundle.getInt yields 0 when the key is absent; the value is later passed on as a string
        // under "type".
        mType = bundle.getInt("type");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_boss_say;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        new BossSayPresenterImpl(DataManager.getInstance(mContext), this);
        // Registration is undone in onDestroy; without it the login-success event never reaches
        // onEventMessage and pending actions are not replayed.
        EventBus.getDefault().register(this);
        mEasyRefresh.addEasyEvent(this);
        // The refresh layout's own load-more is turned off; paging runs through the adapter's
        // load-more listener set below, which is why onLoadMore does nothing.
        mEasyRefresh.setEnableLoadMore(false);
        mEasyRefresh.setRefreshHeadView(RefreshViewFactory.createRefreshHeadView(mContext));
        // The adapter starts on mSections, but showData later hands it the arranged lists instead.
        mAdapter = new BossSayAdapter(R.layout.item_boss_say, R.layout.boss_say_section_header, mSections);
        mHeaderAdapter = new BossSayHeaderAdapter(R.layout.item_boss_say_recommend, mAuthors);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
                    //最后一个需要距离底部高一些
                    outRect.bottom = DensityUtils.dp2px(mContext, 58f);
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                mSelectedSection = (MySection) adapter.getItem(position);
                mSelectedIsHeader = mSelectedSection.isHeader;
                // Section header rows are only titles and do nothing when tapped.
                if (!mSelectedIsHeader) {
                    // An empty stored "utoken" means the user is not logged in.
                    String token = SpUtils.getString(getActivity(), "utoken", "");
                    if (StringUtils.isEmpty(token)) {
                        goToLogin(ACTION_DAILY);
                    } else {
                        BossSayEntity.ArticleBean article = mSelectedSection.t;
                        Bundle bundle = new Bundle();
                        // Only the first ten characters of createTime are passed as the date, so
                        // createTime must hold at least ten.
                        bundle.putString("date", article.createTime.substring(0, 10));
                        bundle.putString("type", String.valueOf(mType));
                        openActivity(DailyDynamicActivity.class, bundle);
                    }
                }
            }
        });
        mAdapter.setLoadMoreView(RefreshViewFactory.createLoadMoreView());
        mAdapter.setOnLoadMoreListener(this);
        // Because it is added as an adapter header, the author grid scrolls with the article list.
        mAdapter.addHeaderView(createHeaderView());
    }

    private View createHeaderView() {
        View header = View.inflate(mContext, R.layout.header_card_bosssay, null);
        mRecommendMore = header.findViewById(R.id.boss_recommend_more);
        mHeaderRecycler = header.findViewById(R.id.boss_say_header_recycler);
        mRecommendMore.setOnClickListener(this);
        mHeaderRecycler.setLayoutManager(new GridLayoutManager(mContext, 5));
        mHeaderRecycler.setAdapter(mHeaderAdapter);
        mHeaderRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The name is saved before the token check so it is still available if the tap is
                // replayed after login.
                mSelectedAuthorName = mAuthors.get(position).name;
                String token = SpUtils.getString(getActivity(), "utoken", "");
                if (StringUtils.isEmpty(token)) {
                    goToLogin(ACTION_AUTHOR);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("name", mSelectedAuthorName);
                    bundle.putString("type", String.valueOf(mType));
                    openActivity(BossSearchResultActivity.class, bundle);
                }
            }
        });
        return header;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.boss_recommend_more:
                String token = SpUtils.getString(getActivity(), "utoken", "");
                if (StringUtils.isEmpty(token)) {
                    goToLogin(ACTION_SEARCH);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", String.valueOf(mType));
                    openActivity(BossSearchActivity.class, bundle);
                }
                break;
        }
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onRefreshing() {
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Resetting the flag and page before the request makes showData take the replace
                // path and drop earlier pages.
                mIsLoadMore = false;
                mPage = 1;
                mPresenter.loadData(String.valueOf(mPage));
            }
        }, DEFAULT_DELAY);
    }

    @Override
    public void onLoadMoreRequested() {
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page is raised before the request; if that request fails, showError lowers
                // it again so the same page is asked for next time, e.g. a failed page 3 leaves
                // mPage at 2.
                ++mPage;
                mIsLoadMore = true;
                mPresenter.loadData(String.valueOf(mPage));
            }
        }, DEFAULT_DELAY);
    }

    @Override
    public void onFirstUserVisible() {
        super.onFirstUserVisible();
        // The first load uses the initial page 1 with mIsLoadMore still false, so it takes the
        // same replace path as a refresh.
        mPresenter.loadData(String.valueOf(mPage));
    }

    private int mPendingAction;

    private void goToLogin(int action) {
        // LoginAct is given the tag "bossFrag"; onEventMessage acts only on login events whose
        // data equals that same tag.
        mPendingAction = action;
        Bundle bundle = new Bundle();
        bundle.putString("fromAct", "bossFrag");
        openActivity(LoginAct.class, bundle);
    }

    @Override
    public void showData(BossSayEntity entity) {
        // A null entity changes nothing, but refreshComplete below still runs so the refresh
        // spinner stops.
        if (entity != null) {
            if (mIsLoadMore) {
                if (entity.article != null) {
                    // Load-more path: the new page is rebuilt into mSections, arranged, and
                    // appended to mAllSections so setSections sees every section; only the new
                    // arranged rows are added to the adapter.
                    mSections.clear();
                    int len = entity.article.size();
                    for (int i = 0; i < len; i++) {
                        MySection section = new MySection(entity.article.get(i));
                        mSections.add(section);
                    }
                    List<MySection> temp = SectionHelper.arrange(mSections);
                    mAllSections.addAll(temp);
                    mAdapter.setSections(mAllSections);
                    mAdapter.addData(temp);
                    // A page shorter than 20 articles is taken as the last: 13 articles ends
                    // load-more, while 20 marks it complete so another page can be requested.
                    if (len < 20) {
                        mAdapter.loadMoreEnd();
                    } else {
                        mAdapter.loadMoreComplete();
                    }
                }
            } else {
                // A missing or empty author list leaves the current header grid as it was.
                if (entity.author != null && entity.author.size() > 0) {
                    mAuthors.clear();
                    mAuthors.addAll(entity.author);
                    mHeaderAdapter.setNewData(entity.author);
                }
                if (entity.article != null) {
                    mSections.clear();
                    int len = entity.article.size();
                    for (int i = 0; i < len; i++) {
                        MySection section = new MySection(entity.article.get(i));
                        mSections.add(section);
                    }
                    List<MySection> temp = SectionHelper.arrange(mSections);
                    // Refresh path: mAllSections is cleared first so sections from earlier pages
                    // do not carry over, and setNewData replaces the whole list.
                    mAllSections.clear();
                    mAllSections.addAll(temp);
                    mAdapter.setSections(mAllSections);
                    mAdapter.setNewData(temp);
                    if (len < 20) {
                        mAdapter.loadMoreEnd();
                    } else {
                        mAdapter.loadMoreComplete();
                    }
                }
            }
        }
        mEasyRefresh.refreshComplete();
    }

    @Override
    public void showError(int code, String message) {
        // Only the load-more path undoes its increment and marks its footer failed; refresh has
        // already set page 1.
        if (mIsLoadMore) {
            --mPage;
            mAdapter.loadMoreFail();
        }
        mEasyRefresh.refreshComplete();
        ToastUtils.show(message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventMessageEntity entity) {
        // Replays the action saved by goToLogin, using the author name or article section stored
        // when the user tapped.
        if (entity.getType().equals("login_suc") && entity.getData().equals("bossFrag")) {
            // mPendingAction starts at 0, which matches no case, and is cleared after use.
            switch (mPendingAction) {
                case ACTION_AUTHOR:
                    Bundle bundle = new Bundle();
                    bundle.putString("name", mSelectedAuthorName);
                    bundle.putString("type", String.valueOf(mType));
                    openActivity(BossSearchResultActivity.class, bundle);
                    break;
                case ACTION_DAILY:
                    BossSayEntity.ArticleBean article = mSelectedSection.t;
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("date", article.createTime.substring(0, 10));
                    bundle1.putString("type", String.valueOf(mType));
                    openActivity(DailyDynamicActivity.class, bundle1);
                    break;
                case ACTION_SEARCH:
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("type", String.valueOf(mType));
                    openActivity(BossSearchActivity.class, bundle2);
                    break;
            }
            mPendingAction = 0;
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
