/*
 * Wires the collect screen's title bar, tab strip and pager from the source into the activity's
 * fields, then returns an unbinder that sets them back to null. Each view comes from
 * findRequiredView and is cast to the field's type, so a layout that lacks one of the three ids
 * fails at bind time. The unbinder holds the target until its first unbind and then drops it.
 */
package com.pellenex.zhimayuedu.model.mine.collect;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellenex.zhimayuedu.R;

public class MineCollectActivity$$ViewBinder<T extends com.pellenex.zhimayuedu.model.mine.collect.MineCollectActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    MineCollectUnbinder<T> unbinder = createUnbinder(target);
    target.mTitleBar = finder.castView(finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'"), R.id.titleBar, "field 'mTitleBar'");
    target.mSmartTabLayout = finder.castView(finder.findRequiredView(source, R.id.smartTabLayout, "field 'mSmartTabLayout'"), R.id.smartTabLayout, "field 'mSmartTabLayout'");
    target.mViewPager = finder.castView(finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'"), R.id.viewPager, "field 'mViewPager'");
    return unbinder;
  }

  protected MineCollectUnbinder<T> createUnbinder(T target) {
    return new MineCollectUnbinder<>(target);
  }

  protected static class MineCollectUnbinder<T extends MineCollectActivity> implements Unbinder {
    private T target;

    protected MineCollectUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind has already run, so a second call throws instead of clearing
      // the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Dropping the reference lets the activity be collected and arms the guard above for any
      // repeat call.
      target = null;
    }

    protected void unbindViews(T target) {
      target.mTitleBar = null;
      target.mSmartTabLayout = null;
      target.mViewPager = null;
    }
  }
}
