/*
 * Binds a CollectBusinessProspectFragment's recycler view and load frame layout to its fields, and
 * returns an Unbinder that clears them later. bind finds each view by id through the Finder, casts
 * it and assigns it to the target. The BindingUnbinder keeps the target until unbind nulls both
 * fields and releases it, so a repeated unbind throws.
 */
package com.pellenex.zhimayuedu.model.mine.collect;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellenex.commlib.widget.LoadFrameLayout;
import com.pellenex.zhimayuedu.R;

public class CollectBusinessProspectFragment$$ViewBinder<T extends CollectBusinessProspectFragment>
  implements ViewBinder<T>
{
  @Override
  public Unbinder bind(Finder finder, T target, Object source)
  {
    // Created before the lookups. createUnbinder is protected so that a subclass can return its
    // own BindingUnbinder.
    BindingUnbinder<T> unbinder = createUnbinder(target);

    // findRequiredView fails for an absent id rather than returning null, and the quoted text
    // identifies the field in that failure.
    target.mRecyclerView = ((RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'"));

    target.mLoadFrameLayout = ((LoadFrameLayout)finder.castView((View)finder.findRequiredView(source, R.id.load_frame_layout, "field 'mLoadFrameLayout'"), R.id.load_frame_layout, "field 'mLoadFrameLayout'"));

    return unbinder;
  }

  protected BindingUnbinder<T> createUnbinder(T target)
  {
    return new BindingUnbinder<>(target);
  }

  protected static class BindingUnbinder<T extends CollectBusinessProspectFragment> implements Unbinder
  {
    private T target;

    protected BindingUnbinder(T target)
    {
      this.target = target;
    }

    @Override
    public final void unbind()
    {
      // A null target shows unbind already ran, so a second call is refused.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(this.target);
      this.target = null;
    }

    protected void unbindFields(T target) {
      target.mRecyclerView = null;
      target.mLoadFrameLayout = null;
    }
  }
}
