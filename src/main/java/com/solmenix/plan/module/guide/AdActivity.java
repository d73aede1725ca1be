/*
 * Start-up screen that reads an incoming push page id, may turn on debug mode from clipboard text,
 * and then checks calendar and storage permissions before moving on. When every permission is
 * already granted, it waits two seconds and opens either the login screen or the welcome guide.
 * Otherwise it requests them and launches once the user answers, whatever the answer. The
 * doLaunchContinue flag ties a detour to notification settings to onResume, which launches again
 * when the user returns.
 */
package com.solmenix.plan.module.guide;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.solmenix.plan.cache.CommonCache;
import com.solmenix.plan.common.PluginApplication;
import com.solmenix.plan.module.base.BaseActivity;
import com.solmenix.plan.module.login.LoginActivity;
import com.solmenix.plan.util.ClipboardHelper;
import com.solmenix.plan.util.GLog;
import com.solmenix.plan.util.PermissionUtil;
import com.solmenix.plan.util.StringUtil;

public class AdActivity extends BaseActivity {
    private IWXAPI api;

    /**
     * The order matters, because the result handler reads entries 0 and 1 as the two calendar
     * permissions.
     */
    private static String[] PERMISSIONS = {Manifest.permission.WRITE_CALENDAR,Manifest.permission.READ_CALENDAR,Manifest.permission.WRITE_EXTERNAL_STORAGE,};

    ClipboardHelper clipboardHelper;

    //从后台跳回的标志，如果跳，则要强制检测直到可以跳转首页
    private boolean doLaunchContinue = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatService.start(this);
        initParam();
        initData();
        initAppMode();
        //先检测权限，成功再跳转.
        checkPermission();
        initWxApi();

    }


    private void initParam(){
        // A missing extra gives 0, which counts as no push page, so an existing
        // PluginApplication.pushPageId is left as it is.
        int  pusPageId = getIntent().getIntExtra("pushPageId",0);
        GLog.log("pushPageId,接收处："+ pusPageId);
        if(pusPageId != 0){
            PluginApplication.pushPageId = pusPageId;
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //从后台跳回则马上再次请求
        if(doLaunchContinue){
            doLaunch();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initData(){
        clipboardHelper = ClipboardHelper.getInstance(this);
    }

    /**
     * Turns on the global debug flag when the clipboard holds one of two fixed values. Only the
     * first value is then cleared, so the second still works on later launches. Any exception
     * while reading the clipboard is logged and ignored.
     */
    private void initAppMode(){
        try{
            String clip = clipboardHelper.getClipText();
            if (!StringUtil.isEmpty(clip)){
                if(clip.equals("yztc666666")){
                    PluginApplication.isDebugMode = true;
                    clipboardHelper.clearClip();
                }else if(clip.equals("yztc666667")){
                    PluginApplication.isDebugMode = true;
                }
            }
        }catch(Exception e){
            GLog.log(e);
        }
    }

    private void initWxApi(){
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
    }

    /**
     * Both branches finish this activity, so Back does not return to the start screen. The welcome
     * guide opens only while the cache says it is still needed; otherwise the login screen opens.
     */
    private void doLaunch(){

        Intent intent;
        if (!CommonCache.needShowAppStartGuide()) {
            intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        } else {
            startActivity(new Intent(this, WelcomeGuideActivity.class));
            finish();

        }
    }

    private void checkPermission(){
        if(PermissionUtil.hasPermissions((PERMISSIONS))){
            // The two-second delay applies only when no prompt is needed; after a prompt, the
            // launch follows the user's answer right away.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    doLaunch();
                }
            }, 2000);
        }else{
            ActivityCompat.requestPermissions(this,PERMISSIONS,1);
        }
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case 1:
                // An empty result array, which Android returns when the request is interrupted,
                // skips both checks but still launches.
                if(grantResults.length > 0 ){
                    // A nonzero entry means denied, since PERMISSION_GRANTED is 0; if either
                    // calendar permission is refused, calendar tips are switched off.
                    if(grantResults[0] != 0 || grantResults[1] != 0){
                        CommonCache.saveCalendarTipsSwitch(false);
                    }

                    if(!isAllGrant(grantResults)){
                        Toast.makeText(this,"请授权sdcard读写权限和日历读写权限",Toast.LENGTH_LONG).show();
                    }
                }
                // The launch goes ahead even when permissions are refused; the toast only informs
                // the user.
                doLaunch();
                break;
        }
    }

    private boolean isAllGrant(int[] grantResults){
        for(int i = 0 ; i< grantResults.length;i++){
            if(grantResults[i] != 0){
                return false;
            }
        }
        return true;
    }



    /**
     * Launches at once when notifications are allowed. Otherwise it shows a dialog that cannot be
     * dismissed by touch or Back, so the user must either launch now or go to settings.
     */
    private void doNotificationCheck(){
        if(!PermissionUtil.isNotificationPermissionOpen(this)){
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("请在“通知”中打开通知权限")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.cancel();
                            doLaunch();
                        }
                    })
                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.cancel();
                            doLaunchContinue = true;
                            PermissionUtil.openPermissionSetting(AdActivity.this);

                        }
                    })
                    .create();
            dialog.show();
            // The dialog's buttons exist only after show(), so their colours are set afterwards.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }else{
            doLaunch();
        }
    }




}
