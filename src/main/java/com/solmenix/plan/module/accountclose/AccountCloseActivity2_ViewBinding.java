/*
 * Connects AccountCloseActivity2 to its layout. It looks up the status bar placeholder and title
 * view by id and stores them in the activity's fields. It also routes clicks on the back arrow and
 * the confirm button to the activity's onClick. unbind reverses all of this and may run only once.
 */
package com.solmenix.plan.module.accountclose;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmenix.plan.R;

public class AccountCloseActivity2_ViewBinding<T extends AccountCloseActivity2> implements Unbinder {
  private View viewGlobalImgvBack;

  private View viewAccountClose2BtnClose;

  protected T target;

  @UiThread
  public AccountCloseActivity2_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The quoted text names the
    // field in that error.
    target.statusBarViewInXml = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarViewInXml'");
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.global_toolbar_tv_title, "field 'tvToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.global_imgv_back, "method 'onClick'");
    viewGlobalImgvBack = view;
    // DebouncingOnClickListener ignores further clicks until the main thread handles the first
    // one. A double tap therefore starts LoginActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_close2_btn_close, "method 'onClick'");
    viewAccountClose2BtnClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statusBarViewInXml = null;
    target.tvToolbarTitle = null;

    // Removing the listeners drops the references the views hold to the activity.
    viewGlobalImgvBack.setOnClickListener(null);
    viewGlobalImgvBack = null;
    viewAccountClose2BtnClose.setOnClickListener(null);
    viewAccountClose2BtnClose = null;

    this.target = null;
  }
}
