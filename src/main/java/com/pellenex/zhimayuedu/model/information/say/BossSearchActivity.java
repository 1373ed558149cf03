/*
 * Shows a search screen whose rows are names held in SearchCityEntity objects, with an alphabetic
 * side index bar. The list is a header wrapper around a name adapter: its first row is a tap-only
 * search field, its second a three-column grid of hot names, and the rest are name rows. After the
 * adapters, decoration and index bar are set up, the presenter is started. Its reply arrives in
 * showSearchData, which fills the hot grid and appends names to the list, the index bar and the
 * section decoration. Every tap opens BossSearchResultActivity with the chosen name, or an empty
 * one from the search field, plus the type received in the extras.
 */
package com.pellenex.zhimayuedu.model.information.say;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.pellenex.commlib.base.BaseAct;
import com.pellenex.commlib.util.ToastUtils;
import com.pellenex.commlib.widget.EmojiFilterAndClearEditText;
import com.pellenex.commlib.widget.TitleBar;
import com.pellenex.zhimayuedu.R;
import com.pellenex.zhimayuedu.data.DataManager;
import com.pellenex.zhimayuedu.entity.BossSearchEntity;
import com.pellenex.zhimayuedu.entity.SearchCityEntity;
import com.pellenex.zhimayuedu.entity.SearchCityHeaderEntity;
import com.pellenex.zhimayuedu.model.information.say.adapter.CityAdapter;
import com.pellenex.zhimayuedu.model.information.say.contract.BossSearchContract.BossSearchPresenter;
import com.pellenex.zhimayuedu.model.information.say.contract.BossSearchContract.BossSearchView;
import com.pellenex.zhimayuedu.model.information.say.helper.adapter.HeaderWrapperAdapter;
import com.pellenex.zhimayuedu.model.information.say.helper.adapter.ItemClickListener;
import com.pellenex.zhimayuedu.model.information.say.helper.adapter.SimpleItemAdapter;
import com.pellenex.zhimayuedu.model.information.say.helper.adapter.ViewHolder;
import com.pellenex.zhimayuedu.model.information.say.helper.indexlib.IndexBar.entity.IndexEntity;
import com.pellenex.zhimayuedu.model.information.say.helper.indexlib.IndexBar.widget.MyIndexBarCenter;
import com.pellenex.zhimayuedu.model.information.say.helper.indexlib.decoration.IndexDecoration;
import com.pellenex.zhimayuedu.model.information.say.presenter.BossSearchPresenterImpl;

import java.util.ArrayList;
import java.util.List;

