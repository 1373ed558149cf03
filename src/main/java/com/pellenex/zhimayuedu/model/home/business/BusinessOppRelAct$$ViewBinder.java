/*
 * Wires the views of BusinessOppRelAct once its layout exists: bind looks up each required view by
 * id in source, casts it into the matching public field on the target, and sends next-step button
 * clicks to onClickNextStep. The returned unbinder keeps that button so that unbind can later
 * detach its listener and null every field. unbind may be called only once.
 */
package com.pellenex.zhimayuedu.model.home.business;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellenex.zhimayuedu.R;

public class BusinessOppRelAct$$ViewBinder<T extends BusinessOppRelAct> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is built first so the button can be stored on it as soon as the button is
        // found.
        ActUnbinder unbinder = createUnbinder(target);

        View view;
        target.mTitleBar = finder.castView(finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'"), R.id.title_bar, "field 'mTitleBar'");
        // The button is looked up once and serves as both the field and the click source.
        // findRequiredView throws if the layout lacks any of these ids, and its message names the
        // field.
        view = finder.findRequiredView(source, R.id.btn_next_step, "field 'mBtnNextStep' and method 'onClickNextStep'");
        target.mBtnNextStep = finder.castView(view, R.id.btn_next_step, "field 'mBtnNextStep'");
        unbinder.nextStepView = view;
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled, so a quick double tap opens the next screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(

                    View v) {
                target.onClickNextStep();
            }
        });
        target.mEtPrice = finder.castView(finder.findRequiredView(source, R.id.et_price, "field 'mEtPrice'"), R.id.et_price, "field 'mEtPrice'");
        target.mEtNumber = finder.castView(finder.findRequiredView(source, R.id.et_number, "field 'mEtNumber'"), R.id.et_number, "field 'mEtNumber'");
        target.mTvPrice = finder.castView(finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'"), R.id.tv_price, "field 'mTvPrice'");
        target.mTvNumberTip = finder.castView(finder.findRequiredView(source, R.id.tv_number_tip, "field 'mTvNumberTip'"), R.id.tv_number_tip, "field 'mTvNumberTip'");
        return unbinder;
    }

    protected ActUnbinder<T> createUnbinder(T target) {
        return new ActUnbinder<>(target);
    }

    protected static class ActUnbinder<T extends BusinessOppRelAct> implements Unbinder {
        private T target;

        View nextStepView;

        protected ActUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target marks the bindings as already cleared, so a second unbind throws
            // instead of touching the activity again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);

            target = null;
        }

        protected void unbindViews(T target) {
            target.mTitleBar = null;
            // The listener is cleared through the stored view because the field that also holds
            // the button is nulled next.
            nextStepView.setOnClickListener(null);
            target.mBtnNextStep = null;
            target.mEtPrice = null;
            target.mEtNumber = null;
            target.mTvPrice = null;
            target.mTvNumberTip = null;
        }
    }
}
