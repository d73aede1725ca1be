/*
 * Wires IntegralDetailActivity's annotated fields to the views in its layout and routes clicks on
 * the back button and both tabs to its onClick. The constructor looks each view up by id, failing
 * if one is absent, and keeps the clickable views so that unbind can later remove their listeners.
 * unbind reverses this and may run only once.
 */
package com.solmenix.plan.module.integral;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmenix.plan.R;

public class IntegralDetailActivity_ViewBinding<T extends IntegralDetailActivity> implements Unbinder {
  /**
   * Null once unbind has run; a second unbind then throws.
   */
  protected T target;

  private View view2131296590;

  private View view2131296696;

  private View view2131296694;

  @UiThread
  public IntegralDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.statusBarViewInXml = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarViewInXml'");
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.global_toolbar_tv_title, "field 'tvToolbarTitle'", TextView.class);
    // One lookup serves both the field and the click listener; the description string names both
    // for the error message.
    view = Utils.findRequiredView(source, R.id.integral_tv_get, "field 'tvIntegralGet' and method 'onClick'");
    target.tvIntegralGet = Utils.castView(view, R.id.integral_tv_get, "field 'tvIntegralGet'", TextView.class);
    view2131296696 = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.integral_tv_consume, "field 'tvIntegralConsume' and method 'onClick'");
    target.tvIntegralConsume = Utils.castView(view, R.id.integral_tv_consume, "field 'tvIntegralConsume'", TextView.class);
    view2131296694 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.flContent = Utils.findRequiredViewAsType(source, R.id.integral_fl_content, "field 'flContent'", FrameLayout.class);
    // The back button has no field, only a click handler, so it is held only in view2131296590.
    view = Utils.findRequiredView(source, R.id.global_imgv_back, "method 'onClick'");
    view2131296590 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.statusBarViewInXml = null;
    target.tvToolbarTitle = null;
    target.tvIntegralGet = null;
    target.tvIntegralConsume = null;
    target.flContent = null;

    // Detaching the listeners stops them from calling onClick on an unbound activity.
    view2131296696.setOnClickListener(null);
    view2131296696 = null;
    view2131296694.setOnClickListener(null);
    view2131296694 = null;
    view2131296590.setOnClickListener(null);
    view2131296590 = null;

    this.target = null;
  }
}
