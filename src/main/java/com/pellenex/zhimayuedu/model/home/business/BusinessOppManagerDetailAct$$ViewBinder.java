/*
 * Binds the business-opportunity detail screen's views to the fields of a
 * BusinessOppManagerDetailAct and wires its click handlers. bind looks up each view by id on the
 * given source, casts it and stores it in the target's field. For each clickable view it attaches
 * a listener that calls the matching target method and keeps that view in the returned unbinder.
 * unbind later uses those kept views to remove the listeners and nulls the target's fields, and it
 * may be called only once per bind.
 */
package com.pellenex.zhimayuedu.model.home.business;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellenex.zhimayuedu.R;

public class BusinessOppManagerDetailAct$$ViewBinder<T extends BusinessOppManagerDetailAct> implements ViewBinder<T> {

  /**
   * Every lookup uses findRequiredView, so a layout missing any of these ids fails here rather
   * than leaving a null field for the activity to hit later. Each string argument names the field
   * or method and is only used in that failure message.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookups so that each clickable view can be recorded on it
    // as soon as its listener is attached.
    ActViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.mBanner = finder.castView(finder.findRequiredView(source, R.id.cb_banner, "field 'mBanner'"), R.id.cb_banner, "field 'mBanner'");
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'");
    target.mScrollView = finder.castView(finder.findRequiredView(source, R.id.nested_scroll_view, "field 'mScrollView'"), R.id.nested_scroll_view, "field 'mScrollView'");
    target.mTvTakeBonus = finder.castView(finder.findRequiredView(source, R.id.tv_take_bonus, "field 'mTvTakeBonus'"), R.id.tv_take_bonus, "field 'mTvTakeBonus'");
    // One lookup serves both the mFlTakeBonus field and the click listener, so the same View
    // instance is cast, stored and kept for unbinding.
    view = finder.findRequiredView(source, R.id.fl_take_bonus, "field 'mFlTakeBonus' and method 'onClickTakeBonus'");
    target.mFlTakeBonus = finder.castView(view, R.id.fl_take_bonus, "field 'mFlTakeBonus'");
    unbinder.takeBonusView = view;
    // DebouncingOnClickListener calls doClick only for a click that is not in quick succession
    // with another one, which keeps a double tap from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickTakeBonus();
      }
    });
    target.mTvPrice = finder.castView(finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'"), R.id.tv_price, "field 'mTvPrice'");
    target.mTvSurplus = finder.castView(finder.findRequiredView(source, R.id.tv_surplus, "field 'mTvSurplus'"), R.id.tv_surplus, "field 'mTvSurplus'");
    target.mTvIntroduction = finder.castView(finder.findRequiredView(source, R.id.tv_introduction, "field 'mTvIntroduction'"), R.id.tv_introduction, "field 'mTvIntroduction'");
    target.mTvContact = finder.castView(finder.findRequiredView(source, R.id.tv_contact, "field 'mTvContact'"), R.id.tv_contact, "field 'mTvContact'");
    target.mTvQuestion = finder.castView(finder.findRequiredView(source, R.id.question, "field 'mTvQuestion'"), R.id.question, "field 'mTvQuestion'");
    view = finder.findRequiredView(source, R.id.tv_answer1, "field 'mTvAnswer1' and method 'onClickAnswer1'");
    target.mTvAnswer1 = finder.castView(view, R.id.tv_answer1, "field 'mTvAnswer1'");
    unbinder.answer1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickAnswer1();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_answer2, "field 'mTvAnswer2' and method 'onClickAnswer2'");
    target.mTvAnswer2 = finder.castView(view, R.id.tv_answer2, "field 'mTvAnswer2'");
    unbinder.answer2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickAnswer2();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_answer3, "field 'mTvAnswer3' and method 'onClickAnswer3'");
    target.mTvAnswer3 = finder.castView(view, R.id.tv_answer3, "field 'mTvAnswer3'");
    unbinder.answer3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickAnswer3();
      }
    });
    target.mRlGainer = finder.castView(finder.findRequiredView(source, R.id.rl_gainer, "field 'mRlGainer'"), R.id.rl_gainer, "field 'mRlGainer'");
    // The back button has no field on the target and is only kept on the unbinder, so unbindViews
    // clears its listener but has no field to null.
    view = finder.findRequiredView(source, R.id.iv_left_back, "method 'onClickBack'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickBack();
      }
    });
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can return its own unbinder type with extra cleanup, while
   * bind keeps the same flow.
   */
  protected ActViewUnbinder<T> createUnbinder(T target) {
    return new ActViewUnbinder<>(target);
  }

  /**
   * Holds the target until unbind and the views whose click listeners it must detach.
   */
  protected static class ActViewUnbinder<T extends BusinessOppManagerDetailAct> implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared and makes a second unbind call
     * fail.
     */
    private T target;

    View takeBonusView;
    View answer1View;
    View answer2View;
    View answer3View;
    View backView;

    protected ActViewUnbinder(T target) {
      this.target = target;
    }

    /**
     * Declared final so the order cannot be changed: views are released through unbindViews first,
     * and only then is the target reference dropped.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Nulls the same target fields that bind assigned and removes each listener that bind
     * attached, so the views no longer call into the activity.
     */
    protected void unbindViews(T target) {
      target.mBanner = null;
      target.mRecyclerView = null;
      target.mScrollView = null;
      target.mTvTakeBonus = null;
      takeBonusView.setOnClickListener(null);
      target.mFlTakeBonus = null;
      target.mTvPrice = null;
      target.mTvSurplus = null;
      target.mTvIntroduction = null;
      target.mTvContact = null;
      target.mTvQuestion = null;
      answer1View.setOnClickListener(null);
      target.mTvAnswer1 = null;
      answer2View.setOnClickListener(null);
      target.mTvAnswer2 = null;
      answer3View.setOnClickListener(null);
      target.mTvAnswer3 = null;
      target.mRlGainer = null;
      backView.setOnClickListener(null);
    }
  }
}
