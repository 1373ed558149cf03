/*
 * Keeps one inflated view and one view binding per fragment instance, so the setup hooks run only
 * on the first onViewCreated, while the prepared flag tracks whether a view exists right now.
 * Visibility arrives through setUserVisibleHint and onViewCreated and both feed dispatchVisible,
 * which picks the first-visit or the repeat hook. The navigation and loading helpers forward to
 * the host activity, which must therefore be a BaseAct.
 */
package com.pellenex.commlib.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of every tab and page: inflates the layout, binds the views, then calls getBundleExtras
 * (with the arguments), initData and initView, once per instance (a page's view is kept when a
 * pager detaches it). As a ViewPager page it reports its visibility:
 * onFirstUserVisible once the page is first shown with its views ready, onUserVisible on later
 * visits and onUserInvisible when it is left.
 */
public abstract class BaseFragment<P> extends Fragment {

    protected P mPresenter;
    protected Context mContext;
    private Unbinder unbinder;
    /**
     * Held across onDestroyView, so a recreated view is this same instance and its bound fields
     * keep pointing at live views.
     */
    private View rootView;
    /**
     * True from onViewCreated until onDestroyView; visibility hints that arrive while it is false
     * are ignored by setUserVisibleHint and made up for in onViewCreated.
     */
    private boolean prepared;
    /**
     * Cleared by the first dispatchVisible, so onFirstUserVisible runs at most once per instance.
     */
    private boolean firstVisible = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The unbinder doubles as the mark that setup is done: on a later onViewCreated for the
        // kept view, binding and the three hooks are skipped.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this, view);
            if (getArguments() != null) {
                getBundleExtras(getArguments());
            }
            // initData receives the saved state, not the arguments; subclasses see the arguments
            // only through getBundleExtras.
            initData(savedInstanceState);
            initView(savedInstanceState);
        }
        prepared = true;
        // A page whose hint became visible before its view existed had that call dropped by
        // setUserVisibleHint; this check delivers it once the view is ready.
        if (getUserVisibleHint()) {
            dispatchVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before a view exists, or after it is destroyed, super only stores the hint and no hook
        // runs.
        if (!prepared) {
            return;
        }
        if (isVisibleToUser) {
            dispatchVisible();
        } else {
            // Sent on every false hint while prepared, even if this page was never reported
            // visible.
            onUserInvisible();
        }
    }

    private void dispatchVisible() {
        if (firstVisible) {
            firstVisible = false;
            onFirstUserVisible();
        } else {
            onUserVisible();
        }
    }

    protected abstract int getLayoutId();

    protected void getBundleExtras(Bundle bundle) {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    protected void initView(Bundle savedInstanceState) {
    }

    protected void onFirstUserVisible() {
    }

    protected void onUserVisible() {
    }

    protected void onUserInvisible() {
    }

    public void refreshData() {
    }

    public void setPresenter(P presenter) {
        mPresenter = presenter;
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    /**
     * Casts the host to BaseAct: a fragment hosted by another activity gets a ClassCastException,
     * and a detached one a NullPointerException because getActivity is then null.
     */
    public void openActivity(Class<?> cls, Bundle bundle) {
        ((BaseAct<?>) getActivity()).openActivity(cls, bundle);
    }

    public void showLoading(String msg) {
        ((BaseAct<?>) getActivity()).showLoading(msg);
    }

    public void hideLoading() {
        // Unlike the other forwarding helpers, this one does nothing when the fragment has no
        // activity.
        if (getActivity() != null) {
            ((BaseAct<?>) getActivity()).hideLoading();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only prepared is reset; rootView and the unbinder survive, so the next onCreateView and
        // onViewCreated reuse them without running the setup hooks again.
        prepared = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding waits for the instance itself to be destroyed, because the bound views outlive
        // each onDestroyView.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
