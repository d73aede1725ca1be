/*
 * Connects TargetManageActivity's annotated fields to views in a given source view and sends
 * clicks on the two tabs and the back button to the activity's onClick. The constructor looks up
 * each view, casts the ones whose field has a narrower type, and keeps the clickable views so that
 * unbind can later remove their listeners. unbind clears all five fields and all three listeners
 * and works only once; a second call throws IllegalStateException.
 */
package com.solmenix.plan.module.targetmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmenix.plan.R;

public class TargetManageActivity_ViewBinding<T extends TargetManageActivity> implements Unbinder {

    protected T target;
    private View doingClickView;
    private View doneClickView;
    private View backClickView;

    @UiThread
    public TargetManageActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The description string names the field or method in the exception thrown when the id is
        // missing from the layout.
        target.statusBarViewInXml = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarViewInXml'");
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.global_toolbar_tv_title, "field 'tvToolbarTitle'", TextView.class);
        View doingClickView = Utils.findRequiredView(source, R.id.target_manage_tv_doing, "field 'tvTargetDoning' and method 'onClick'");
        target.tvTargetDoning = Utils.castView(doingClickView, R.id.target_manage_tv_doing, "field 'tvTargetDoning'", TextView.class);
        this.doingClickView = doingClickView;
        // ButterKnife's DebouncingOnClickListener ignores more clicks until the current one has
        // been handled, so a fast double tap runs onClick only once.
        doingClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View doneClickView = Utils.findRequiredView(source, R.id.target_manage_tv_done, "field 'tvTargetDone' and method 'onClick'");
        target.tvTargetDone = Utils.castView(doneClickView, R.id.target_manage_tv_done, "field 'tvTargetDone'", TextView.class);
        this.doneClickView = doneClickView;
        doneClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.flContent = Utils.findRequiredViewAsType(source, R.id.target_manage_fl_content, "field 'flContent'", FrameLayout.class);

        // The back button is bound only to the click method and has no field, so only its view is
        // kept, for unbind.
        View backClickView = Utils.findRequiredView(source, R.id.global_imgv_back, "method 'onClick'");
        this.backClickView = backClickView;
        backClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run, so a repeated call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.statusBarViewInXml = null;
        target.tvToolbarTitle = null;
        target.tvTargetDoning = null;
        target.tvTargetDone = null;
        target.flContent = null;

        // Each listener is removed before the view reference is dropped, so the views stop holding
        // listeners that call the activity.
        this.doingClickView.setOnClickListener(null);
        this.doingClickView = null;
        this.doneClickView.setOnClickListener(null);
        this.doneClickView = null;
        this.backClickView.setOnClickListener(null);
        this.backClickView = null;

        this.target = null;
    }
}
