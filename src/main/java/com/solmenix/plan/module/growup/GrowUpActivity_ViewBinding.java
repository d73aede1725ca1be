/*
 * ButterKnife-style binder for GrowUpActivity: the constructor looks up each required view in
 * source, assigns it to the activity's fields and routes back-image clicks to onClick. unbind
 * nulls those fields and removes the listener; it may run only once.
 */
package com.solmenix.plan.module.growup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmenix.plan.R;

public class GrowUpActivity_ViewBinding<T extends GrowUpActivity> implements Unbinder {
	protected T target;


	/**
	 * Kept so unbind can detach the click listener later.
	 */
	private View globalImgvBackView;

	@UiThread
	public GrowUpActivity_ViewBinding(final T target, View source) {
		this.target = target;
		target.fl = Utils.findRequiredViewAsType(source, R.id.grow_up_fl_content, "field 'fl'",
				FrameLayout.class);

		target.statusBarViewInXml = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarViewInXml'");
		target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.global_toolbar_tv_title, "field 'tvToolbarTitle'", TextView.class);
		View view;
		// findRequiredView throws if the id is absent, naming the bound method in the message.
		view = Utils.findRequiredView(source, R.id.global_imgv_back, "method 'onClick'");
		globalImgvBackView = view;
		// DebouncingOnClickListener ignores clicks that arrive while an earlier click from any
		// debounced view is still being handled.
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
		// target is nulled at the end of the first unbind, so a second call throws here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.fl = null;
        target.statusBarViewInXml = null;
		target.tvToolbarTitle = null;
		// Clearing the listener drops the anonymous class's captured reference to the activity.
		globalImgvBackView.setOnClickListener(null);
		globalImgvBackView = null;

		this.target = null;
	}
}
