/*
 * Connects MyBabyActivity's annotated view fields to views in the inflated layout, and sends
 * clicks from five views to the activity's onClick. The constructor looks each view up by id, and
 * the lookup fails with an exception if a required view is missing or has the wrong type. The
 * clickable views are also kept in fields of their own so unbind can detach their listeners.
 * unbind clears every field and the target, and it can run only once.
 */
package com.solmenix.plan.module.mybaby;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmenix.plan.R;

public class MyBabyActivity_ViewBinding<T extends MyBabyActivity> implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  /**
   * Clickable views are kept apart from the target's fields because the back image has no field on
   * the target, yet its listener must still be removed.
   */
  private View viewBtnRetry;

  private View viewLlAddBabySelf;

  private View viewTvPreFamily;

  private View viewTvNextFamily;

  private View viewImgvBack;

  @UiThread
  public MyBabyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the exception thrown when the id is absent.
    target.statusBarViewInXml = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarViewInXml'");
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.global_toolbar_tv_title, "field 'tvToolbarTitle'", TextView.class);
    target.rlNetErr = Utils.findRequiredViewAsType(source, R.id.global_rl_net_err, "field 'rlNetErr'", RelativeLayout.class);
    // Views that both fill a field and take a click are found once, cast to the field type, and
    // then reused for the listener.
    view = Utils.findRequiredView(source, R.id.global_btn_retry, "field 'btnRetry' and method 'onClick'");
    target.btnRetry = Utils.castView(view, R.id.global_btn_retry, "field 'btnRetry'", Button.class);
    viewBtnRetry = view;
    // A debouncing listener drops rapid repeat clicks before forwarding the view to
    // target.onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.cvAddBabySelf = Utils.findRequiredViewAsType(source, R.id.mybaby_cv_add_baby_self, "field 'cvAddBabySelf'", CardView.class);
    view = Utils.findRequiredView(source, R.id.mybaby_ll_add_baby_self, "field 'llAddBabySelf' and method 'onClick'");
    target.llAddBabySelf = Utils.castView(view, R.id.mybaby_ll_add_baby_self, "field 'llAddBabySelf'", LinearLayout.class);
    viewLlAddBabySelf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mybaby_tv_pre_family, "field 'tvPreFamily' and method 'onClick'");
    target.tvPreFamily = Utils.castView(view, R.id.mybaby_tv_pre_family, "field 'tvPreFamily'", TextView.class);
    viewTvPreFamily = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mybaby_tv_next_family, "field 'tvNextFamily' and method 'onClick'");
    target.tvNextFamily = Utils.castView(view, R.id.mybaby_tv_next_family, "field 'tvNextFamily'", TextView.class);
    viewTvNextFamily = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.mybaby_rv, "field 'recyclerView'", RecyclerView.class);
    // The back image is bound for its click only and fills no target field.
    view = Utils.findRequiredView(source, R.id.global_imgv_back, "method 'onClick'");
    viewImgvBack = view;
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
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statusBarViewInXml = null;
    target.tvToolbarTitle = null;
    target.rlNetErr = null;
    target.btnRetry = null;
    target.cvAddBabySelf = null;
    target.llAddBabySelf = null;
    target.tvPreFamily = null;
    target.tvNextFamily = null;
    target.recyclerView = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the target.
    viewBtnRetry.setOnClickListener(null);
    viewBtnRetry = null;
    viewLlAddBabySelf.setOnClickListener(null);
    viewLlAddBabySelf = null;
    viewTvPreFamily.setOnClickListener(null);
    viewTvPreFamily = null;
    viewTvNextFamily.setOnClickListener(null);
    viewTvNextFamily = null;
    viewImgvBack.setOnClickListener(null);
    viewImgvBack = null;

    this.target = null;
  }
}
