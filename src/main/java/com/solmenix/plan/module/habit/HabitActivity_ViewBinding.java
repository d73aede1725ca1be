/*
 * Binds the views of a HabitActivity layout to the activity's fields and sends clicks on six views
 * to its one onClick(View) method. The constructor looks up each required view under source, casts
 * the typed ones and keeps the click targets in private fields. It then attaches a debouncing
 * listener to each of them. unbind later nulls the activity fields, removes every listener and
 * drops the target. The constructor runs once, before any of the fields are used, and unbind may
 * be called once, since a second call throws.
 */
package com.solmenix.plan.module.habit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zhouchaoyuan.excelpanel.ExcelPanel;

import com.solmenix.plan.R;

public class HabitActivity_ViewBinding<T extends HabitActivity> implements Unbinder {
  /**
   * The activity that receives the bindings. unbind sets it to null, and that null is also how a
   * second unbind detects that the bindings were already cleared.
   */
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener from this view; the same holds for the
   * other five view fields below.
   */
  private View view2131296599;

  private View view2131296659;

  private View view2131296658;

  private View view2131296590;

  private View view2131296595;

  private View view2131296597;

  @UiThread
  public HabitActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the quoted field when the id is not found under
    // source, so a layout missing any of these ids stops binding here.
    target.statusBarViewInXml = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarViewInXml'");
    view = Utils.findRequiredView(source, R.id.global_toolbar_tv_title, "field 'tvToolbarTitle' and method 'onClick'");
    target.tvToolbarTitle = Utils.castView(view, R.id.global_toolbar_tv_title, "field 'tvToolbarTitle'", TextView.class);
    view2131296599 = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession. Every one of
    // these listeners passes the clicked view to the same target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.habit_btn_pre_week, "field 'btnPreWeek' and method 'onClick'");
    target.btnPreWeek = Utils.castView(view, R.id.habit_btn_pre_week, "field 'btnPreWeek'", Button.class);
    view2131296659 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.habit_btn_next_week, "field 'btnNextWeek' and method 'onClick'");
    target.btnNextWeek = Utils.castView(view, R.id.habit_btn_next_week, "field 'btnNextWeek'", Button.class);
    view2131296658 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.habit_tv_date, "field 'tvDate'", TextView.class);
    target.excelPanel = Utils.findRequiredViewAsType(source, R.id.habit_ep, "field 'excelPanel'", ExcelPanel.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.global_rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    // Back, share icon and share text are bound for clicks only and have no field on the activity,
    // so unbind clears only their listeners.
    view = Utils.findRequiredView(source, R.id.global_imgv_back, "method 'onClick'");
    view2131296590 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.global_toolbar_imgv_share, "method 'onClick'");
    view2131296595 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.global_toolbar_tv_share, "method 'onClick'");
    view2131296597 = view;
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
    // Guards against a second unbind, which would otherwise call setOnClickListener on view fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statusBarViewInXml = null;
    target.tvToolbarTitle = null;
    target.btnPreWeek = null;
    target.btnNextWeek = null;
    target.tvDate = null;
    target.excelPanel = null;
    target.rlNoData = null;

    // Removing each listener drops the anonymous listener's reference to target, so a view that
    // outlives the activity no longer holds it.
    view2131296599.setOnClickListener(null);
    view2131296599 = null;
    view2131296659.setOnClickListener(null);
    view2131296659 = null;
    view2131296658.setOnClickListener(null);
    view2131296658 = null;
    view2131296590.setOnClickListener(null);
    view2131296590 = null;
    view2131296595.setOnClickListener(null);
    view2131296595 = null;
    view2131296597.setOnClickListener(null);
    view2131296597 = null;

    this.target = null;
  }
}
