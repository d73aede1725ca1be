/*
 * Assigns ResultActivity's annotated view fields and its back-button click handler from a given
 * root view, and unbind clears both again.
 */
package com.solmenix.plan.module.evaluate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmenix.plan.R;

public class ResultActivity_ViewBinding<T extends ResultActivity> implements Unbinder {
  protected T target;

  private View globalImgvBackView;

  @UiThread
  public ResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source, naming the field or method in the
    // message.
    target.statusBarViewInXml = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarViewInXml'");
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.global_toolbar_tv_title, "field 'tvToolbarTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.result_rv, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.global_imgv_back, "method 'onClick'");
    globalImgvBackView = view;
    // Repeated rapid clicks are dropped by the debouncing listener before reaching
    // ResultActivity.onClick.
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
    // Calling unbind twice throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statusBarViewInXml = null;
    target.tvToolbarTitle = null;
    target.recyclerView = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    globalImgvBackView.setOnClickListener(null);
    globalImgvBackView = null;

    this.target = null;
  }
}
