/*
 * Connects AddTagActivity's annotated fields and click handler to a layout. The constructor finds
 * each required view by id and stores it in the activity. It also gives the retry button, back
 * image and add button debouncing listeners that call target.onClick. Those three views are kept
 * in their own fields so unbind can remove the listeners before clearing every bound field and the
 * target.
 */
package com.solmenix.plan.module.addtarget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmenix.plan.R;

public class AddTagActivity_ViewBinding<T extends AddTagActivity> implements Unbinder {
  protected T target;

  private View view2131296589;

  private View view2131296590;

  private View view2131296334;

  @UiThread
  public AddTagActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with the quoted description if the id is absent from the layout.
    target.statusBarViewInXml = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarViewInXml'");
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.global_toolbar_tv_title, "field 'tvToolbarTitle'", TextView.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.global_rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    target.rlNetErr = Utils.findRequiredViewAsType(source, R.id.global_rl_net_err, "field 'rlNetErr'", RelativeLayout.class);
    // The retry button is both a field and a click source, so one lookup serves both before the
    // cast to Button.
    view = Utils.findRequiredView(source, R.id.global_btn_retry, "field 'btnRetry' and method 'onClick'");
    target.btnRetry = Utils.castView(view, R.id.global_btn_retry, "field 'btnRetry'", Button.class);
    view2131296589 = view;
    // DebouncingOnClickListener ignores clicks until a re-enabling step posted after the previous
    // click has run, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.edtFlag = Utils.findRequiredViewAsType(source, R.id.add_flag_edt, "field 'edtFlag'", EditText.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.add_flag_srl, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rvFlagHot = Utils.findRequiredViewAsType(source, R.id.add_flag_hot_recyclerview, "field 'rvFlagHot'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.global_imgv_back, "method 'onClick'");
    view2131296590 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_tag_btn_add, "method 'onClick'");
    view2131296334 = view;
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
    // The target is nulled at the end, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statusBarViewInXml = null;
    target.tvToolbarTitle = null;
    target.rlNoData = null;
    target.rlNetErr = null;
    target.btnRetry = null;
    target.edtFlag = null;
    target.swipeRefreshLayout = null;
    target.rvFlagHot = null;

    // The anonymous listeners hold target, so removing them keeps the views from referencing the
    // activity after unbind.
    view2131296589.setOnClickListener(null);
    view2131296589 = null;
    view2131296590.setOnClickListener(null);
    view2131296590 = null;
    view2131296334.setOnClickListener(null);
    view2131296334 = null;

    this.target = null;
  }
}
