/*
 * Binds ClockActivity's view fields by id and routes clicks on its pause, stop and continue
 * buttons to the activity's onClick. Each required lookup fails with an exception naming the field
 * if the view is missing or has the wrong type. unbind reverses the work by nulling the fields and
 * detaching the listeners.
 */
package com.solmenix.plan.module.plan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.littlejie.circleprogress.CircleProgress;
import com.solmenix.plan.R;

public class ClockActivity_ViewBinding<T extends ClockActivity> implements Unbinder {
  protected T target;

  private View viewPause;
  private View viewStop;
  private View viewContinue;

  @UiThread
  public ClockActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.circleProgress = Utils.findRequiredViewAsType(source, R.id.clock_circle_progress, "field 'circleProgress'", CircleProgress.class);
    View view;
    view = Utils.findRequiredView(source, R.id.clock_btn_pause, "field 'btnPause' and method 'onClick'");
    target.btnPause = Utils.castView(view, R.id.clock_btn_pause, "field 'btnPause'", Button.class);
    // Held so unbind can detach this listener later.
    viewPause = view;
    // The library's debouncing listener drops rapid repeat clicks before passing one to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clock_btn_stop, "field 'btnStop' and method 'onClick'");
    target.btnStop = Utils.castView(view, R.id.clock_btn_stop, "field 'btnStop'", Button.class);
    viewStop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clock_btn_continue, "field 'btnContinue' and method 'onClick'");
    target.btnContinue = Utils.castView(view, R.id.clock_btn_continue, "field 'btnContinue'", Button.class);
    viewContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.clock_ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.circleProgress = null;
    target.btnPause = null;
    target.btnStop = null;
    target.btnContinue = null;
    target.llBottom = null;

    viewPause.setOnClickListener(null);
    viewPause = null;
    viewStop.setOnClickListener(null);
    viewStop = null;
    viewContinue.setOnClickListener(null);
    viewContinue = null;

    // Clearing target is what marks the bindings as released.
    this.target = null;
  }
}
