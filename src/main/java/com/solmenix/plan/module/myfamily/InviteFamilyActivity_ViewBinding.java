/*
 * Binds InviteFamilyActivity's annotated fields by looking up each id in the source view. It
 * attaches debounced click listeners to the join button, back image, QQ icon and WeChat icon, all
 * of which forward to the activity's onClick. The four view fields keep the clickable views so
 * unbind can detach their listeners. unbind then nulls every bound field and the target, and
 * throws if called a second time.
 */
package com.solmenix.plan.module.myfamily;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmenix.plan.R;

public class InviteFamilyActivity_ViewBinding<T extends InviteFamilyActivity> implements Unbinder {
	/**
	 * Non-null until unbind. null means the bindings are already cleared.
	 */
	protected T target;

	/**
	 * Held so unbind can clear this view's listener.
	 */
	private View view2131296698;
	private View view2131296590;
	private View view2131296700;
	private View view2131296701;

	@UiThread
	public InviteFamilyActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		target.statusBarViewInXml = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarViewInXml'");
		target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.global_toolbar_tv_title, "field 'tvToolbarTitle'", TextView.class);
		target.tvFamilyName = Utils.findRequiredViewAsType(source, R.id.invite_tv_family_name, "field 'tvFamilyName'", TextView.class);
		// The join button is both a bound field and a click target, so the single lookup is cast
		// to Button and also given a listener.
		view = Utils.findRequiredView(source, R.id.invite_btn_join, "field 'btnJoin' and method 'onClick'");
		target.btnJoin = Utils.castView(view, R.id.invite_btn_join, "field 'btnJoin'", Button.class);
		view2131296698 = view;
		// The debouncing listener drops a tap that arrives before the previous one is handled, so
		// rapid taps call onClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// edtAccount has no listener; onClick reads its text only when join is tapped.
		target.edtAccount = Utils.findRequiredViewAsType(source, R.id.invite_edt_account, "field 'edtAccount'", EditText.class);
		view = Utils.findRequiredView(source, R.id.global_imgv_back, "method 'onClick'");
		view2131296590 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.invite_imgv_qq, "method 'onClick'");
		view2131296700 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.invite_imgv_wechat, "method 'onClick'");
		view2131296701 = view;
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
		// Stops a second unbind.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.statusBarViewInXml = null;
		target.tvToolbarTitle = null;
		target.tvFamilyName = null;
		target.btnJoin = null;
		target.edtAccount = null;

		// Each listener is removed before its reference is dropped, so the views stop holding the
		// activity through the anonymous listeners.
		view2131296698.setOnClickListener(null);
		view2131296698 = null;
		view2131296590.setOnClickListener(null);
		view2131296590 = null;
		view2131296700.setOnClickListener(null);
		view2131296700 = null;
		view2131296701.setOnClickListener(null);
		view2131296701 = null;

		this.target = null;
	}
}
