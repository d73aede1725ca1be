/*
 * Connects ShowMedalActivity's annotated fields to views found under a source view, and routes
 * clicks on the close and share views to the activity's onClick. The constructor fills each field
 * and puts a debouncing click listener on both click views. unbind clears the fields, removes
 * those listeners and drops the target; after that a second unbind throws.
 */
package com.solmenix.plan.module.achievement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.solmenix.plan.R;

public class ShowMedalActivity_ViewBinding<T extends ShowMedalActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to mark bindings as already cleared.
   */
  protected T target;

  /**
   * Kept with shareView so unbind can remove the click listeners set in the constructor.
   */
  private View closeView;

  private View shareView;

  @UiThread
  public ShowMedalActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Throws if no view with this id exists or it has the wrong type; the message names the field.
    target.flPic = Utils.findRequiredViewAsType(source, R.id.show_medal_fl_pic, "field 'flPic'", FrameLayout.class);
    target.svgaImgv = Utils.findRequiredViewAsType(source, R.id.show_medal_svgaImgv, "field 'svgaImgv'", SVGAImageView.class);
    target.imgvPic = Utils.findRequiredViewAsType(source, R.id.show_medal_imgv_pic, "field 'imgvPic'", ImageView.class);
    target.imgvPicFrame = Utils.findRequiredViewAsType(source, R.id.show_medal_imgv_pic_frame, "field 'imgvPicFrame'", ImageView.class);
    target.imgvHead = Utils.findRequiredViewAsType(source, R.id.show_medal_imgv_baby_head, "field 'imgvHead'", ImageView.class);
    target.tvBabyName = Utils.findRequiredViewAsType(source, R.id.show_medal_baby_name, "field 'tvBabyName'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.show_medal_tv_name, "field 'tvName'", TextView.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.show_medal_tv_intro, "field 'tvIntro'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.show_medal_tv_date, "field 'tvDate'", TextView.class);
    View view;
    // The close view is both a field and a click target, so it is found once, cast for the field
    // and given the listener; the share view is a click target only.
    view = Utils.findRequiredView(source, R.id.show_medal_imgv_close, "field 'imgvClose' and method 'onClick'");
    target.imgvClose = Utils.castView(view, R.id.show_medal_imgv_close, "field 'imgvClose'", ImageView.class);
    closeView = view;
    // Ignores a click that follows another too quickly, then forwards to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_medal_rl_share, "method 'onClick'");
    shareView = view;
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
    // A second unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flPic = null;
    target.svgaImgv = null;
    target.imgvPic = null;
    target.imgvPicFrame = null;
    target.imgvHead = null;
    target.tvBabyName = null;
    target.tvName = null;
    target.tvIntro = null;
    target.tvDate = null;
    target.imgvClose = null;

    closeView.setOnClickListener(null);
    closeView = null;
    shareView.setOnClickListener(null);
    shareView = null;

    this.target = null;
  }
}
