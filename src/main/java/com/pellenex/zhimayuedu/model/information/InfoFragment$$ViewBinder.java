/*
 * Wires InfoFragment's three view fields to their views by id and clears them again. bind looks
 * each id up in source through the Finder, requires it to exist, casts it to the field's type and
 * assigns it. It then returns an unbinder that holds the fragment. Calling unbind nulls the same
 * three fields and drops the fragment reference, so a second call throws IllegalStateException.
 */
package com.pellenex.zhimayuedu.model.information;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellenex.zhimayuedu.R;

public class InfoFragment$$ViewBinder<T extends InfoFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // createUnbinder is protected, so a subclass binder can return its own unbinder subtype.
        FragmentUnbinder<T> unbinder = createUnbinder(target);
        target.mSmartTabLayout = finder.castView(finder.findRequiredView(source, R.id.smartTabLayout, "field 'mSmartTabLayout'"), R.id.smartTabLayout, "field 'mSmartTabLayout'");
        target.mViewPager = finder.castView(finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'"), R.id.viewPager, "field 'mViewPager'");
        target.root = finder.castView(finder.findRequiredView(source, R.id.root, "field 'root'"), R.id.root, "field 'root'");
        return unbinder;
    }

    protected FragmentUnbinder<T> createUnbinder(T target) {
        return new FragmentUnbinder<>(target);
    }

    protected static class FragmentUnbinder<T extends InfoFragment> implements Unbinder {
        private T target;

        protected FragmentUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            releaseFields(target);
            target = null;
        }

        protected void releaseFields(T target) {
            target.mSmartTabLayout = null;
            target.mViewPager = null;
            target.root = null;
        }
    }
}
