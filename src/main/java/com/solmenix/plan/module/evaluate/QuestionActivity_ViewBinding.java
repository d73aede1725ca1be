/*
 * Connects QuestionActivity's annotated fields and its onClick method to the inflated layout. The
 * constructor looks up each view by id in source, checks its type and assigns it to the activity.
 * It also attaches a click listener to the four answer buttons and the back icon, and keeps those
 * five views in fields. unbind later uses those fields to remove the listeners and clear the
 * activity's view references. After unbind has run, calling it again fails.
 */
package com.solmenix.plan.module.evaluate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmenix.plan.R;

public class QuestionActivity_ViewBinding<T extends QuestionActivity> implements Unbinder {
  protected T target;

  /**
   * Each clickable view is kept here so that unbind can detach its listener.
   */
  private View view2131297036;

  private View view2131297037;

  private View view2131297038;

  private View view2131297039;

  private View view2131296590;

  /**
   * Every lookup is required: findRequiredView throws if source has no view with that id, and the
   * message names the field or method it was meant for.
   */
  @UiThread
  public QuestionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // No cast is needed because the field is typed as a plain View.
    target.statusBarViewInXml = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarViewInXml'");
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.global_toolbar_tv_title, "field 'tvToolbarTitle'", TextView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.question_ll, "field 'llRoot'", LinearLayout.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.question_tv_all, "field 'tvAll'", TextView.class);
    target.tvIndex = Utils.findRequiredViewAsType(source, R.id.question_tv_index, "field 'tvIndex'", TextView.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.question_tv_question, "field 'tvQuestion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.question_btn_answer_a, "field 'btnAnswerA' and method 'onClick'");
    // castView checks that the view found is a Button before assigning it to the field.
    target.btnAnswerA = Utils.castView(view, R.id.question_btn_answer_a, "field 'btnAnswerA'", Button.class);
    view2131297036 = view;
    // The debouncing listener ignores a click that follows too closely on another. It then
    // forwards the clicked view to target.onClick, where the view's id selects the case.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.question_btn_answer_b, "field 'btnAnswerB' and method 'onClick'");
    target.btnAnswerB = Utils.castView(view, R.id.question_btn_answer_b, "field 'btnAnswerB'", Button.class);
    view2131297037 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.question_btn_answer_c, "field 'btnAnswerC' and method 'onClick'");
    target.btnAnswerC = Utils.castView(view, R.id.question_btn_answer_c, "field 'btnAnswerC'", Button.class);
    view2131297038 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.question_btn_answer_d, "field 'btnAnswerD' and method 'onClick'");
    target.btnAnswerD = Utils.castView(view, R.id.question_btn_answer_d, "field 'btnAnswerD'", Button.class);
    view2131297039 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back icon has no field on the activity, so only its listener is attached.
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
    // Reading target into a local first lets a repeated call fail with IllegalStateException,
    // because the first call sets this.target to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments the activity's view fields are null, so any code touching them after
    // unbind sees null.
    target.statusBarViewInXml = null;
    target.tvToolbarTitle = null;
    target.llRoot = null;
    target.tvAll = null;
    target.tvIndex = null;
    target.tvQuestion = null;
    target.btnAnswerA = null;
    target.btnAnswerB = null;
    target.btnAnswerC = null;
    target.btnAnswerD = null;

    // Listeners are detached before the references are cleared, because these fields are the only
    // handles kept to those views.
    view2131297036.setOnClickListener(null);
    view2131297036 = null;
    view2131297037.setOnClickListener(null);
    view2131297037 = null;
    view2131297038.setOnClickListener(null);
    view2131297038 = null;
    view2131297039.setOnClickListener(null);
    view2131297039 = null;
    view2131296590.setOnClickListener(null);
    view2131296590 = null;

    this.target = null;
  }
}
