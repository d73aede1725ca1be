/*
 * Butter Knife binder for AboutActivity: the constructor looks up the status bar placeholder, the
 * toolbar title and the version text in source and stores them in the activity's fields, then
 * routes back-button clicks to target.onClick. unbind reverses this and can run only once.
 */
package com.solmenix.plan.module.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmenix.plan.R;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
  protected T target;

  private View imgvBackView;

  @UiThread
  public AboutActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the quoted text names the field
    // in the message.
    target.statusBarViewInXml = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarViewInXml'");
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.global_toolbar_tv_title, "field 'tvToolbarTitle'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.about_tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.global_imgv_back, "method 'onClick'");
    imgvBackView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statusBarViewInXml = null;
    target.tvToolbarTitle = null;
    target.tvVersion = null;

    // Removing the listener drops the anonymous class's reference to target, so the view no longer
    // holds on to the activity.
    imgvBackView.setOnClickListener(null);
    imgvBackView = null;

    this.target = null;
  }
}
