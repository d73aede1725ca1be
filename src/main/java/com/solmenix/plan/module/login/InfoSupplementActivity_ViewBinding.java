/*
 * Wires InfoSupplementActivity's annotated fields and handlers to views inside source, and removes
 * them again on unbind. The constructor looks up each required view and assigns it to the target's
 * field. A missing id fails with a message naming the field or method. For the two radio buttons
 * and the two clickable views it also installs listeners that forward to onRadioCheck or onClick.
 * Each such view is kept in a field so unbind can detach exactly those listeners. unbind nulls the
 * target's view fields and the stored views, and may run only once.
 */
package com.solmenix.plan.module.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmenix.plan.R;

public class InfoSupplementActivity_ViewBinding<T extends InfoSupplementActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  protected T target;

  /**
   * Views carrying listeners, kept only so unbind can remove those listeners.
   */
  private View view2131296590;

  private View view2131296674;

  private View view2131296681;

  private View view2131296680;

  @UiThread
  public InfoSupplementActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, so a layout lacking any of these views fails
    // at bind time rather than later through a null field.
    target.statusBarViewInXml = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarViewInXml'");
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.global_toolbar_tv_title, "field 'tvToolbarTitle'", TextView.class);
    target.edtNickName = Utils.findRequiredViewAsType(source, R.id.info_supplement_edt_nickname, "field 'edtNickName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.info_supplement_radb_boy, "field 'radbBoy' and method 'onRadioCheck'");
    target.radbBoy = Utils.castView(view, R.id.info_supplement_radb_boy, "field 'radbBoy'", RadioButton.class);
    view2131296680 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onRadioCheck(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.info_supplement_radb_girl, "field 'radbGirl' and method 'onRadioCheck'");
    target.radbGirl = Utils.castView(view, R.id.info_supplement_radb_girl, "field 'radbGirl'", RadioButton.class);
    view2131296681 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onRadioCheck(p0, p1);
      }
    });
    target.llPassword = Utils.findRequiredViewAsType(source, R.id.info_supplement_ll_password, "field 'llPassword'", LinearLayout.class);
    target.llPassword2 = Utils.findRequiredViewAsType(source, R.id.info_supplement_ll_password2, "field 'llPassword2'", LinearLayout.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.info_supplement_edt_password, "field 'edtPassword'", EditText.class);
    target.edtPassword2 = Utils.findRequiredViewAsType(source, R.id.info_supplement_edt_password2, "field 'edtPassword2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.global_imgv_back, "method 'onClick'");
    view2131296590 = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap on register reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.info_supplement_btn_register, "method 'onClick'");
    view2131296674 = view;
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
    // A second unbind call fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the activity drop its view references once unbound.
    target.statusBarViewInXml = null;
    target.tvToolbarTitle = null;
    target.edtNickName = null;
    target.radbBoy = null;
    target.radbGirl = null;
    target.llPassword = null;
    target.llPassword2 = null;
    target.edtPassword = null;
    target.edtPassword2 = null;

    ((CompoundButton) view2131296680).setOnCheckedChangeListener(null);
    // Each listener is removed before its stored view is released, so the views stop calling into
    // the target.
    view2131296680 = null;
    ((CompoundButton) view2131296681).setOnCheckedChangeListener(null);
    view2131296681 = null;
    view2131296590.setOnClickListener(null);
    view2131296590 = null;
    view2131296674.setOnClickListener(null);
    view2131296674 = null;

    this.target = null;
  }
}
