/*
 * Connects WelcomeGuideActivity's annotated fields to views found under the given source view, and
 * routes clicks on the go image to the activity's onClick. unbind reverses this: it nulls the
 * three fields, removes the click listener and drops the target.
 */
package com.solmenix.plan.module.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmenix.plan.R;

public class WelcomeGuideActivity_ViewBinding<T extends WelcomeGuideActivity> implements Unbinder {
  protected T target;

  private View view2131297253;

  @UiThread
  public WelcomeGuideActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws, naming the quoted field, if the id is not found or the view is not of the requested
    // type.
    target.llIndicator = Utils.findRequiredViewAsType(source, R.id.welcome_guide_ll_indicator, "field 'llIndicator'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.welcome_guide_vp, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.welcome_guide_imgv_go, "field 'imgvGo' and method 'onClick'");
    target.imgvGo = Utils.castView(view, R.id.welcome_guide_imgv_go, "field 'imgvGo'", ImageView.class);
    // Kept so unbind can remove the listener from the same view later.
    view2131297253 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llIndicator = null;
    target.viewPager = null;
    target.imgvGo = null;

    view2131297253.setOnClickListener(null);
    view2131297253 = null;

    this.target = null;
  }
}
