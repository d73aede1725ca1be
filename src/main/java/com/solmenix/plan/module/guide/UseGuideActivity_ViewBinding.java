/*
 * Binds UseGuideActivity's views: it finds the guide image by id, stores it in the activity's
 * imgvGuide field, and sends clicks on it to the activity's onClick through a debouncing listener
 * that ignores clicks in quick succession. unbind clears the field and the listener and may run
 * only once; a second call throws IllegalStateException.
 */
package com.solmenix.plan.module.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmenix.plan.R;

public class UseGuideActivity_ViewBinding<T extends UseGuideActivity> implements Unbinder {
  protected T target;

  private View imgvGuideView;

  @UiThread
  public UseGuideActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.use_guide_imgv, "field 'imgvGuide' and method 'onClick'");
    target.imgvGuide = Utils.castView(view, R.id.use_guide_imgv, "field 'imgvGuide'", ImageView.class);
    imgvGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgvGuide = null;

    // Removing the listener means the view no longer holds a reference back to the activity.
    imgvGuideView.setOnClickListener(null);
    imgvGuideView = null;

    this.target = null;
  }
}
