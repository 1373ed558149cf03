/*
 * Binds the preview views of BusinessOppRelPreAct. bind fills nine public view fields by id and
 * attaches click handlers to the take-bonus button, which calls onClickSubmitPreview, and to the
 * back arrow, which calls onClickBack. Those two views have no field on the target, so the
 * returned unbinder keeps them itself to remove their listeners later. unbind nulls the fields and
 * clears both listeners; calling it a second time throws.
 */
package com.pellenex.zhimayuedu.model.home.business;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellenex.zhimayuedu.R;

public class BusinessOppRelPreAct$$ViewBinder<T extends BusinessOppRelPreAct> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is built before any lookup so each click view can be stored on it right
        // after it is found.
        PreActUnbinder unbinder = createUnbinder(target);

        View view;
        // Each findRequiredView throws when its id is missing, with the field name in the message,
        // so the layout must contain all eleven ids.
        target.mBanner = finder.castView(finder.findRequiredView(source, R.id.cb_banner, "field 'mBanner'"), R.id.cb_banner, "field 'mBanner'");
        target.mTvPrice = finder.castView(finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'"), R.id.tv_price, "field 'mTvPrice'");
        target.mTvSurplus = finder.castView(finder.findRequiredView(source, R.id.tv_surplus, "field 'mTvSurplus'"), R.id.tv_surplus, "field 'mTvSurplus'");
        target.mTvAdContent = finder.castView(finder.findRequiredView(source, R.id.tv_introduction, "field 'mTvAdContent'"), R.id.tv_introduction, "field 'mTvAdContent'");
        target.mTvContact = finder.castView(finder.findRequiredView(source, R.id.tv_contact, "field 'mTvContact'"), R.id.tv_contact, "field 'mTvContact'");
        // This field is bound to the id question, not to a tv_ prefixed id; the two must keep
        // matching.
        target.mTvQuestion = finder.castView(finder.findRequiredView(source, R.id.question, "field 'mTvQuestion'"), R.id.question, "field 'mTvQuestion'");
        target.mTvAnswer1 = finder.castView(finder.findRequiredView(source, R.id.tv_answer1, "field 'mTvAnswer1'"), R.id.tv_answer1, "field 'mTvAnswer1'");
        target.mTvAnswer2 = finder.castView(finder.findRequiredView(source, R.id.tv_answer2, "field 'mTvAnswer2'"), R.id.tv_answer2, "field 'mTvAnswer2'");
        target.mTvAnswer3 = finder.castView(finder.findRequiredView(source, R.id.tv_answer3, "field 'mTvAnswer3'"), R.id.tv_answer3, "field 'mTvAnswer3'");
        // The same local view variable is reused for both click targets, so each view is saved on
        // the unbinder before it is overwritten.
        view = finder.findRequiredView(source, R.id.btn_take_bonus, "method 'onClickSubmitPreview'");
        unbinder.takeBonusView = view;
        // The debouncing listener ignores a click that arrives while a previous one is still being
        // handled, so a double tap submits the release only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(

                    View v) {
                target.onClickSubmitPreview();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_left_back, "method 'onClickBack'");
        unbinder.leftBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(

                    View v) {
                target.onClickBack();
            }
        });
        return unbinder;
    }

    protected PreActUnbinder<T> createUnbinder(T target) {
        return new PreActUnbinder<>(target);
    }

    protected static class PreActUnbinder<T extends BusinessOppRelPreAct> implements Unbinder {
        private T target;

        /**
         * Kept only so unbindViews can detach the click listener, because the target has no field
         * for this view.
         */
        View takeBonusView;

        View leftBackView;

        protected PreActUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target doubles as the bound flag: it becomes null after the first unbind, which
            // makes a repeat call throw.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);

            target = null;
        }

        protected void unbindViews(T target) {
            target.mBanner = null;
            target.mTvPrice = null;
            target.mTvSurplus = null;
            target.mTvAdContent = null;
            target.mTvContact = null;
            target.mTvQuestion = null;
            target.mTvAnswer1 = null;
            target.mTvAnswer2 = null;
            target.mTvAnswer3 = null;
            // The click views are cleared last. Their listeners capture the target, so leaving
            // them set would keep the activity reachable from the views.
            takeBonusView.setOnClickListener(null);
            leftBackView.setOnClickListener(null);
        }
    }
}
