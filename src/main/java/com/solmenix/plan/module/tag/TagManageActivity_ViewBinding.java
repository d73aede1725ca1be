/*
 * Connects a TagManageActivity to the views inside its root view. It looks up each required view
 * by id, stores five of them into the activity's fields, and routes clicks from four views to the
 * activity's single onClick through debouncing listeners. It keeps its own references to those
 * four clickable views so that unbind can detach their listeners. unbind then nulls the activity's
 * fields and the binder's own references. A second unbind call throws.
 */
package com.solmenix.plan.module.tag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmenix.plan.R;

public class TagManageActivity_ViewBinding<T extends TagManageActivity> implements Unbinder {
  /**
   * Held until unbind; a null value here is how unbind detects that the bindings were already
   * cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View tagTvRunningView;

  private View tagTvFinishView;

  private View globalImgvBackView;

  private View tagBtnAddTagView;

  @UiThread
  public TagManageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.statusBarViewInXml = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarViewInXml'");
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.global_toolbar_tv_title, "field 'tvToolbarTitle'", TextView.class);
    View view;
    // The description names both the field and the method, so a missing view fails with a message
    // that lists every use of the id.
    view = Utils.findRequiredView(source, R.id.tag_tv_running, "field 'tvRunning' and method 'onClick'");
    // Reuses the view already found and only checks that it is a TextView, so the id is not looked
    // up twice.
    target.tvRunning = Utils.castView(view, R.id.tag_tv_running, "field 'tvRunning'", TextView.class);
    tagTvRunningView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so onClick does not
    // run twice for one rapid double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tag_tv_finish, "field 'tvFinish' and method 'onClick'");
    target.tvFinish = Utils.castView(view, R.id.tag_tv_finish, "field 'tvFinish'", TextView.class);
    tagTvFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.flContent = Utils.findRequiredViewAsType(source, R.id.tag_fl_content, "field 'flContent'", FrameLayout.class);
    // The back image and the add button are bound for clicks only; the activity has no field for
    // them.
    view = Utils.findRequiredView(source, R.id.global_imgv_back, "method 'onClick'");
    globalImgvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tag_btn_add_tag, "method 'onClick'");
    tagBtnAddTagView = view;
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
    // Reading the field into a local first lets the null check guard the rest of the method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statusBarViewInXml = null;
    target.tvToolbarTitle = null;
    target.tvRunning = null;
    target.tvFinish = null;
    target.flContent = null;

    // Each listener captures target, so it is removed before the reference is dropped.
    tagTvRunningView.setOnClickListener(null);
    tagTvRunningView = null;
    tagTvFinishView.setOnClickListener(null);
    tagTvFinishView = null;
    globalImgvBackView.setOnClickListener(null);
    globalImgvBackView = null;
    tagBtnAddTagView.setOnClickListener(null);
    tagBtnAddTagView = null;

    this.target = null;
  }
}
