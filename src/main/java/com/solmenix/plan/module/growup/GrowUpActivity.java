/*
 * A screen that hosts a single GrowUpFragment in a frame, under a status-bar spacer and a fixed
 * toolbar title. Views are bound with ButterKnife before initUi runs, because initUi reads the
 * bound fields. When the activity is recreated, the fragment the manager already restored is
 * reused rather than a second one being added. The back image finishes the activity.
 */
package com.solmenix.plan.module.growup;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solmenix.plan.R;
import com.solmenix.plan.module.base.BaseActivity;
import com.solmenix.plan.util.GLog;
import com.solmenix.plan.util.UiUtil;

public class GrowUpActivity extends BaseActivity   {
	@BindView(R.id.grow_up_fl_content)
	FrameLayout fl;
	@BindView(R.id.statusBarView)
	View statusBarViewInXml;
	@BindView(R.id.global_toolbar_tv_title)
	TextView tvToolbarTitle;
	GrowUpFragment growUpFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grow_up);
		ButterKnife.bind(this);
		initUi();
	}

	private void initUi() {
		// The spacer view's height is set to the value from UiUtil.getStatusBarHeight2 so the
		// content starts below the status bar.
		statusBarViewInXml.getLayoutParams().height = UiUtil.getStatusBarHeight2(this);
		tvToolbarTitle.setText("我的成长");
		setDefaultFragment();
	}

	private void setDefaultFragment() {
		try {
			// After recreation the fragment manager has already put the old fragment back into
			// this container; adding another would stack two copies.
			Fragment restored = getSupportFragmentManager().findFragmentById(R.id.grow_up_fl_content);
			if (restored instanceof GrowUpFragment) {
				growUpFragment = (GrowUpFragment) restored;
				return;
			}
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			growUpFragment=new GrowUpFragment();
			fragmentTransaction.add(R.id.grow_up_fl_content,growUpFragment);
			fragmentTransaction.commit();
		}catch (Exception e){
			// Failures are only logged, leaving the frame empty and growUpFragment possibly null.
			GLog.log(e);
		}

	}





	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@OnClick({R.id.global_imgv_back })
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.global_imgv_back:
				finish();
				break;
		}
	}


}
