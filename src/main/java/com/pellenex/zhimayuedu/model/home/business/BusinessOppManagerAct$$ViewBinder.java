/*
 * Binds the manager screen's four required views into the fields of its target and returns an
 * unbinder that nulls them again. No click listeners are attached here, so the unbinder keeps only
 * the target.
 */
package com.pellenex.zhimayuedu.model.home.business;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellenex.zhimayuedu.R;

public class BusinessOppManagerAct$$ViewBinder<T extends BusinessOppManagerAct> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder needs only the target, because no views with listeners have to be
        // remembered.
        ManagerUnbinder<T> unbinder = createUnbinder(target);

        // Each lookup throws for a missing id and names the field in the message, so a layout that
        // lacks any of these four views cannot bind.
        target.mRecyclerView = finder.castView(finder.findRequiredView
                (source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'");
        target.mEasyRefresh = finder.castView(finder.findRequiredView
                (source, R.id.easy_refresh, "field 'mEasyRefresh'"), R.id.easy_refresh, "field 'mEasyRefresh'");
        target.mTitleBar = finder.castView(finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'"), R.id.title_bar, "field 'mTitleBar'");
        target.mLoadFrameLayout = finder.castView(finder.findRequiredView(source, R.id.load_frame_layout, "field 'mLoadFrameLayout'"), R.id.load_frame_layout, "field 'mLoadFrameLayout'");

        return unbinder;
    }

    /**
     * Creates the unbinder for the target. Uses generics to match the return signature to the
     * object being bound.
     */
    protected ManagerUnbinder<T> createUnbinder(T _target) {
        return new ManagerUnbinder<>(_target);
    }

    /**
     * ButterKnife unbinder
     */
    protected static class ManagerUnbinder<T extends BusinessOppManagerAct>
            implements Unbinder {

        /**
         * This is set until the first unbind, and the null check below turns a second unbind into
         * an IllegalStateException.
         */
        private T target;

        protected ManagerUnbinder(T _target) {
            this.target = _target;
        }

        @Override
        public final void unbind() {
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            releaseViews(target);
            target = null;
        }

        /**
         * Only fields are nulled here, since bind added no listeners that need detaching.
         */
        protected void releaseViews(T _target) {

            _target.mRecyclerView = null;
            _target.mEasyRefresh = null;
            _target.mTitleBar = null;
            _target.mLoadFrameLayout = null;
        }
    }
}
