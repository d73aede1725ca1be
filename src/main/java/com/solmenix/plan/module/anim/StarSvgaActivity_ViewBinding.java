/*
 * ButterKnife binding for StarSvgaActivity. The constructor finds the two views in the source view
 * and assigns them to the activity's fields. unbind clears those fields and may run only once.
 */
package com.solmenix.plan.module.anim;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.solmenix.plan.R;

public class StarSvgaActivity_ViewBinding<T extends StarSvgaActivity> implements Unbinder {
  protected T target;

  @UiThread
  public StarSvgaActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from the layout, and names the field in the
    // message.
    target.statusBarViewInXml = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarViewInXml'");
    target.svgaImgv = Utils.findRequiredViewAsType(source, R.id.star_svga_svgaImgv, "field 'svgaImgv'", SVGAImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of this method, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statusBarViewInXml = null;
    target.svgaImgv = null;

    this.target = null;
  }
}