public class BossSearchActivity extends
        BaseAct<BossSearchPresenter> implements BossSearchView {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.indexBar)
    MyIndexBarCenter mIndexBar;
    @BindView(R.id.tvSideBarHint)
    TextView mTvSideBarHint;
    /**
     * Shared by the name adapter, the index bar's source list and mIndexItems; showSearchData only
     * appends to it.
     */
    private List<SearchCityEntity> mCities = new ArrayList<>();
    private CityAdapter mCityAdapter;
    private HeaderWrapperAdapter mWrapperAdapter;
    //使用indexBar
    private List<IndexEntity> mIndexItems;
    /**
     * Receives mIndexItems through setData whenever names are added, so its headers follow the
     * same list as the index bar.
     */
    private IndexDecoration mDecoration;
    /**
     * Holds a single hot-names header; the same object is the data of wrapper row 1, so changing
     * its list and notifying redraws the hot grid.
     */
    private List<SearchCityHeaderEntity> mHeaderEntities;
    private LinearLayoutManager mLayoutManager;
    /**
     * Kept as the string received in the extras and forwarded unchanged with every result request.
     */
    private String mType;

    @Override
    protected void getBundleExtras(Bundle bundle) {
        super.getBundleExtras(bundle);
        // getString returns null when "type" is missing, and that null is then forwarded as the
        // type.
        mType = bundle.getString("type");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_boss_search;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        new BossSearchPresenterImpl(DataManager.getInstance(this), this);
        mTitleBar.setTitle("大佬搜索");
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mIndexItems = new ArrayList<>();
        //初始化数据
        List<String> hot = new ArrayList<>();
        // The hot header starts with an empty list; showSearchData fills it once the presenter
        // replies.
        mHeaderEntities = new ArrayList<>();
        //使用indexBar
        mHeaderEntities.add(new SearchCityHeaderEntity(hot, "热门城市", "热"));
        // The header entity goes into mIndexItems first, so it precedes every name appended later.
        mIndexItems.addAll(mHeaderEntities);
        //加载HeaderView
        initAdapters();
        // initAdapters must have run by this point: the wrapper is attached to the list, and its
        // count feeds both header offsets below.
        mRecyclerView.setLayoutManager(mLayoutManager = new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mWrapperAdapter);
        //使用indexBar
        mRecyclerView.addItemDecoration(mDecoration = new IndexDecoration(this, mIndexItems)
                .setHeaderHeight(
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36f, getResources().getDisplayMetrics()))
                .setBackgroundColor(0xffefefef)
                .setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()))
                .setTextColor(Color.parseColor("#333333")).setHeaderCount(mWrapperAdapter.getCount() - mHeaderEntities.size()));
        // The index bar is given the same header offset as the decoration and the list's layout
        // manager, which keeps the two in step.
        mIndexBar.setOverlayView(mTvSideBarHint)
                .setNeedRealIndex(true)
                .setLayoutManager(mLayoutManager)
                .setHeaderCount(mWrapperAdapter.getCount() - mHeaderEntities.size());
        mCityAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, final Object o, int position) {
                // Only name rows reach this listener; their data object is the SearchCityEntity
                // whose name becomes the search term.
                SearchCityEntity cityEntity = (SearchCityEntity) o;
                Bundle bundle = new Bundle();
                bundle.putString("name", cityEntity.getCity());
                bundle.putString("type", mType);
                openActivity(BossSearchResultActivity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        // Started last so that showSearchData finds the adapters, decoration and index bar already
        // built.
        mPresenter.start();
    }

    //加载头部
    private void initAdapters() {
        //NOTE 实例化Adapter
        mCityAdapter = new CityAdapter(this, R.layout.item_select_city, mCities);
        // Rows supplied by the wrapper itself are bound here by their layout id; name rows come
        // from mCityAdapter.
        mWrapperAdapter = new HeaderWrapperAdapter(mCityAdapter) {
            @Override
            protected void onBind(ViewHolder holder, int realPosition, int viewType, Object data) {
                switch (viewType) {
                    case R.layout.search_city_item_header:

                        // The data for this row is the header entity added at row 1.
                        final SearchCityHeaderEntity cityHeaderEntity = (SearchCityHeaderEntity) data;
                        RecyclerView rvCity = holder.getView(R.id.rvCity);
                        // The hot grid is rebuilt with three columns on every bind, so a
                        // notifyDataSetChanged after setCityList shows the new names.
                        rvCity.setLayoutManager(new GridLayoutManager(mContext, 3));
                        rvCity.setAdapter(new SimpleItemAdapter<String>(mContext, R.layout.search_city_item_header_item, cityHeaderEntity.getCityList()) {
                            @Override
                            public void convert(ViewHolder holder, final String data) {
                                // Each grid cell shows one hot name and opens the result screen
                                // with that name as the search term.
                                holder.setText(R.id.tvName, data);
                                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("name", data);
                                        bundle.putString("type", mType);
                                        openActivity(BossSearchResultActivity.class, bundle);
                                    }
                                });
                            }
                        });
                        break;
                    case R.layout.search_city_item_header_edit:
                        EmojiFilterAndClearEditText searchTextView = holder.getView(R.id.searchTextView);
                        // The field is not focusable, so a tap opens the result screen with an
                        // empty name instead of starting text entry here.
                        searchTextView.setFocusable(false);
                        searchTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putString("name", "");
                                bundle.putString("type", mType);
                                openActivity(BossSearchResultActivity.class, bundle);
                            }
                        });
                        break;
                }
            }
        };
        // Row 0 is the search field and row 1 the hot grid; name rows follow them.
        mWrapperAdapter.addItem(0, R.layout.search_city_item_header_edit, null);
        mWrapperAdapter.addItem(1, R.layout.search_city_item_header, mHeaderEntities.get(0));
    }

    /**
     * 加载城市列表数据
     */
    private void loadCityData(final String[] cities) {

        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {

                for (int i = 0; i < cities.length; i++) {
                    SearchCityEntity cityEntity = new SearchCityEntity();
                    cityEntity.setCity(cities[i]);
                    mCities.add(cityEntity);
                }

                //更新数据
                mIndexBar.getDataHelper().setSourceList(mCities);
                mCityAdapter.setData(mCities);
                mWrapperAdapter.notifyDataSetChanged();
                //使用了 indexBar，需要设置数据
                mIndexItems.removeAll(mCities);
                mIndexItems.addAll(mCities);
                mIndexBar.setData(mIndexItems).invalidate();
                mDecoration.setData(mIndexItems);

            }
        }, 1000);

        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                SearchCityHeaderEntity cityHeaderEntity = mHeaderEntities.get(0);

                List<String> locationHeaderCities = new ArrayList<>();
                locationHeaderCities.add("上海");
                locationHeaderCities.add("北京");
                locationHeaderCities.add("杭州");
                locationHeaderCities.add("广州南站到了");
                cityHeaderEntity.setCityList(locationHeaderCities);
                mWrapperAdapter.notifyDataSetChanged();

            }
        }, 2000);
    }

    /**
     * Entries are appended, not replaced, so a repeated call adds to the existing list. The index
     * items hold each entry once.
     */
    @Override
    public void showSearchData(BossSearchEntity entity) {
        // A null reply changes nothing; hotList and list are handled independently, so either may
        // be absent.
        if (entity != null) {
            if (entity.hotList != null) {
                // The hot names replace the previous list in place on the shared header entity.
                SearchCityHeaderEntity cityHeaderEntity = mHeaderEntities.get(0);
                List<String> locationHeaderCities = new ArrayList<>();
                for (int i = 0; i < entity.hotList.size(); i++) {
                    locationHeaderCities.add(entity.hotList.get(i).name);
                }
                cityHeaderEntity.setCityList(locationHeaderCities);
                mWrapperAdapter.notifyDataSetChanged();
            }
            if (entity.list != null) {
                for (int i = 0; i < entity.list.size(); i++) {
                    BossSearchEntity.ListBean listBean = entity.list.get(i);
                    SearchCityEntity cityEntity = new SearchCityEntity();
                    cityEntity.setCity(listBean.name);
                    mCities.add(cityEntity);
                }
                //更新数据
                mIndexBar.getDataHelper().setSourceList(mCities);
                // mCities is passed again after appending so the adapter and the index bar both
                // see the grown list.
                mCityAdapter.setData(mCities);
                // notifyDataSetChanged on the wrapper refreshes header and name rows together.
                mWrapperAdapter.notifyDataSetChanged();
                //使用了 indexBar，需要设置数据
                mIndexItems.removeAll(mCities);
                mIndexItems.addAll(mCities);
                mIndexBar.setData(mIndexItems).invalidate();
                mDecoration.setData(mIndexItems);
            }
        }
    }

    @Override
    public void showError(int code, String message) {
        // Only a toast is shown; the lists keep whatever they already held.
        ToastUtils.show(message);
    }
}
