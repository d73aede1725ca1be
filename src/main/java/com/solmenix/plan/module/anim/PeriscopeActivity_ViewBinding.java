/*
 * Binds PeriscopeActivity's PeriscopeLayout by id when ButterKnife.bind(this) runs, and fails if
 * the layout lacks that view. unbind nulls the field and the target reference, so a second unbind
 * throws IllegalStateException.
 */
package com.solmenix.plan.module.anim;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solmenix.plan.R;
import com.solmenix.plan.module.anim.ui.PeriscopeLayout;

public class PeriscopeActivity_ViewBinding<T extends PeriscopeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PeriscopeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.periscopeLayout = Utils.findRequiredViewAsType(source, R.id.periscope_pl, "field 'periscopeLayout'", PeriscopeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.periscopeLayout = null;

    this.target = null;
  }
}
