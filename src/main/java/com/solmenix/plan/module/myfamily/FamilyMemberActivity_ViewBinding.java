/*
 * Binds FamilyMemberActivity's annotated fields by looking up each id inside the source view. It
 * attaches debounced click listeners to the quit button, back image and call row, and each
 * listener forwards to the activity's onClick. The three view fields keep those clickable views so
 * that unbind can detach their listeners. unbind then nulls every bound field and the target, and
 * a second unbind throws.
 */
package com.solmenix.plan.module.myfamily;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmenix.plan.R;

public class FamilyMemberActivity_ViewBinding<T extends FamilyMemberActivity> implements Unbinder {
	/**
	 * Non-null from construction until unbind. null marks the bindings as cleared.
	 */
	protected T target;

	/**
	 * Held only so unbind can remove the listener set on this view.
	 */
	private View view2131296566;
	private View view2131296590;
	private View view2131296567;

	@UiThread
	public FamilyMemberActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws if the id is missing from the source layout. The string names
		// the field in that error message.
		target.statusBarViewInXml = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarViewInXml'");
		target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.global_toolbar_tv_title, "field 'tvToolbarTitle'", TextView.class);
		target.tvMemberNameHead = Utils.findRequiredViewAsType(source, R.id.family_member_tv_member_name_head, "field 'tvMemberNameHead'", TextView.class);
		target.tvUserNick = Utils.findRequiredViewAsType(source, R.id.family_member_tv_user_nick, "field 'tvUserNick'", TextView.class);
		target.tvPhone = Utils.findRequiredViewAsType(source, R.id.family_member_tv_phone, "field 'tvPhone'", TextView.class);
		target.tvMemberName = Utils.findRequiredViewAsType(source, R.id.family_member_tv_member_name, "field 'tvMemberName'", TextView.class);
		// The quit button is both a field and a click target, so one lookup is cast to Button and
		// also given a listener.
		view = Utils.findRequiredView(source, R.id.family_member_btn_quit, "field 'btnQuit' and method 'onClick'");
		target.btnQuit = Utils.castView(view, R.id.family_member_btn_quit, "field 'btnQuit'", Button.class);
		view2131296566 = view;
		// The debouncing listener ignores a tap that arrives before the previous one has been
		// handled, so a double tap runs onClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.tvTransfer = Utils.findRequiredViewAsType(source, R.id.family_member_tv_transfer, "field 'tvTransfer'", TextView.class);
		view = Utils.findRequiredView(source, R.id.global_imgv_back, "method 'onClick'");
		view2131296590 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.family_member_ll_call, "method 'onClick'");
		view2131296567 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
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
		// Guards against unbinding twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.statusBarViewInXml = null;
		target.tvToolbarTitle = null;
		target.tvMemberNameHead = null;
		target.tvUserNick = null;
		target.tvPhone = null;
		target.tvMemberName = null;
		target.btnQuit = null;
		target.tvTransfer = null;

		// Removing the listeners drops the anonymous classes that hold the target, so the views no
		// longer reference the activity.
		view2131296566.setOnClickListener(null);
		view2131296566 = null;
		view2131296590.setOnClickListener(null);
		view2131296590 = null;
		view2131296567.setOnClickListener(null);
		view2131296567 = null;

		this.target = null;
	}
}
