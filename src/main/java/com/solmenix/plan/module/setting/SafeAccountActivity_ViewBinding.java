/*
 * Butter Knife binder for SafeAccountActivity: the constructor stores the status bar placeholder
 * and the toolbar title in the activity's fields and hooks the back button and both menu rows to
 * target.onClick through debouncing listeners. unbind clears those fields, detaches every listener
 * and nulls target, so it works only once.
 */
package com.solmenix.plan.module.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmenix.plan.R;

public class SafeAccountActivity_ViewBinding<T extends SafeAccountActivity> implements Unbinder {
  protected T target;

  private View imgvBackView;
  private View passwordModifyView;
  private View accountCloseView;

  @UiThread
  public SafeAccountActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw if the id is missing from source or, for
    // the typed variant, if the view is not a TextView; the quoted text names the binding in the
    // message.
    target.statusBarViewInXml = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarViewInXml'");
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.global_toolbar_tv_title, "field 'tvToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.global_imgv_back, "method 'onClick'");
    imgvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.safe_account_ll_password_modify, "method 'onClick'");
    passwordModifyView = view;
    // Each row gets its own listener instance, and every one forwards the clicked view so onClick
    // can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.safe_account_ll_account_close, "method 'onClick'");
    accountCloseView = view;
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

    imgvBackView.setOnClickListener(null);
    imgvBackView = null;
    passwordModifyView.setOnClickListener(null);
    passwordModifyView = null;
    accountCloseView.setOnClickListener(null);
    accountCloseView = null;

    this.target = null;
  }
}
