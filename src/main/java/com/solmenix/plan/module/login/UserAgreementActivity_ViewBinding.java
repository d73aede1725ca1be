/*
 * Binds a UserAgreementActivity's status-bar spacer, toolbar title and agreement text view from
 * source into the activity's fields, and forwards back-button clicks to its onClick. unbind clears
 * those fields, removes the listener and drops target, after which a second unbind throws.
 */
package com.solmenix.plan.module.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmenix.plan.R;

public class UserAgreementActivity_ViewBinding<T extends UserAgreementActivity> implements Unbinder {
  protected T target;

  private View view2131296590;

  @UiThread
  public UserAgreementActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.statusBarViewInXml = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarViewInXml'");
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.global_toolbar_tv_title, "field 'tvToolbarTitle'", TextView.class);
    // findRequiredViewAsType throws if the view is absent or not a TextView, so a layout mismatch
    // shows up at bind time.
    target.tv = Utils.findRequiredViewAsType(source, R.id.user_agreeement_tv, "field 'tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.global_imgv_back, "method 'onClick'");
    view2131296590 = view;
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
    target.tv = null;

    // Removing the listener stops the back button from holding a reference to the activity.
    view2131296590.setOnClickListener(null);
    view2131296590 = null;

    this.target = null;
  }
}
