/*
 * Connects a LoginActivity to its layout with ButterKnife: the constructor finds each required
 * view in source, assigns the eleven view fields, and puts a debounced click listener on nine
 * views that all call target.onClick with the clicked view. That method tells the views apart by
 * id, so every listener here has the same body. Each clickable view is kept in its own private
 * field so unbind can remove its listener, because some clickable views, such as the login and
 * register buttons, are not fields of the activity. unbind reverses the work once: activity
 * fields, then listeners, then the target.
 */
package com.solmenix.plan.module.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmenix.plan.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Set to null as the last step of unbind; the null check at the top of unbind depends on it.
   */
  protected T target;

  /**
   * Each view-typed field below holds one clickable view, named as it stands, only so that unbind
   * can detach its listener.
   */
  private View view2131296874;

  private View view2131296869;

  private View view2131296873;

  private View view2131296880;

  private View view2131296882;

  private View view2131296881;

  private View view2131296868;

  private View view2131296875;

  private View view2131296883;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If an id is absent from the layout or a view has a different type, the lookup throws an
    // exception naming the quoted field or method, so layout mismatches fail when the activity
    // binds.
    target.statusBarViewInXml = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarViewInXml'");
    target.llAuthCode = Utils.findRequiredViewAsType(source, R.id.login_ll_auth_code, "field 'llAuthCode'", LinearLayout.class);
    target.edtPhoneNum = Utils.findRequiredViewAsType(source, R.id.login_edt_phone_num, "field 'edtPhoneNum'", EditText.class);
    // Views that are both fields and click targets are looked up once as plain Views, then cast,
    // so the same instance gets the field and the listener.
    view = Utils.findRequiredView(source, R.id.login_imgv_phone_num_del, "field 'imgvPhoneNum' and method 'onClick'");
    target.imgvPhoneNum = Utils.castView(view, R.id.login_imgv_phone_num_del, "field 'imgvPhoneNum'", ImageView.class);
    view2131296874 = view;
    // DebouncingOnClickListener drops a quick second click before doClick, so a double tap on the
    // login or send-code button calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llPassword = Utils.findRequiredViewAsType(source, R.id.login_ll_password, "field 'llPassword'", LinearLayout.class);
    target.edtAuthCode = Utils.findRequiredViewAsType(source, R.id.login_edt_auth_code, "field 'edtAuthCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_btn_send_auth_code, "field 'btnSendAuthCode' and method 'onClick'");
    target.btnSendAuthCode = Utils.castView(view, R.id.login_btn_send_auth_code, "field 'btnSendAuthCode'", Button.class);
    view2131296869 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.login_edt_password, "field 'edtPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_imgv_password_show, "field 'imgvPasswordShow' and method 'onClick'");
    target.imgvPasswordShow = Utils.castView(view, R.id.login_imgv_password_show, "field 'imgvPasswordShow'", ImageView.class);
    view2131296873 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_tv_type_password, "field 'tvTypePassword' and method 'onClick'");
    target.tvTypePassword = Utils.castView(view, R.id.login_tv_type_password, "field 'tvTypePassword'", TextView.class);
    view2131296882 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlTypeAuthCode = Utils.findRequiredViewAsType(source, R.id.login_rl_type_auth_code, "field 'rlTypeAuthCode'", RelativeLayout.class);
    // These clickable views have no field in the activity, so their only reference is the private
    // field that unbind uses.
    view = Utils.findRequiredView(source, R.id.login_tv_type_auth_code, "method 'onClick'");
    view2131296881 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn_login, "method 'onClick'");
    view2131296868 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_imgv_wx_login, "method 'onClick'");
    view2131296875 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_tv_wx_login, "method 'onClick'");
    view2131296883 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_tv_register, "method 'onClick'");
    view2131296880 = view;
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
    // Calling unbind twice throws here, because target is cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's view fields lets the layout be released even if the activity object
    // lives on.
    target.statusBarViewInXml = null;
    target.llAuthCode = null;
    target.edtPhoneNum = null;
    target.imgvPhoneNum = null;
    target.llPassword = null;
    target.edtAuthCode = null;
    target.btnSendAuthCode = null;
    target.edtPassword = null;
    target.imgvPasswordShow = null;
    target.tvTypePassword = null;
    target.rlTypeAuthCode = null;

    // Every stored clickable view loses its listener, so no late click can reach the target once
    // it is released.
    view2131296874.setOnClickListener(null);
    view2131296874 = null;
    view2131296869.setOnClickListener(null);
    view2131296869 = null;
    view2131296873.setOnClickListener(null);
    view2131296873 = null;
    view2131296882.setOnClickListener(null);
    view2131296882 = null;
    view2131296881.setOnClickListener(null);
    view2131296881 = null;
    view2131296868.setOnClickListener(null);
    view2131296868 = null;
    view2131296875.setOnClickListener(null);
    view2131296875 = null;
    view2131296883.setOnClickListener(null);
    view2131296883 = null;
    view2131296880.setOnClickListener(null);
    view2131296880 = null;

    this.target = null;
  }
}
