/*
 * Connects SelTargetTagActivity to its layout. The constructor finds each view by id, stores it in
 * the activity's matching field, and sends clicks on the manager text, retry button, add-tag
 * button and back image to the activity's onClick. The four clickable views are also kept here so
 * unbind can detach their listeners. unbind clears everything once, and a second call throws.
 */
package com.solmenix.plan.module.addtarget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmenix.plan.R;

public class SelTargetTagActivity_ViewBinding<T extends SelTargetTagActivity> implements Unbinder {
  protected T target;

  private View tvManagerClick;

  private View btnRetryClick;

  private View btnAddTagClick;

  /**
   * The back image has no field in the activity, so this is the only reference unbind can use to
   * remove its listener.
   */
  private View backClick;

  @UiThread
  public SelTargetTagActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredView throws an exception that includes the description text when the id is
    // absent from source.
    target.statusBarViewInXml = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarViewInXml'");
    View view;
    // One lookup serves both the tvManager field and the click binding, and castView then checks
    // that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.selplan_tag_tv_manager, "field 'tvManager' and method 'onClick'");
    target.tvManager = Utils.castView(view, R.id.selplan_tag_tv_manager, "field 'tvManager'", TextView.class);
    tvManagerClick = view;
    // DebouncingOnClickListener drops clicks that follow in quick succession. onClick receives the
    // clicked view and picks the action from its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.global_rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    target.rlNetErr = Utils.findRequiredViewAsType(source, R.id.global_rl_net_err, "field 'rlNetErr'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.global_btn_retry, "field 'btnRetry' and method 'onClick'");
    target.btnRetry = Utils.castView(view, R.id.global_btn_retry, "field 'btnRetry'", Button.class);
    btnRetryClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.selplan_tag_rv, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.selplan_tag_srl, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.seltarget_tag_btn_addtag, "field 'btnAddTag' and method 'onClick'");
    target.btnAddTag = Utils.castView(view, R.id.seltarget_tag_btn_addtag, "field 'btnAddTag'", Button.class);
    btnAddTagClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.global_imgv_back, "method 'onClick'");
    backClick = view;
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
    // A null target means the bindings were already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statusBarViewInXml = null;
    target.tvManager = null;
    target.rlNoData = null;
    target.rlNetErr = null;
    target.btnRetry = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.btnAddTag = null;

    // The anonymous listeners capture target, so they are removed here before the view references
    // are dropped.
    tvManagerClick.setOnClickListener(null);
    tvManagerClick = null;
    btnRetryClick.setOnClickListener(null);
    btnRetryClick = null;
    btnAddTagClick.setOnClickListener(null);
    btnAddTagClick = null;
    backClick.setOnClickListener(null);
    backClick = null;

    this.target = null;
  }
}
