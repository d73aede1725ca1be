/*
 * Connects SettingActivity's annotated fields and handlers to its layout. The constructor finds
 * each required view in source, stores it in the target's field, and attaches listeners that
 * forward checked changes to onCheckedChanged and clicks to onClick. It keeps a reference to every
 * view that got a listener, so unbind can detach those listeners and clear the target's fields.
 * The binding is single-use: unbind nulls target, and a second call throws.
 */
package com.solmenix.plan.module.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmenix.plan.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  /**
   * Views that hold listeners, kept only so unbind can remove those listeners.
   */
  private View noticeSwitchView;
  private View globalBackView;
  private View settingIcoView;
  private View settingSafeAccountView;
  private View settingNoticeView;
  private View settingVersionView;
  private View settingAboutView;
  private View settingLogoutView;
  private View userAgreementView;
  private View privacyPolicyView;
  /**
   * findRequiredView and findRequiredViewAsType throw an IllegalStateException naming the
   * description string when an id is absent from source. A layout missing any of these views
   * therefore fails at bind time rather than later.
   */
  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.statusBarViewInXml = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarViewInXml'");
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.global_toolbar_tv_title, "field 'tvToolbarTitle'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.setting_tv_version, "field 'tvVersion'", TextView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.setting_nickname, "field 'tvNickName'", TextView.class);
    // The switch is looked up once as a plain View, so the same reference can be cast to Switch
    // for the field and to CompoundButton for the listener.
    view = Utils.findRequiredView(source, R.id.setting_switch_notice, "field 'swhNotice' and method 'onCheckedChanged'");
    target.swhNotice = Utils.castView(view, R.id.setting_switch_notice, "field 'swhNotice'", Switch.class);
    noticeSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.global_imgv_back, "method 'onClick'");
    globalBackView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has finished
    // with the previous one, so a quick double tap on a row acts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every row shares target.onClick, which tells the rows apart by view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_ll_ico, "method 'onClick'");
    settingIcoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_ll_safe_account, "method 'onClick'");
    settingSafeAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_ll_notice, "method 'onClick'");
    settingNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_ll_version, "method 'onClick'");
    settingVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_ll_about, "method 'onClick'");
    settingAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_ll_logout, "method 'onClick'");
    settingLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_tv_user_agreement, "method 'onClick'");
    userAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_tv_privacy_policy, "method 'onClick'");
    privacyPolicyView = view;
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
    // Guards against a second unbind, after which the references below are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statusBarViewInXml = null;
    target.tvToolbarTitle = null;
    target.tvVersion = null;
    target.tvNickName = null;
    target.swhNotice = null;
    ((CompoundButton) noticeSwitchView).setOnCheckedChangeListener(null);
    noticeSwitchView = null;
    globalBackView.setOnClickListener(null);
    globalBackView = null;
    settingIcoView.setOnClickListener(null);
    settingIcoView = null;
    settingSafeAccountView.setOnClickListener(null);
    settingSafeAccountView = null;
    settingNoticeView.setOnClickListener(null);
    settingNoticeView = null;
    settingVersionView.setOnClickListener(null);
    settingVersionView = null;
    settingAboutView.setOnClickListener(null);
    settingAboutView = null;
    settingLogoutView.setOnClickListener(null);
    settingLogoutView = null;
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;

    // Clearing target marks this binding as used up for the check at the top.
    this.target = null;
  }
}
