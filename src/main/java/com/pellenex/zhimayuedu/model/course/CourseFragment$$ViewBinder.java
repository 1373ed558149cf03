/*
 * Binds CourseFragment's views by id through Butter Knife's Finder, filling five fields and
 * putting a debounced click listener on the learn-record row that calls onViewClicked. bind
 * returns an unbinder that keeps that row's view so unbind can detach the listener and null every
 * bound field. unbind works once, and a second call throws IllegalStateException. createUnbinder
 * is the protected hook that builds the unbinder.
 */
package com.pellenex.zhimayuedu.model.course;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellenex.zhimayuedu.R;

public class CourseFragment$$ViewBinder<T extends com.pellenex.zhimayuedu.model.course.CourseFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    CourseFragmentUnbinder<T> unbinder = createUnbinder(target);
    target.mTitleBar = finder.castView(finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'"), R.id.titleBar, "field 'mTitleBar'");
    target.learnRecordName = finder.castView(finder.findRequiredView(source, R.id.learn_record_name, "field 'learnRecordName'"), R.id.learn_record_name, "field 'learnRecordName'");
    View view;
    // The learn-record row is both a field and a click target, so the description names both.
    // findRequiredView reports it if the id is absent from source.
    view = finder.findRequiredView(source, R.id.learn_record_ll, "field 'learnRecordLl' and method 'onViewClicked'");
    target.learnRecordLl = finder.castView(view, R.id.learn_record_ll, "field 'learnRecordLl'");
    // Kept on the unbinder because releaseViews nulls the target's fields and still needs this
    // view to clear its listener.
    unbinder.learnRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.mSmartTabLayout = finder.castView(finder.findRequiredView(source, R.id.smartTabLayout, "field 'mSmartTabLayout'"), R.id.smartTabLayout, "field 'mSmartTabLayout'");
    target.mViewPager = finder.castView(finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'"), R.id.viewPager, "field 'mViewPager'");
    return unbinder;
  }

  protected CourseFragmentUnbinder<T> createUnbinder(T target) {
    return new CourseFragmentUnbinder<T>(target);
  }

  protected static class CourseFragmentUnbinder<T extends com.pellenex.zhimayuedu.model.course.CourseFragment> implements Unbinder {
    private T target;

    View learnRecordView;

    protected CourseFragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.mTitleBar = null;
      target.learnRecordName = null;
      learnRecordView.setOnClickListener(null);
      target.learnRecordLl = null;
      target.mSmartTabLayout = null;
      target.mViewPager = null;
    }
  }
}
