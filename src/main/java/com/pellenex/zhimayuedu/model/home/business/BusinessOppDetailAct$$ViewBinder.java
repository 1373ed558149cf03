/*
 * Wires the business opportunity detail screen's views to the fields of its target, attaches click
 * handlers, and returns an unbinder that later clears them. bind looks up each required view in
 * source by id and casts it into the matching target field. For each of the five clickable views,
 * bind also keeps the view in the unbinder and attaches a debouncing listener that calls the
 * target's handler. The unbinder holds the target until unbind runs once; releaseViews then nulls
 * the fields and detaches those listeners.
 */
package com.pellenex.zhimayuedu.model.home.business;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellenex.zhimayuedu.R;

/**
 * The type parameter lets the same binder serve the detail activity or any subclass of it, since
 * every bound field is reached through T.
 */
public class BusinessOppDetailAct$$ViewBinder<T extends BusinessOppDetailAct> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created first so each clickable view can be stored in it as soon as it
        // is found; releaseViews later needs those stored views to detach listeners.
        DetailUnbinder<T> unbinder = createUnbinder(target);

        // In ButterKnife, findRequiredView throws when the id is absent instead of returning null,
        // and the description string names the field in that error; castView converts the view to
        // the field's declared type.
        target.mBanner = finder.castView(finder.findRequiredView
                (source, R.id.cb_banner, "field 'mBanner'"), R.id.cb_banner, "field 'mBanner'");
        target.mRecyclerView = finder.castView(finder.findRequiredView
                (source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'");
        target.mScrollView = finder.castView(finder.findRequiredView
                (source, R.id.nested_scroll_view, "field 'mScrollView'"), R.id.nested_scroll_view, "field 'mScrollView'");
        // This variable is reused for each view that also gets a listener, so the same instance is
        // cast into a field, stored in the unbinder and given the listener.
        View view;
        view = finder.findRequiredView(source, R.id.btn_take_bonus, "field 'mBtnTakeBonus' and method 'onClickTakeBonus'");
        target.mBtnTakeBonus = finder.castView(view, R.id.btn_take_bonus, "field 'mBtnTakeBonus'");
        // The view is kept on the unbinder because releaseViews removes listeners through these
        // stored views, not through the target's fields.
        unbinder.takeBonusView = view;
        // DebouncingOnClickListener drops repeated clicks that arrive before it re-enables itself,
        // so a double tap calls onClickTakeBonus once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTakeBonus();
            }
        });
        target.mTvPrice = finder.castView(finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'"), R.id.tv_price, "field 'mTvPrice'");
        target.mTvSurplus = finder.castView(finder.findRequiredView(source, R.id.tv_surplus, "field 'mTvSurplus'"), R.id.tv_surplus, "field 'mTvSurplus'");
        target.mTvIntroduction = finder.castView(finder.findRequiredView(source, R.id.tv_introduction, "field 'mTvIntroduction'"), R.id.tv_introduction, "field 'mTvIntroduction'");
        target.mTvContact = finder.castView(finder.findRequiredView(source, R.id.tv_contact, "field 'mTvContact'"), R.id.tv_contact, "field 'mTvContact'");
        target.mTvQuestion = finder.castView(finder.findRequiredView(source, R.id.question, "field 'mTvQuestion'"), R.id.question, "field 'mTvQuestion'");
        // Each answer view is both a field and a click target, so its description names both; the
        // same pattern repeats for the other two answers.
        view = finder.findRequiredView(source, R.id.tv_answer1, "field 'mTvAnswer1' and method 'onClickAnswer1'");
        target.mTvAnswer1 = finder.castView(view, R.id.tv_answer1, "field 'mTvAnswer1'");
        unbinder.answer1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAnswer1();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_answer2, "field 'mTvAnswer2' and method 'onClickAnswer2'");
        target.mTvAnswer2 = finder.castView(view, R.id.tv_answer2, "field 'mTvAnswer2'");
        unbinder.answer2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAnswer2();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_answer3, "field 'mTvAnswer3' and method 'onClickAnswer3'");
        target.mTvAnswer3 = finder.castView(view, R.id.tv_answer3, "field 'mTvAnswer3'");
        unbinder.answer3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAnswer3();
            }
        });
        target.mRlGainer = finder.castView(finder.findRequiredView(source, R.id.rl_gainer, "field 'mRlGainer'"), R.id.rl_gainer, "field 'mRlGainer'");
        // The back button has a click handler but no field on the target, so only the unbinder
        // keeps a reference to it.
        view = finder.findRequiredView(source, R.id.fl_left_back, "method 'onClickBack'");
        unbinder.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });

        return unbinder;
    }

    /**
     * Creates the unbinder for the target. Uses generics to match the return signature to the
     * object being bound.
     */
    protected DetailUnbinder<T> createUnbinder(T _target) {
        // A subclass binder can override this to return its own unbinder with extra views to
        // release.
        return new DetailUnbinder<>(_target);
    }

    /**
     * ButterKnife unbinder
     */
    protected static class DetailUnbinder<T extends BusinessOppDetailAct>
            implements Unbinder {

        /**
         * This stays non-null until unbind runs, and the null value is how a second unbind is
         * detected.
         */
        private T target;

        /**
         * These views carry click listeners and are set during bind; releaseViews calls them
         * without null checks, so bind must have completed first.
         */
        View takeBonusView;
        View answer1View;
        View answer2View;
        View answer3View;
        View backView;

        protected DetailUnbinder(T _target) {
            this.target = _target;
        }

        @Override
        public final void unbind() {
            // A second call throws instead of running again, because releaseViews has already
            // cleared every field by then.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            releaseViews(target);
            target = null;
        }

        /**
         * Nulls every bound field of the target and detaches all five click listeners through the
         * stored views, including the back view, which has no field.
         */
        protected void releaseViews(T _target) {

            _target.mBanner = null;
            _target.mRecyclerView = null;
            _target.mScrollView = null;
            takeBonusView.setOnClickListener(null);
            _target.mBtnTakeBonus = null;
            _target.mTvPrice = null;
            _target.mTvSurplus = null;
            _target.mTvIntroduction = null;
            _target.mTvContact = null;
            _target.mTvQuestion = null;
            answer1View.setOnClickListener(null);
            _target.mTvAnswer1 = null;
            answer2View.setOnClickListener(null);
            _target.mTvAnswer2 = null;
            answer3View.setOnClickListener(null);
            _target.mTvAnswer3 = null;
            _target.mRlGainer = null;
            backView.setOnClickListener(null);
        }
    }
}
