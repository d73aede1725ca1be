/*
 * Connects MyFamilyActivity's annotated fields and click handler to views under source. The
 * constructor finds each required view, stores it in target's matching field, and gives the retry
 * button and back icon debouncing listeners that forward to target.onClick. unbind undoes this and
 * may be called only once.
 */
package com.solmenix.plan.module.myfamily;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmenix.plan.R;

public class MyFamilyActivity_ViewBinding<T extends MyFamilyActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach their listeners.
   */
  private View retryView;

  private View backView;

  @UiThread
  public MyFamilyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the quoted text names the field or method in
    // that error.
    target.statusBarViewInXml = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarViewInXml'");
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.global_toolbar_tv_title, "field 'tvToolbarTitle'", TextView.class);
    target.rlNetErr = Utils.findRequiredViewAsType(source, R.id.global_rl_net_err, "field 'rlNetErr'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.global_btn_retry, "field 'btnRetry' and method 'onClick'");
    target.btnRetry = Utils.castView(view, R.id.global_btn_retry, "field 'btnRetry'", Button.class);
    retryView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a double tap
    // calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.myfamily_rv, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.global_imgv_back, "method 'onClick'");
    backView = view;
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
    // A second call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.statusBarViewInXml = null;
    target.tvToolbarTitle = null;
    target.rlNetErr = null;
    target.btnRetry = null;
    target.recyclerView = null;

    // Detaching the listeners stops these views from keeping the activity reachable.
    retryView.setOnClickListener(null);
    retryView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
