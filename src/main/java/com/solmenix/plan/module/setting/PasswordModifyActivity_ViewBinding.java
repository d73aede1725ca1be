/*
 * Butter Knife binder for PasswordModifyActivity: the constructor fills the activity's six view
 * fields from source and attaches a debouncing click listener to four views. Each listener
 * forwards to the single target.onClick, which then dispatches on the view id. References to the
 * clickable views are kept in private fields so that unbind can detach their listeners and clear
 * the activity's fields. Calling unbind a second time throws IllegalStateException.
 */
package com.solmenix.plan.module.setting;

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

public class PasswordModifyActivity_ViewBinding<T extends PasswordModifyActivity> implements Unbinder {
  protected T target;

  private View passwordShowView;
  private View passwordShow2View;
  private View imgvBackView;
  private View btnConfirmView;

  @UiThread
  public PasswordModifyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.statusBarViewInXml = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarViewInXml'");
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.global_toolbar_tv_title, "field 'tvToolbarTitle'", TextView.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.password_modify_edt_password, "field 'edtPassword'", EditText.class);
    target.edtPassword2 = Utils.findRequiredViewAsType(source, R.id.password_modify_edt_password2, "field 'edtPassword2'", EditText.class);
    // The eye icon is both a bound field and a click source, so it is found once as a View and
    // then cast to ImageView with castView, which throws if the view is of another type.
    view = Utils.findRequiredView(source, R.id.password_modify_imgv_password_show, "field 'imgvPasswordShow' and method 'onClick'");
    target.imgvPasswordShow = Utils.castView(view, R.id.password_modify_imgv_password_show, "field 'imgvPasswordShow'", ImageView.class);
    passwordShowView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // re-enabled, so rapid repeated taps collapse into one call to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.password_modify_imgv_password_show2, "field 'imgvPasswordShow2' and method 'onClick'");
    target.imgvPasswordShow2 = Utils.castView(view, R.id.password_modify_imgv_password_show2, "field 'imgvPasswordShow2'", ImageView.class);
    passwordShow2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Back and confirm have no matching field, so only the view reference is kept, for unbind.
    view = Utils.findRequiredView(source, R.id.global_imgv_back, "method 'onClick'");
    imgvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.password_modify_btn_confirm, "method 'onClick'");
    btnConfirmView = view;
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
    // target is nulled at the end, so this check turns a second unbind into a clear exception
    // instead of a null dereference on the cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statusBarViewInXml = null;
    target.tvToolbarTitle = null;
    target.edtPassword = null;
    target.edtPassword2 = null;
    target.imgvPasswordShow = null;
    target.imgvPasswordShow2 = null;

    passwordShowView.setOnClickListener(null);
    passwordShowView = null;
    passwordShow2View.setOnClickListener(null);
    passwordShow2View = null;
    imgvBackView.setOnClickListener(null);
    imgvBackView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;

    this.target = null;
  }
}
