/*
 * Connects BossSayFragment to its layout. bind looks up the recyclerView and easyRefresh views in
 * the source, casts them and stores them in the fragment's two view fields. It then returns an
 * unbinder that later sets those fields back to null.
 */
package com.pellenex.zhimayuedu.model.information.say;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellenex.zhimayuedu.R;

public class BossSayFragment$$ViewBinder<T extends BossSayFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        BossSayFragmentUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView fails if either id is missing from the layout, so both views must
        // exist.
        target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'");
        target.mEasyRefresh = finder.castView(finder.findRequiredView(source, R.id.easyRefresh, "field 'mEasyRefresh'"), R.id.easyRefresh, "field 'mEasyRefresh'");
        return unbinder;
    }

    protected BossSayFragmentUnbinder<T> createUnbinder(T target) {
        return new BossSayFragmentUnbinder<>(target);
    }

    protected static class BossSayFragmentUnbinder<T extends BossSayFragment> implements Unbinder {
        private T target;

        protected BossSayFragmentUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // An unbinder works only once: it drops its target after releasing the views, so a
            // second unbind call throws IllegalStateException.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            releaseViews(target);
            target = null;
        }

        protected void releaseViews(T target) {
            target.mRecyclerView = null;
            target.mEasyRefresh = null;
        }
    }
}
