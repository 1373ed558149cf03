/*
 * Binds BusinessOppCorrectAct's views and click handlers. bind looks up each required view in
 * source, sets the three view fields on the target, and attaches debounced listeners that call the
 * target's handler methods. It also records each clicked view in a ViewBinderUnbinder. unbind
 * later nulls those fields and removes the listeners, so it can only follow bind and can run only
 * once.
 */
package com.pellenex.zhimayuedu.model.home.business;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellenex.zhimayuedu.R;

public class BusinessOppCorrectAct$$ViewBinder<T extends BusinessOppCorrectAct> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created first so each view that gets a listener can be stored on it;
        // unbindViews needs those references to clear the listeners.
        BusinessOppCorrectAct$$ViewBinder.ViewBinderUnbinder unbinder = this.createUnbinder(target);
        target.mTitleBar = finder.castView((View)finder.findRequiredView(source,
                R.id.title_bar, "field 'mTitleBar'"),
                R.id.title_bar, "field 'mTitleBar'");
        target.mTvPrice = finder.castView((View)finder.findRequiredView(source,
                R.id.tv_price, "field 'mTvPrice'"),
                R.id.tv_price, "field 'mTvPrice'");
        // One lookup serves both the mIvAD field and the onClickAd listener, so the description
        // names both for the error raised if the view is missing.
        View view = (View)finder.findRequiredView(source, R.id.iv_ad, "field 'mIvAD' and method 'onClickAd'");
        target.mIvAD = finder.castView(view,
                R.id.iv_ad, "field 'mIvAD'");
        unbinder.adView = view;
        // The debouncing listener drops clicks that arrive before it re-enables itself on the main
        // thread, so a quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAd();
            }
        });
        // The two buttons get only a listener and have no field on the target, so the unbinder
        // holds the only reference kept to them.
        view = finder.findRequiredView(source, R.id.btn_continue_look, "method 'onClickContinueLook'");
        unbinder.continueLookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickContinueLook();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_invite_friend, "method 'onClickInviteFriend'");
        unbinder.inviteFriendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickInviteFriend();
            }
        });
        return unbinder;
    }

    protected BusinessOppCorrectAct$$ViewBinder.ViewBinderUnbinder<T> createUnbinder(T target) {
        return new BusinessOppCorrectAct$$ViewBinder.ViewBinderUnbinder<>(target);
    }

    protected static class ViewBinderUnbinder<T extends BusinessOppCorrectAct> implements Unbinder {
        private T target;
        View adView;
        View continueLookView;
        View inviteFriendView;

        protected ViewBinderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target marks a finished unbind, so a second call throws instead of touching
            // views that were already released.
            if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbindViews(target);
                this.target = null;
            }
        }

        /**
         * Detaches all three listeners, so the views stop holding anonymous listeners that
         * reference the target.
         */
        protected void unbindViews(T target) {
            target.mTitleBar = null;
            target.mTvPrice = null;
            this.adView.setOnClickListener(null);
            target.mIvAD = null;
            this.continueLookView.setOnClickListener(null);
            this.inviteFriendView.setOnClickListener(null);
        }
    }
}
