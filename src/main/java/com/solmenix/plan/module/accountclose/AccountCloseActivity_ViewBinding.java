/*
 * Connects AccountCloseActivity to its layout. It fills the status bar placeholder and title
 * fields, then wires listeners. The checkbox's checked changes go to onCheckedChange, and clicks
 * on the back arrow and the close button go to onClick. Each listener view is kept in a private
 * field so unbind can detach it. unbind nulls the activity fields and then this binding's own
 * target, so it can run only once.
 */
package com.solmenix.plan.module.accountclose;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmenix.plan.R;

public class AccountCloseActivity_ViewBinding<T extends AccountCloseActivity> implements Unbinder {
  private View viewAccountCloseCbx;

  private View viewGlobalImgvBack;

  private View viewAccountCloseBtnClose;

  protected T target;

  @UiThread
  public AccountCloseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.statusBarViewInXml = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarViewInXml'");
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.global_toolbar_tv_title, "field 'tvToolbarTitle'", TextView.class);
    // The view is found as a plain View and then cast to CompoundButton. A layout whose
    // account_close_cbx is not a CompoundButton fails here with a ClassCastException.
    view = Utils.findRequiredView(source, R.id.account_close_cbx, "method 'onCheckedChange'");
    viewAccountCloseCbx = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCheckedChange(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.global_imgv_back, "method 'onClick'");
    viewGlobalImgvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_close_btn_close, "method 'onClick'");
    viewAccountCloseBtnClose = view;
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
    // Throws on a second call, because target becomes null at the end of the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statusBarViewInXml = null;
    target.tvToolbarTitle = null;

    ((CompoundButton) viewAccountCloseCbx).setOnCheckedChangeListener(null);
    // The same CompoundButton cast as in binding is used to clear the checked-change listener
    // before the reference is dropped.
    viewAccountCloseCbx = null;
    viewGlobalImgvBack.setOnClickListener(null);
    viewGlobalImgvBack = null;
    viewAccountCloseBtnClose.setOnClickListener(null);
    viewAccountCloseBtnClose = null;

    // Clearing target last means a failure partway through unbind leaves target set, so unbind can
    // be called again.
    this.target = null;
  }
}
