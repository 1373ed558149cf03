/*
 * Binds the daily list screen's title bar, list and load frame layout from the source into the
 * target's fields, with no click handlers. The returned DailyDynamicUnbinder nulls those three
 * fields on the first unbind call and throws on any later call.
 */
package com.pellenex.zhimayuedu.model.information.say;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellenex.zhimayuedu.R;

public class DailyDynamicActivity$$ViewBinder<T extends DailyDynamicActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder comes from a protected factory method, so a subclass can supply its own release
    // steps.
    DailyDynamicActivity$$ViewBinder.DailyDynamicUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.load_frame_layout, "field 'mLoadFrameLayout'");
    target.mLoadFrameLayout = finder.castView(view, R.id.load_frame_layout, "field 'mLoadFrameLayout'");
    return unbinder;
  }

  protected DailyDynamicActivity$$ViewBinder.DailyDynamicUnbinder<T> createUnbinder(
      T target) {
    return new DailyDynamicActivity$$ViewBinder.DailyDynamicUnbinder<>(target);
  }

  protected static class DailyDynamicUnbinder<T extends DailyDynamicActivity> implements Unbinder {
    private T target;

    protected DailyDynamicUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder that has already run, so a second unbind fails here
      // instead of nulling fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    /**
     * Unlike the search screen's unbinder, there is no listener to detach; clearing the fields is
     * all that is needed.
     */
    protected void releaseViews(T target) {
      target.mTitleBar = null;
      target.mRecyclerView = null;
      target.mLoadFrameLayout = null;

    }
  }
}
