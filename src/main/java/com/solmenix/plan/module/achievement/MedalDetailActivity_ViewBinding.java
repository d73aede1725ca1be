package com.solmenix.plan.module.achievement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmenix.plan.R;

public class MedalDetailActivity_ViewBinding<T extends MedalDetailActivity> implements Unbinder {
  protected T target;

  private View globalImgvBackView;

  private View medalDetailRlShareView;

  @UiThread
  public MedalDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.statusBarViewInXml = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarViewInXml'");
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.global_toolbar_tv_title, "field 'tvToolbarTitle'", TextView.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.medal_detail_ll_share, "field 'llShare'", LinearLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.medal_detail_vp, "field 'vp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.global_imgv_back, "method 'onClick'");
    globalImgvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.medal_detail_rl_share, "method 'onClick'");
    medalDetailRlShareView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statusBarViewInXml = null;
    target.tvToolbarTitle = null;
    target.llShare = null;
    target.vp = null;

    globalImgvBackView.setOnClickListener(null);
    globalImgvBackView = null;

    medalDetailRlShareView.setOnClickListener(null);
    medalDetailRlShareView = null;

    this.target = null;
  }
}
