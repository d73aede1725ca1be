/*
 * Binds NameModifyActivity's fields and click handling for ButterKnife.bind. The constructor looks
 * up the status-bar spacer, the title and the name field by id, and routes back and save clicks to
 * target.onClick. It keeps both clickable views so that unbind can detach their listeners and
 * clear every reference.
 */
package com.solmenix.plan.module.myall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmenix.plan.R;

public class NameModifyActivity_ViewBinding<T extends NameModifyActivity> implements Unbinder {
  protected T target;

  private View view2131296955;

  private View view2131296590;

  @UiThread
  public NameModifyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the string names the field in
    // that error message.
    target.statusBarViewInXml = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarViewInXml'");
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.global_toolbar_tv_title, "field 'tvToolbarTitle'", TextView.class);
    target.edtName = Utils.findRequiredViewAsType(source, R.id.name_modify_edt_name, "field 'edtName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.global_imgv_back, "method 'onClick'");
    view2131296590 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has finished
    // being handled, so a quick double tap on save calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.name_modify_btn_save, "method 'onClick'");
    view2131296955 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statusBarViewInXml = null;
    target.tvToolbarTitle = null;
    target.edtName = null;

    view2131296590.setOnClickListener(null);
    view2131296590 = null;
    view2131296955.setOnClickListener(null);
    view2131296955 = null;

    this.target = null;
  }
}
