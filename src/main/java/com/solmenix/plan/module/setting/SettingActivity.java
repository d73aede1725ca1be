/*
 * Drives the settings screen: once the layout's views are bound, it shows the account nickname,
 * the app version and the calendar reminder switch. Taps go to other screens, to logout, to
 * permission settings or to an update check. The update flow runs through PresenterUpdate, which
 * gets this activity as its view. Confirming the update dialog leads to doUpdateDown, which either
 * installs a cached package whose MD5 matches or asks the presenter to download it. A finished
 * download lands in onUpdateDownSuccess and then the installer. The reminder switch adds or
 * removes one calendar event with a fixed title and stores its state in CommonCache.
 */
package com.solmenix.plan.module.setting;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.solmenix.plan.R;
import com.solmenix.plan.cache.CommonCache;
import com.solmenix.plan.cache.VerifyCache;
import com.solmenix.plan.common.PluginApplication;
import com.solmenix.plan.module.base.BaseActivity;
import com.solmenix.plan.module.event.OperateEvent;
import com.solmenix.plan.module.login.InfoSupplementActivity;
import com.solmenix.plan.module.login.PrivacyPolicyActivity;
import com.solmenix.plan.module.login.UserAgreementActivity;
import com.solmenix.plan.module.login.bean.AccountDto;
import com.solmenix.plan.module.update.VerUpdateDialogFrgm;
import com.solmenix.plan.module.update.bean.UpdateInfo;
import com.solmenix.plan.module.update.presenter.PresenterUpdate;
import com.solmenix.plan.module.update.view.IViewUpdate;
import com.solmenix.plan.util.AppUtil;
import com.solmenix.plan.util.CalendarUtil;
import com.solmenix.plan.util.GLog;
import com.solmenix.plan.util.InstallUtil;
import com.solmenix.plan.util.Md5Util;
import com.solmenix.plan.util.PermissionUtil;
import com.solmenix.plan.util.StringUtil;
import com.solmenix.plan.util.ToastUtil;
import com.solmenix.plan.util.UiUtil;

