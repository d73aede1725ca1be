/*
 * Connects AddTargetListActivity's annotated fields and click handler to views found under the
 * given source view. The constructor looks up each required view by id, stores the back and select
 * buttons, and routes their clicks through DebouncingOnClickListener to target.onClick. unbind
 * reverses this: it nulls the target's view fields, removes both click listeners and clears
 * target, so a second call throws IllegalStateException.
 */
package com.solmenix.plan.module.addtarget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmenix.plan.R;

public class AddTargetListActivity_ViewBinding<T extends AddTargetListActivity> implements Unbinder {
  protected T target;

  /**
   * The two button views are kept only so that unbind can detach their listeners.
   */
  private View view2131296590;

  private View view2131296390;

  @UiThread
  public AddTargetListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted field or method name in its message when the id is
    // not found under source. The AsType variants also cast the view to the given class.
    target.statusBarViewInXml = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarViewInXml'");
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.add_target_list_intro, "field 'tvIntro'", TextView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.global_toolbar_tv_title, "field 'tvToolbarTitle'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.add_target_list_srl, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.add_target_list_rv, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.global_imgv_back, "method 'onClick'");
    view2131296590 = view;
    // Both buttons call the same onClick, which switches on the view id. The debouncing listener
    // drops repeated clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_target_list_btn_sel, "method 'onClick'");
    view2131296390 = view;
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
    target.tvIntro = null;
    target.tvToolbarTitle = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;

    // Removing the listeners drops the anonymous classes' references to target.
    view2131296590.setOnClickListener(null);
    view2131296590 = null;
    view2131296390.setOnClickListener(null);
    view2131296390 = null;

    this.target = null;
  }
}
