/*
 * Connects PlanTagDetailActivity's annotated fields to views found under the given source view:
 * the status bar spacer, toolbar title, date, tag name, the three summary texts, the plan list,
 * the error panel and the retry button. findRequiredViewAsType also checks that each view has the
 * field's type. Clicks on the retry button and the back icon both go to target.onClick, which
 * tells them apart by view id. unbind nulls every field, detaches both listeners and clears
 * target, so it can run only once.
 */
package com.solmenix.plan.module.growup;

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

public class PlanTagDetailActivity_ViewBinding<T extends PlanTagDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the retry button so unbind can remove its click listener.
   */
  private View view2131296589;

  /**
   * Holds the back icon, which has no field on the activity, so unbind can remove its listener.
   */
  private View view2131296590;

  @UiThread
  public PlanTagDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.statusBarViewInXml = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarViewInXml'");
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.global_toolbar_tv_title, "field 'tvToolbarTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.plan_tag_detail_tv_date, "field 'tvDate'", TextView.class);
    target.tvTagName = Utils.findRequiredViewAsType(source, R.id.plan_tag_detail_tv_tag_name, "field 'tvTagName'", TextView.class);
    target.tvExTime = Utils.findRequiredViewAsType(source, R.id.plan_tag_detail_tv_extime, "field 'tvExTime'", TextView.class);
    target.tvDayNum = Utils.findRequiredViewAsType(source, R.id.plan_tag_detail_tv_day_num, "field 'tvDayNum'", TextView.class);
    target.tvDayFinish = Utils.findRequiredViewAsType(source, R.id.plan_tag_detail_tv_day_finish, "field 'tvDayFinish'", TextView.class);
    target.rvPlan = Utils.findRequiredViewAsType(source, R.id.plan_tag_detail_rv, "field 'rvPlan'", RecyclerView.class);
    target.rlNetErr = Utils.findRequiredViewAsType(source, R.id.global_rl_net_err, "field 'rlNetErr'", RelativeLayout.class);
    // One lookup serves both the btnRetry field, checked as a Button, and the click listener.
    view = Utils.findRequiredView(source, R.id.global_btn_retry, "field 'btnRetry' and method 'onClick'");
    target.btnRetry = Utils.castView(view, R.id.global_btn_retry, "field 'btnRetry'", Button.class);
    view2131296589 = view;
    // DebouncingOnClickListener filters out clicks that arrive in quick succession, so a fast
    // double tap sends one detail request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back icon is bound only for its click, so it is looked up as a plain View.
    view = Utils.findRequiredView(source, R.id.global_imgv_back, "method 'onClick'");
    view2131296590 = view;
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
    // target is cleared at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls the fields so the activity no longer holds its views after unbinding.
    target.statusBarViewInXml = null;
    target.tvToolbarTitle = null;
    target.tvDate = null;
    target.tvTagName = null;
    target.tvExTime = null;
    target.tvDayNum = null;
    target.tvDayFinish = null;
    target.rvPlan = null;
    target.rlNetErr = null;
    target.btnRetry = null;

    // Removes the listeners so the views no longer call into the activity.
    view2131296589.setOnClickListener(null);
    view2131296589 = null;
    view2131296590.setOnClickListener(null);
    view2131296590 = null;

    this.target = null;
  }
}
