/*
 * Connects AddTargetGuideActivity's four view fields and its click handler to a layout. The
 * constructor finds the status bar placeholder, title, tab strip and pager by id. It then finds
 * the back image, add button and both history views, and gives each a debouncing listener that
 * calls target.onClick. unbind detaches those four listeners, clears the fields and drops the
 * target.
 */
package com.solmenix.plan.module.addtarget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmenix.plan.R;

public class AddTargetGuideActivity_ViewBinding<T extends AddTargetGuideActivity> implements Unbinder {
  protected T target;

  private View view2131296590;

  private View view2131296342;

  private View view2131296343;

  private View view2131296345;

  @UiThread
  public AddTargetGuideActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted description if the layout lacks that id.
    target.statusBarViewInXml = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarViewInXml'");
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.global_toolbar_tv_title, "field 'tvToolbarTitle'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.add_target_guide_tablayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.add_target_guide_viewpager, "field 'viewPager'", ViewPager.class);
    // Click-only views are not stored on the activity, only here, so unbind can reach them later.
    view = Utils.findRequiredView(source, R.id.global_imgv_back, "method 'onClick'");
    view2131296590 = view;
    // The debouncing listener lets a fast double tap reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_target_guide_btn_add, "method 'onClick'");
    view2131296342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_target_guide_imgv_history, "method 'onClick'");
    view2131296343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_target_guide_tv_history, "method 'onClick'");
    view2131296345 = view;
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
    // A second unbind fails here because target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statusBarViewInXml = null;
    target.tvToolbarTitle = null;
    target.tabLayout = null;
    target.viewPager = null;

    // Removing the listeners drops the anonymous classes that capture target.
    view2131296590.setOnClickListener(null);
    view2131296590 = null;
    view2131296342.setOnClickListener(null);
    view2131296342 = null;
    view2131296343.setOnClickListener(null);
    view2131296343 = null;
    view2131296345.setOnClickListener(null);
    view2131296345 = null;

    this.target = null;
  }
}
