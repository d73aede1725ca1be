/*
 * Connects PlanDetailActivity's fields to views found by id in the source view and routes taps on
 * five views to its onClick. The constructor fills each field, wraps each click in a
 * DebouncingOnClickListener, and keeps every clickable view. unbind uses those kept views to
 * remove the listeners, nulls the fields, and clears the target, so a second call throws.
 */
package com.solmenix.plan.module.plan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmenix.plan.R;

public class PlanDetailActivity_ViewBinding<T extends PlanDetailActivity> implements Unbinder {
  /**
   * Cleared in unbind; a null target means the bindings were already released.
   */
  protected T target;

  /**
   * These views are kept only so that unbind can detach their click listeners. The back view has
   * no field on the target because it is bound for its click method alone.
   */
  private View viewRecover;

  private View viewCancel;

  private View viewComplete;

  private View viewTimeCount;

  private View viewBack;

  @UiThread
  public PlanDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, using the quoted description in the message. A
    // layout that lacks one of these ids therefore fails here instead of with a later null
    // dereference.
    target.statusBarViewInXml = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarViewInXml'");
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.global_toolbar_tv_title, "field 'tvToolbarTitle'", TextView.class);
    target.tvAllStart = Utils.findRequiredViewAsType(source, R.id.plan_detail_tv_all_star, "field 'tvAllStart'", TextView.class);
    target.tvGreet1 = Utils.findRequiredViewAsType(source, R.id.plan_detail_tv_greet1, "field 'tvGreet1'", TextView.class);
    target.tvGreet2 = Utils.findRequiredViewAsType(source, R.id.plan_detail_tv_greet2, "field 'tvGreet2'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.plan_detail_tv_date, "field 'tvDate'", TextView.class);
    target.tvInterval = Utils.findRequiredViewAsType(source, R.id.plan_detail_tv_interval, "field 'tvInterval'", TextView.class);
    target.tvCurrDay = Utils.findRequiredViewAsType(source, R.id.plan_detail_tv_curr_day, "field 'tvCurrDay'", TextView.class);
    target.tvAllDay = Utils.findRequiredViewAsType(source, R.id.plan_detail_tv_all_day, "field 'tvAllDay'", TextView.class);
    target.tvExTime = Utils.findRequiredViewAsType(source, R.id.plan_detail_tv_ex_time, "field 'tvExTime'", TextView.class);
    target.tvStar = Utils.findRequiredViewAsType(source, R.id.plan_detail_tv_star, "field 'tvStar'", TextView.class);
    target.tvTags = Utils.findRequiredViewAsType(source, R.id.plan_detail_tv_tags, "field 'tvTags'", TextView.class);
    target.tvEventInfo = Utils.findRequiredViewAsType(source, R.id.plan_detail_tv_event_info, "field 'tvEventInfo'", TextView.class);
    // A view with both a field and a click method is looked up once, checked and cast by castView,
    // and then given its listener.
    view = Utils.findRequiredView(source, R.id.plan_detail_btn_recover, "field 'btnRecover' and method 'onClick'");
    target.btnRecover = Utils.castView(view, R.id.plan_detail_btn_recover, "field 'btnRecover'", Button.class);
    viewRecover = view;
    // The debouncing listener drops rapid repeat taps before they reach target.onClick, and passes
    // on the tapped view whose id onClick switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.plan_detail_tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.plan_detail_tv_cancel, "field 'tvCancel'", TextView.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.plan_detail_btn_complete, "field 'btnComplete' and method 'onClick'");
    target.btnComplete = Utils.castView(view, R.id.plan_detail_btn_complete, "field 'btnComplete'", Button.class);
    viewComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.plan_detail_btn_time_count, "field 'btnTimeCount' and method 'onClick'");
    target.btnTimeCount = Utils.castView(view, R.id.plan_detail_btn_time_count, "field 'btnTimeCount'", Button.class);
    viewTimeCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button needs only its click, so there is no cast and no field assignment.
    view = Utils.findRequiredView(source, R.id.global_imgv_back, "method 'onClick'");
    viewBack = view;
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
    // Copied into a local so the null check and the clearing use the same reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statusBarViewInXml = null;
    target.tvToolbarTitle = null;
    target.tvAllStart = null;
    target.tvGreet1 = null;
    target.tvGreet2 = null;
    target.tvDate = null;
    target.tvInterval = null;
    target.tvCurrDay = null;
    target.tvAllDay = null;
    target.tvExTime = null;
    target.tvStar = null;
    target.tvTags = null;
    target.tvEventInfo = null;
    target.btnRecover = null;
    target.tvCancel = null;
    target.btnComplete = null;
    target.btnTimeCount = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // listeners that capture target.
    viewRecover.setOnClickListener(null);
    viewRecover = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewComplete.setOnClickListener(null);
    viewComplete = null;
    viewTimeCount.setOnClickListener(null);
    viewTimeCount = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    // Nulling target last makes any later unbind call fail the check above.
    this.target = null;
  }
}
