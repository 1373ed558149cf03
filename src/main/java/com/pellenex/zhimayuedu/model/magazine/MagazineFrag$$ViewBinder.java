/*
 * Binds the title bar and web-view container views of a MagazineFrag to its fields and returns an
 * unbinder that nulls them again. bind must run before the fields are used. The unbinder holds the
 * target until unbind is called once, after which it refuses further calls.
 */
package com.pellenex.zhimayuedu.model.magazine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellenex.zhimayuedu.R;

public class MagazineFrag$$ViewBinder<T extends MagazineFrag> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    MagazineFragViewUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails when the layout has no view with this id; the string is the field
    // name used in that failure message.
    target.mTitleBar = finder.castView(finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'"), R.id.titleBar, "field 'mTitleBar'");
    target.mViewParent = finder.castView(finder.findRequiredView(source, R.id.x_webview, "field 'mViewParent'"), R.id.x_webview, "field 'mViewParent'");
    return unbinder;
  }

  protected MagazineFragViewUnbinder<T> createUnbinder(T target) {
    return new MagazineFragViewUnbinder<>(target);
  }

  protected static class MagazineFragViewUnbinder<T extends MagazineFrag> implements Unbinder {
    private T target;

    protected MagazineFragViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws, so each unbinder may be used once
      // only.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.mTitleBar = null;
      target.mViewParent = null;

    }
  }
}
