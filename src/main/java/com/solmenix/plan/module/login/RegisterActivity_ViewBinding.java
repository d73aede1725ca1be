/*
 * Connects a RegisterActivity to its layout. The constructor looks up each required view in source
 * and assigns it to the matching activity field. For the phone-clear icon, both agreement links,
 * the back button and the get-code button, it also installs a click listener that forwards to the
 * activity's single onClick. Each of those views is kept in a private field so unbind can detach
 * its listener. unbind nulls the activity fields, removes all five listeners and clears target,
 * and throws if called a second time.
 */
package com.solmenix.plan.module.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmenix.plan.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  private View view2131297048;

  private View view2131297050;

  private View view2131297049;

  private View view2131296590;

  private View view2131297046;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredView throws IllegalStateException when the id is missing from source, and
    // the quoted string names the field or method in that message.
    target.statusBarViewInXml = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarViewInXml'");
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.global_toolbar_tv_title, "field 'tvToolbarTitle'", TextView.class);
    target.edtPhoneNum = Utils.findRequiredViewAsType(source, R.id.register_edt_phone_num, "field 'edtPhoneNum'", EditText.class);
    // One lookup serves both the field and the click binding, and castView checks that the view
    // really is the declared type.
    view = Utils.findRequiredView(source, R.id.register_imgv_phone_num_del, "field 'imgvPhoneNumDel' and method 'onClick'");
    target.imgvPhoneNumDel = Utils.castView(view, R.id.register_imgv_phone_num_del, "field 'imgvPhoneNumDel'", ImageView.class);
    view2131297048 = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive before the previous one
    // has finished dispatching, which damps rapid double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_tv_user_agreement, "field 'tvUserAgreement' and method 'onClick'");
    target.tvUserAgreement = Utils.castView(view, R.id.register_tv_user_agreement, "field 'tvUserAgreement'", TextView.class);
    view2131297050 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_tv_privacy_policy, "field 'tvPrivacyPolicy' and method 'onClick'");
    target.tvPrivacyPolicy = Utils.castView(view, R.id.register_tv_privacy_policy, "field 'tvPrivacyPolicy'", TextView.class);
    view2131297049 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back and get-code buttons bind only a method, so no activity field receives them.
    view = Utils.findRequiredView(source, R.id.global_imgv_back, "method 'onClick'");
    view2131296590 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_btn_get_auth_code, "method 'onClick'");
    view2131297046 = view;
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
    target.edtPhoneNum = null;
    target.imgvPhoneNumDel = null;
    target.tvUserAgreement = null;
    target.tvPrivacyPolicy = null;

    // Listeners are cleared before the references are dropped so the views no longer point back at
    // the activity.
    view2131297048.setOnClickListener(null);
    view2131297048 = null;
    view2131297050.setOnClickListener(null);
    view2131297050 = null;
    view2131297049.setOnClickListener(null);
    view2131297049 = null;
    view2131296590.setOnClickListener(null);
    view2131296590 = null;
    view2131297046.setOnClickListener(null);
    view2131297046 = null;

    this.target = null;
  }
}