import java.io.File;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends BaseActivity implements IViewUpdate {
    @BindView(R.id.setting_nickname)
    TextView tvNickName;
    @BindView(R.id.global_toolbar_tv_title)
    TextView tvToolbarTitle;
    @BindView(R.id.setting_tv_version)
    TextView tvVersion;

    @BindView(R.id.setting_switch_notice)
    Switch swhNotice;

    @BindView(R.id.statusBarView)
    View statusBarViewInXml;

    PresenterUpdate presenterUpdate;
    ProgressDialog progressDialog;
    VerUpdateDialogFrgm verUpdateDialogFrgm;
    /**
     * Package waiting to be installed. It is set before every call to doInstallUpdateApk, which
     * reads the download path from this field rather than from a parameter.
     */
    UpdateInfo updateInfo;
    /**
     * Stays false until initUi has restored the switch from CommonCache, so the checked-change
     * callback fired by that restore is ignored instead of adding or deleting a calendar event.
     */
    boolean hasSwhInit = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toMainEvent(OperateEvent operateEvent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Views must be bound before initUi, which uses the bound fields. Binding also attaches
        // the switch listener, which is why hasSwhInit is needed.
        ButterKnife.bind(this);
        initData();
        initUi();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Read again on every start, so a nickname changed on another screen shows on return. The
        // result is used without a null check, so a logged-in account is expected here.
        AccountDto account = VerifyCache.getLoginAccount();
        this.tvNickName.setText(account.getNickName());
        // onStart runs again after each stop, while unregistering waits for onDestroy. The guard
        // keeps EventBus from throwing on a second register of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initData() {
        this.presenterUpdate = new PresenterUpdate(this);

    }

    private void initUi() {
        // Sizes the placeholder view in the layout to the status bar height.
        this.statusBarViewInXml.getLayoutParams().height = UiUtil.getStatusBarHeight2(this);
        this.tvToolbarTitle.setText("设置");
        this.tvVersion.setText(AppUtil.getVersionName(this));
        progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage("数据加载中，请稍候");
        // Restoring the saved state fires onCheckedChanged while hasSwhInit is still false, so the
        // flag must be set only after this line.
        swhNotice.setChecked(CommonCache.getCalendarTipsSwitch());
        this.hasSwhInit = true;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @OnClick({R.id.global_imgv_back, R.id.setting_ll_ico, R.id.setting_ll_safe_account, R.id.setting_ll_notice, R.id.setting_ll_version, R.id.setting_ll_about, R.id.setting_ll_logout, R.id.setting_tv_user_agreement, R.id.setting_tv_privacy_policy})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.global_imgv_back:
                finish();
                break;
            case R.id.setting_ll_about:
                Intent intent = new Intent(this, AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.setting_ll_ico:
                Intent intent2 = new Intent(this, InfoSupplementActivity.class);
                intent2.putExtra("pageType", 200);
                startActivity(intent2);
                break;
            case R.id.setting_ll_logout:
                // Clears the saved login and resets the shared static state in PluginApplication.
                // It then broadcasts event code 100 so subscribers elsewhere can react before this
                // screen closes.
                VerifyCache.logout();
                PluginApplication.noBabyToShowAddPage = false;
                PluginApplication.managingBabyDto = null;

                OperateEvent operateEvent = new OperateEvent();
                operateEvent.setEventCode(100);
                EventBus.getDefault().post(operateEvent);

                finish();
                break;
            case R.id.setting_ll_notice:
                // Opens permission settings through PermissionUtil. The reminder switch below only
                // reports missing calendar permission; it never requests it.
                PermissionUtil.openPermissionSetting(this);
                break;
            case R.id.setting_ll_safe_account:
                Intent intent3 = new Intent(this, SafeAccountActivity.class);
                startActivity(intent3);
                break;
            case R.id.setting_ll_version:
                this.presenterUpdate.doUpdateCheck(false);
                break;
            case R.id.setting_tv_user_agreement:

                startActivity(new Intent(this, UserAgreementActivity.class));
                break;
            case R.id.setting_tv_privacy_policy:
                startActivity(new Intent(this, PrivacyPolicyActivity.class));
                break;
        }
    }

    /**
     * Checks isShowing so the shared dialog is never shown or dismissed twice. progressDialog
     * exists only after initUi, so these methods must not run before onCreate has finished.
     */
    @Override
    public void showLoading() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void dismissLoading() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onCheckToUpdate(UpdateInfo updateInfo) {
        // The listener makes a confirm in the dialog call doUpdateDown with the dialog's
        // UpdateInfo. Cancelable lets the user close the dialog without updating.
        verUpdateDialogFrgm = VerUpdateDialogFrgm.getInstance();
        verUpdateDialogFrgm.setUpdateInfo(updateInfo);
        verUpdateDialogFrgm.setOnUpdateListener(onUpdateListener);
        verUpdateDialogFrgm.setCancelable(true);
        verUpdateDialogFrgm.show(getSupportFragmentManager(), "verUpdateDialogFrgm");
    }

    VerUpdateDialogFrgm.OnUpdateListener onUpdateListener = new VerUpdateDialogFrgm.OnUpdateListener() {
        @Override
        public void onUpdate(UpdateInfo updateInfo) {
            doUpdateDown(updateInfo);
        }
    };

    /**
     * Reuses a package already on disk when its MD5 matches the expected hash; otherwise it hands
     * the download to the presenter and tells the user it continues in the background.
     */
    public void doUpdateDown(UpdateInfo updateInfo) {
        //校验是否已下载了安装包
        File localFile = new File(updateInfo.getDownLoadPath());
        String versionMd5 = "";
        if (localFile.exists()) {
            // The local hash is upper-cased and compared case-sensitively, so it matches only when
            // updateInfo carries its hash in upper case. A missing file leaves versionMd5 empty,
            // so any non-empty expected hash takes the download branch.
            versionMd5 = Md5Util.getFileMD5(localFile).toUpperCase();
        }
        if (versionMd5 != null && versionMd5.equals(updateInfo.getFileMd5())) {
            ToastUtil.show("本地已缓存更新包，准备安装");
            // Stored before installing because doInstallUpdateApk reads the path from this field.
            this.updateInfo = updateInfo;
            doInstallUpdateApk();
        } else {//校验失败，重新下载
            this.presenterUpdate.doUpdateDown(updateInfo);
            ToastUtil.show("已转入后台下载，请稍候");
        }
    }

    @Override
    public void onUpdateDownProgress(int progress, int total) {
    }

    @Override
    public void onCheckToNoUpdate() {

        ToastUtil.show("当前版本无需更新");
    }

    @Override
    public void onCheckFail(String message, Throwable ex) {
        try {
            if (!StringUtil.isEmpty(message)) {
                ToastUtil.show(message);
            } else {
                // ex.getMessage() is reached only when message is empty. Any exception thrown
                // while building or showing the toast, including one from a null ex, is logged and
                // swallowed so a failed check does not crash the screen.
                ToastUtil.show("更新检查失败：" + ex.getMessage());
            }
        } catch (Exception exception) {
            GLog.log(exception);
        }
    }

    @Override
    public void onUpdateDownSuccess(UpdateInfo updateInfo) {
        // Stored first for the same reason as in doUpdateDown: the installer reads the path from
        // this field.
        this.updateInfo = updateInfo;
        this.doInstallUpdateApk();
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    /**
     * From Android 8.0 on, installing a package needs the user's approval. Without it, the system
     * screen for unknown sources opens for a fixed package URI under request code 10086, and
     * nothing is installed in this call.
     */
    private void doInstallUpdateApk() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (getPackageManager().canRequestPackageInstalls()) {
                InstallUtil.installApk(SettingActivity.this, updateInfo.getDownLoadPath());
            } else {
                Uri packageURI = Uri.parse("package:com.solmenix.plan");
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                startActivityForResult(intent, 10086);
            }
        } else {
            InstallUtil.installApk(SettingActivity.this, updateInfo.getDownLoadPath());
        }
    }

    @Override
    public void onUpdateFail(String message, Throwable ex) {
        try {
            if (!StringUtil.isEmpty(message)) {
                ToastUtil.show(message);
            } else {
                // Same pattern as onCheckFail: a non-empty message wins, otherwise the exception
                // text is shown, and errors raised while doing so are only logged.
                ToastUtil.show("自动更新失败：" + ex.getMessage());
            }
        } catch (Exception exception) {
            GLog.log(exception);
        }
    }

    @OnCheckedChanged(R.id.setting_switch_notice)
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        if (buttonView.getId() == R.id.setting_switch_notice) {
            if (!this.hasSwhInit) {
                return;
            }
            if (isChecked) {
                if (!PermissionUtil.hasCalendarPermissions()) {
                    // Unchecking here fires this method again with isChecked false. That runs the
                    // no-permission half of the off branch, so the stored switch also ends up
                    // false.
                    this.swhNotice.setChecked(false);
                    ToastUtil.show("请到设置处开启日历读写权限！");
                } else {
                    // Both flags are saved before the calendar is touched.
                    CommonCache.saveHasCalendarTipsed(true);
                    CommonCache.saveCalendarTipsSwitch(true);


                    // The reminder starts at 20:00:00.000 today; for example, turning it on at
                    // 15:42 gives today's 20:00. endTime stays at the moment of the toggle.
                    Calendar beginTime = Calendar.getInstance();
                    beginTime.set(Calendar.HOUR_OF_DAY, 20);
                    beginTime.set(Calendar.MINUTE, 0);
                    beginTime.set(Calendar.SECOND, 0);
                    beginTime.set(Calendar.MILLISECOND, 0);
                    Calendar endTime = Calendar.getInstance();
                    // Looking up by title first keeps repeated toggles from creating duplicate
                    // events. The same title is the key used for deletion below.
                    if (!CalendarUtil.hasCalendar(this, "小小计划，记录宝贝成长每一步")) {
                        CalendarUtil.insertCalendarEvent(this, "小小计划，记录宝贝成长每一步", "小小计划，记录宝贝成长每一步", beginTime.getTimeInMillis(), endTime.getTimeInMillis());
                    }
                }
            } else {
                if (!PermissionUtil.hasCalendarPermissions()) {
                    this.swhNotice.setChecked(false);
                    ToastUtil.show("请到设置处开启日历读写权限！");
                    // Without permission the event cannot be removed, so only the stored switch is
                    // cleared.
                    CommonCache.saveCalendarTipsSwitch(false);
                } else {
                    CalendarUtil.deleteCalendarEvent(this, "小小计划，记录宝贝成长每一步");
                    CommonCache.saveCalendarTipsSwitch(false);
                }

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onStart.
        EventBus.getDefault().unregister(this);
    }
}
