/*
 * Connects the boss search screen's views to its fields. bind looks up each required view by id in
 * the source, casts it into the matching field of the target, and wires the cancel button's click
 * to target.onViewClicked. It returns an ActivityUnbinder holding the target and that button. The
 * first unbind call detaches the button's listener and nulls every bound field, and any later call
 * throws.
 */
package com.pellenex.zhimayuedu.model.information.say;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellenex.zhimayuedu.R;

public class BossSearchResultActivity$$ViewBinder<T extends BossSearchResultActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    BossSearchResultActivity$$ViewBinder.ActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.searchTextView, "field 'mSearchTextView'");
    target.mSearchTextView = finder.castView(view, R.id.searchTextView, "field 'mSearchTextView'");
    // The description names both the field and the handler method, so a failed lookup for this id
    // reports both uses.
    view = finder.findRequiredView(source, R.id.cancel_search, "field 'mCancelSearch' and method 'onViewClicked'");
    target.mCancelSearch = finder.castView(view, R.id.cancel_search, "field 'mCancelSearch'");
    // Kept so releaseViews can remove this listener later; it is the only view given a listener
    // here.
    unbinder.clickView = view;
    // The debouncing listener drops rapid repeat clicks and forwards the rest to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.search_empty, "field 'mSearchEmpty'");
    target.mSearchEmpty = finder.castView(view, R.id.search_empty, "field 'mSearchEmpty'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    return unbinder;
  }

  protected BossSearchResultActivity$$ViewBinder.ActivityUnbinder<T> createUnbinder(T target) {
    return new BossSearchResultActivity$$ViewBinder.ActivityUnbinder<>(target);
  }

  protected static class ActivityUnbinder<T extends BossSearchResultActivity> implements Unbinder {
    private T target;

    View clickView;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target field doubles as the bound flag: null means unbind has already run.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.mTitleBar = null;
      target.mSearchTextView = null;

      // clickView is set only in bind, so this release relies on bind having run with this
      // unbinder.
      clickView.setOnClickListener(null);
      target.mCancelSearch = null;
      target.mSearchEmpty = null;
      target.mRecyclerView = null;

    }
  }
}
