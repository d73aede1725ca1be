/*
 * Binds RocketActivity's root layout and its cloud, pathway and rocket images to their fields by
 * id when ButterKnife.bind(this) runs, each cast to its declared type. A view missing from the
 * layout makes the lookup fail, naming the field. unbind nulls all four fields and the target
 * reference.
 */
package com.solmenix.plan.module.anim;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solmenix.plan.R;

public class RocketActivity_ViewBinding<T extends RocketActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RocketActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rocket_rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.imgvCloud = Utils.findRequiredViewAsType(source, R.id.rocket_imgv_cloud, "field 'imgvCloud'", ImageView.class);
    target.imgvPathway = Utils.findRequiredViewAsType(source, R.id.rocket_imgv_pathway, "field 'imgvPathway'", ImageView.class);
    target.imgvRocket = Utils.findRequiredViewAsType(source, R.id.rocket_imgv_main, "field 'imgvRocket'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so calling it twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlRoot = null;
    target.imgvCloud = null;
    target.imgvPathway = null;
    target.imgvRocket = null;

    this.target = null;
  }
}
