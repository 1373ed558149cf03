/*
 * Connects BossSearchActivity to its layout. bind finds the title bar, list, index bar and
 * side-bar hint views by id, casts each one to its field's type and assigns it. It then returns an
 * unbinder that clears all four fields.
 */
package com.pellenex.zhimayuedu.model.information.say;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellenex.zhimayuedu.R;

public class BossSearchActivity$$ViewBinder<T extends BossSearchActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        BossSearchActivityUnbinder<T> unbinder = createUnbinder(target);
        // Each lookup requires the view to exist in the layout; a missing id makes bind fail
        // instead of leaving the field null.
        target.mTitleBar = finder.castView(finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'"), R.id.titleBar, "field 'mTitleBar'");
        target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'"), R.id.rv, "field 'mRecyclerView'");
        target.mIndexBar = finder.castView(finder.findRequiredView(source, R.id.indexBar, "field 'mIndexBar'"), R.id.indexBar, "field 'mIndexBar'");
        target.mTvSideBarHint = finder.castView(finder.findRequiredView(source, R.id.tvSideBarHint, "field 'mTvSideBarHint'"), R.id.tvSideBarHint, "field 'mTvSideBarHint'");
        return unbinder;
    }

    /**
     * createUnbinder is protected so a subclass can return its own unbinder, for instance one
     * whose releaseViews also clears extra fields.
     */
    protected BossSearchActivityUnbinder<T> createUnbinder(T target) {
        return new BossSearchActivityUnbinder<>(target);
    }

    protected static class BossSearchActivityUnbinder<T extends BossSearchActivity> implements Unbinder {
        private T target;

        protected BossSearchActivityUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // The target is nulled after release, so only the first unbind succeeds and any later
            // call throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            releaseViews(target);
            target = null;
        }

        protected void releaseViews(T target) {
            target.mTitleBar = null;
            target.mRecyclerView = null;
            target.mIndexBar = null;
            target.mTvSideBarHint = null;
        }
    }
}
