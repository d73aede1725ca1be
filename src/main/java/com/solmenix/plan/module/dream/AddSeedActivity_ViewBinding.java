/*
 * Connects AddSeedActivity's view fields and click handling to the inflated layout, and undoes
 * that on unbind. The constructor looks up each required view by id, sets four fields, and
 * attaches listeners to the back and save views that pass clicks to target.onClick. It keeps those
 * two views so unbind can detach their listeners. unbind clears the fields, the listeners and
 * target; calling it a second time throws IllegalStateException.
 */
package com.solmenix.plan.module.dream;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmenix.plan.R;

public class AddSeedActivity_ViewBinding<T extends AddSeedActivity> implements Unbinder {
  protected T target;

  private View view2131296331;

  private View view2131296590;

  @UiThread
  public AddSeedActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field or method in the error raised when the id is missing
    // from the layout.
    target.statusBarViewInXml = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarViewInXml'");
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.global_toolbar_tv_title, "field 'tvToolbarTitle'", TextView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.add_seed_tv_class, "field 'tvClass'", TextView.class);
    target.edtName = Utils.findRequiredViewAsType(source, R.id.add_seed_edt_name, "field 'edtName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.global_imgv_back, "method 'onClick'");
    view2131296590 = view;
    // DebouncingOnClickListener drops repeat taps that arrive before the previous click's frame
    // has passed, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_seed_btn_save, "method 'onClick'");
    view2131296331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after a previous unbind, so this check makes a second unbind fail
    // loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.statusBarViewInXml = null;
    target.tvToolbarTitle = null;
    target.tvClass = null;
    target.edtName = null;

    // The listeners are detached before the references are dropped, so the views no longer hold
    // the target through them.
    view2131296590.setOnClickListener(null);
    view2131296590 = null;
    view2131296331.setOnClickListener(null);
    view2131296331 = null;

    this.target = null;
  }
}
