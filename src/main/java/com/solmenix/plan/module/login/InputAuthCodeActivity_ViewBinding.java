/*
 * Connects an InputAuthCodeActivity to its layout: the constructor finds each required view in
 * source, stores it in the target's fields, and gives three views debounced click listeners that
 * all forward to target.onClick. Those three clickable views are also kept in private fields so
 * unbind can detach their listeners. unbind works once per binding; it clears the target's view
 * fields, then the listeners, then the target reference, in that order.
 */
package com.solmenix.plan.module.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmenix.plan.R;

public class InputAuthCodeActivity_ViewBinding<T extends InputAuthCodeActivity> implements Unbinder {
  /**
   * Set to null at the end of unbind, so a null here means the bindings are already released.
   */
  protected T target;

  /**
   * Keeps the send-code view so unbind can remove its listener; the next two fields do the same
   * for the back view and the confirm button.
   */
  private View view2131296683;

  private View view2131296590;

  private View view2131296682;

  @UiThread
  public InputAuthCodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the quoted field if the id is missing from the layout
    // or the view has another type, so a layout mismatch fails at bind time instead of as a later
    // null.
    target.statusBarViewInXml = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarViewInXml'");
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.global_toolbar_tv_title, "field 'tvToolbarTitle'", TextView.class);
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.input_authcode_tv_phone_num, "field 'tvPhoneNum'", TextView.class);
    target.tvCode1 = Utils.findRequiredViewAsType(source, R.id.input_authcode_tv_code1, "field 'tvCode1'", TextView.class);
    target.tvCode2 = Utils.findRequiredViewAsType(source, R.id.input_authcode_tv_code2, "field 'tvCode2'", TextView.class);
    target.tvCode3 = Utils.findRequiredViewAsType(source, R.id.input_authcode_tv_code3, "field 'tvCode3'", TextView.class);
    target.tvCode4 = Utils.findRequiredViewAsType(source, R.id.input_authcode_tv_code4, "field 'tvCode4'", TextView.class);
    target.edtAuthCode = Utils.findRequiredViewAsType(source, R.id.input_authcode_edt_authcode, "field 'edtAuthCode'", EditText.class);
    // This view is both a field and a click target, so it is found once and then cast to TextView
    // separately.
    view = Utils.findRequiredView(source, R.id.input_auth_code_tv_send, "field 'tvCodeSend' and method 'onClick'");
    target.tvCodeSend = Utils.castView(view, R.id.input_auth_code_tv_send, "field 'tvCodeSend'", TextView.class);
    view2131296683 = view;
    // ButterKnife's DebouncingOnClickListener drops a rapid repeat click before doClick, so one
    // tap reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.global_imgv_back, "method 'onClick'");
    view2131296590 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.input_auth_code_btn_confirm, "method 'onClick'");
    view2131296682 = view;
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
    // A second call ends here, because the first call nulls target as its last step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statusBarViewInXml = null;
    target.tvToolbarTitle = null;
    target.tvPhoneNum = null;
    target.tvCode1 = null;
    target.tvCode2 = null;
    target.tvCode3 = null;
    target.tvCode4 = null;
    target.edtAuthCode = null;
    target.tvCodeSend = null;

    view2131296683.setOnClickListener(null);
    view2131296683 = null;
    view2131296590.setOnClickListener(null);
    view2131296590 = null;
    view2131296682.setOnClickListener(null);
    view2131296682 = null;

    this.target = null;
  }
}
