/*
 * Connects BindActivity's view fields and click handling to its layout. The constructor looks up
 * each required view by id, casts it to the field's type, and gives six clickable views listeners
 * that all forward to BindActivity.onClick. It keeps those six views so unbind can detach them.
 * unbind nulls the activity's view fields, removes every listener and clears the target; a second
 * unbind throws IllegalStateException.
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

public class BindActivity_ViewBinding<T extends BindActivity> implements Unbinder {
  protected T target;

  private View viewImgvPhoneNumDel;

  private View viewTvUserAgreement;

  private View viewTvPrivacyPolicy;

  private View viewImgvBack;

  private View viewTvSkip;

  private View viewBtnGetAuthCode;

  @UiThread
  public BindActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and the description string names
    // the field or method in that error.
    target.statusBarViewInXml = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarViewInXml'");
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.global_toolbar_tv_title, "field 'tvToolbarTitle'", TextView.class);
    target.edtPhoneNum = Utils.findRequiredViewAsType(source, R.id.bind_edt_phone_num, "field 'edtPhoneNum'", EditText.class);
    // Views that are both a field and a click target are looked up once; castView checks the type
    // before assigning the field.
    view = Utils.findRequiredView(source, R.id.bind_imgv_phone_num_del, "field 'imgvPhoneNumDel' and method 'onClick'");
    target.imgvPhoneNumDel = Utils.castView(view, R.id.bind_imgv_phone_num_del, "field 'imgvPhoneNumDel'", ImageView.class);
    viewImgvPhoneNumDel = view;
    // The debouncing listener ignores further clicks until the current one has been handled on the
    // main thread. That keeps a fast double tap from running onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_tv_user_agreement, "field 'tvUserAgreement' and method 'onClick'");
    target.tvUserAgreement = Utils.castView(view, R.id.bind_tv_user_agreement, "field 'tvUserAgreement'", TextView.class);
    viewTvUserAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_tv_privacy_policy, "field 'tvPrivacyPolicy' and method 'onClick'");
    target.tvPrivacyPolicy = Utils.castView(view, R.id.bind_tv_privacy_policy, "field 'tvPrivacyPolicy'", TextView.class);
    viewTvPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Back, skip and the get-code button have no field in the activity, so only the view is kept
    // here for removing its listener.
    view = Utils.findRequiredView(source, R.id.global_imgv_back, "method 'onClick'");
    viewImgvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.global_toolbar_tv_skip, "method 'onClick'");
    viewTvSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_btn_get_auth_code, "method 'onClick'");
    viewBtnGetAuthCode = view;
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
    // A null target marks a binding that has already been unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statusBarViewInXml = null;
    target.tvToolbarTitle = null;
    target.edtPhoneNum = null;
    target.imgvPhoneNumDel = null;
    target.tvUserAgreement = null;
    target.tvPrivacyPolicy = null;

    // Removing the listeners drops the anonymous listeners' references to the activity.
    viewImgvPhoneNumDel.setOnClickListener(null);
    viewImgvPhoneNumDel = null;
    viewTvUserAgreement.setOnClickListener(null);
    viewTvUserAgreement = null;
    viewTvPrivacyPolicy.setOnClickListener(null);
    viewTvPrivacyPolicy = null;
    viewImgvBack.setOnClickListener(null);
    viewImgvBack = null;
    viewTvSkip.setOnClickListener(null);
    viewTvSkip = null;
    viewBtnGetAuthCode.setOnClickListener(null);
    viewBtnGetAuthCode = null;

    // Cleared last, so any later unbind reaches the exception at the top.
    this.target = null;
  }
}
