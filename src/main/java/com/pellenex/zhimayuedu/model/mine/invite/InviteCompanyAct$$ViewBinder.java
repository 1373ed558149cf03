/*
 * Binds the invite screen in two ways. Five required views are cast into the activity's fields,
 * and four more views get click listeners that call the activity's handler methods. The unbinder
 * keeps those four clickable views so that unbind can detach their listeners; it also nulls the
 * five fields and then drops the target. Every lookup uses findRequiredView, so a layout missing
 * any of the nine ids fails during bind. unbind may run only once, and a second call throws
 * IllegalStateException.
 */
package com.pellenex.zhimayuedu.model.mine.invite;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellenex.zhimayuedu.R;

public class InviteCompanyAct$$ViewBinder<T extends com.pellenex.zhimayuedu.model.mine.invite.InviteCompanyAct> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InviteCompanyUnbinder<T> unbinder = createUnbinder(target);
    target.mTitleBar = finder.castView(finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'"), R.id.titleBar, "field 'mTitleBar'");
    target.mInviteMoney = finder.castView(finder.findRequiredView(source, R.id.invite_money, "field 'mInviteMoney'"), R.id.invite_money, "field 'mInviteMoney'");
    target.mInviteNotice1 = finder.castView(finder.findRequiredView(source, R.id.invite_notice1, "field 'mInviteNotice1'"), R.id.invite_notice1, "field 'mInviteNotice1'");
    target.mInviteNotice2 = finder.castView(finder.findRequiredView(source, R.id.invite_notice2, "field 'mInviteNotice2'"), R.id.invite_notice2, "field 'mInviteNotice2'");
    target.mRuleContent = finder.castView(finder.findRequiredView(source, R.id.invite_rule_content, "field 'mRuleContent'"), R.id.invite_rule_content, "field 'mRuleContent'");
    // This view is kept on the unbinder rather than on the target, because only unbindViews needs
    // it again, to remove the listener.
    unbinder.inviteLayout = finder.findRequiredView(source, R.id.ll_mine_invite, "method 'onClickInvite'");
    // DebouncingOnClickListener drops a second tap that arrives before the first one has been
    // processed, so a quick double tap opens only one screen.
    unbinder.inviteLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInvite();
      }
    });
    unbinder.withdrawLayout = finder.findRequiredView(source, R.id.ll_withdraw, "method 'onClickWithdrawDetail'");
    unbinder.withdrawLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWithdrawDetail();
      }
    });
    unbinder.inviteWithdrawView = finder.findRequiredView(source, R.id.invite_withdraw, "method 'onInviteWithdrawClicked'");
    unbinder.inviteWithdrawView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInviteWithdrawClicked();
      }
    });
    unbinder.inviteButton = finder.findRequiredView(source, R.id.invite_btn, "method 'onInviteBtnClicked'");
    unbinder.inviteButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInviteBtnClicked();
      }
    });
    // The caller must keep this unbinder and call unbind once, which clears both the fields and
    // the listeners.
    return unbinder;
  }

  protected InviteCompanyUnbinder<T> createUnbinder(T target) {
    return new InviteCompanyUnbinder<>(target);
  }

  protected static class InviteCompanyUnbinder<T extends InviteCompanyAct> implements Unbinder {
    private T target;

    /**
     * This field and the three below exist only so that unbindViews can reach these views again.
     */
    View inviteLayout;

    View withdrawLayout;

    View inviteWithdrawView;

    View inviteButton;

    protected InviteCompanyUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means the bindings were already cleared, so a repeat call fails here and
      // never reaches the now-released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.mTitleBar = null;
      target.mInviteMoney = null;
      target.mInviteNotice1 = null;
      target.mInviteNotice2 = null;
      target.mRuleContent = null;
      // Each anonymous listener captures the target activity, so clearing the listeners also
      // releases the references they hold to it.
      inviteLayout.setOnClickListener(null);
      withdrawLayout.setOnClickListener(null);
      inviteWithdrawView.setOnClickListener(null);
      inviteButton.setOnClickListener(null);
    }
  }
}
