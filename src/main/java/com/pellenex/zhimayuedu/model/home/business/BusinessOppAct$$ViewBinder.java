/*
 * Binds BusinessOppAct's views by id through Butter Knife's Finder. It fills four fields and gives
 * the release button a debounced click listener that calls onClickRelease. The returned unbinder
 * keeps that button's view so unbind can clear its listener and null the four fields. unbind works
 * once, and a second call throws IllegalStateException.
 */
package com.pellenex.zhimayuedu.model.home.business;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellenex.zhimayuedu.R;

public class BusinessOppAct$$ViewBinder<T extends com.pellenex.zhimayuedu.model.home.business.BusinessOppAct> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    BusinessOppActUnbinder<T> unbinder = createUnbinder(target);
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'");
    target.mEasyRefresh = finder.castView(finder.findRequiredView(source, R.id.easy_refresh, "field 'mEasyRefresh'"), R.id.easy_refresh, "field 'mEasyRefresh'");
    target.mTitleBar = finder.castView(finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'"), R.id.title_bar, "field 'mTitleBar'");
    target.mLoadFrameLayout = finder.castView(finder.findRequiredView(source, R.id.load_frame_layout, "field 'mLoadFrameLayout'"), R.id.load_frame_layout, "field 'mLoadFrameLayout'");
    View view;
    // The release button is only a click target with no field on the target, so the description
    // names the method alone.
    view = finder.findRequiredView(source, R.id.ib_release, "method 'onClickRelease'");
    // The unbinder holds the only reference to this view, which releaseViews needs to detach the
    // listener.
    unbinder.releaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickRelease();
      }
    });
    return unbinder;
  }

  protected BusinessOppActUnbinder<T> createUnbinder(T target) {
    return new BusinessOppActUnbinder<T>(target);
  }

  protected static class BusinessOppActUnbinder<T extends com.pellenex.zhimayuedu.model.home.business.BusinessOppAct> implements Unbinder {
    private T target;

    View releaseView;

    protected BusinessOppActUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after releaseViews, so this guard catches a repeated unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.mRecyclerView = null;
      target.mEasyRefresh = null;
      target.mTitleBar = null;
      target.mLoadFrameLayout = null;
      releaseView.setOnClickListener(null);
    }
  }
}
