/*
 * Connects AnimateActivity6 to its layout. The constructor runs when ButterKnife.bind(this) is
 * called, finds the SVGA view by id and stores it in the activity's field. unbind clears that
 * field and the binding's own target reference.
 */
package com.solmenix.plan.module.anim;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.solmenix.plan.R;

public class AnimateActivity6_ViewBinding<T extends AnimateActivity6> implements Unbinder {
  protected T target;

  @UiThread
  public AnimateActivity6_ViewBinding(T target, View source) {
    this.target = target;

    target.svgaImgv = Utils.findRequiredViewAsType(source, R.id.animate6_svgaImgv, "field 'svgaImgv'", SVGAImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.svgaImgv = null;

    this.target = null;
  }
}
