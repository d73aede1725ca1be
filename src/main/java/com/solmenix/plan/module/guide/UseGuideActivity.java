/*
 * Full-screen guide that steps through images passed in the intent, moving on with each tap on the
 * image. After the last image it records in preferences that the guide under the given cache name
 * was shown. It then either closes with a fade or, when a guide type was supplied, asks the
 * presenter to report that type and waits for the result. After a successful report it closes and
 * posts an event whose code depends on the type.
 */
package com.solmenix.plan.module.guide;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solmenix.plan.R;
import com.solmenix.plan.module.base.BaseActivity;
import com.solmenix.plan.module.event.OperateEvent;
import com.solmenix.plan.module.guide.presenter.PresenterUseGuide;
import com.solmenix.plan.module.guide.view.IViewUseGuide;
import com.solmenix.plan.util.PreferenceUtil;
import com.solmenix.plan.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class UseGuideActivity extends BaseActivity implements IViewUseGuide {

    @BindView(R.id.use_guide_imgv)
    ImageView imgvGuide;


    /**
     * Image resource ids shown in order; they are read from the intent, so the caller must supply
     * them.
     */
    int[] resArr;

    String cacheName = "";

    int currIndex = 0;

    //引导类型，-1 表示不上报
    int guideType = 0;




    //完成目标新建后
    public static final int TYPE_TARGET = 0;


    //项目新建页面首次建立项目
    public static final int TYPE_PRESENT = 1;


    PresenterUseGuide presenterUseGuide;


    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_guide);
        ButterKnife.bind(this);
        initData();
        initParam();
        initUi();
    }

    private void initData(){
        presenterUseGuide = new PresenterUseGuide(this);
    }
    private void initUi(){
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("数据加载中，请稍候...");
    }

    private void initParam(){
        cacheName = getIntent().getStringExtra("cacheName");
        resArr = getIntent().getIntArrayExtra("resArr");
        // The default of -1 means no guide type, so the finishing tap closes the screen without a
        // report.
        guideType = getIntent().getIntExtra("guideType",-1);
        if(resArr.length > 0){
            imgvGuide.setBackgroundResource(resArr[0]);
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

    @OnClick(R.id.use_guide_imgv)
    public void onClick(View view){
        switch(view.getId()){
            case R.id.use_guide_imgv:

                // With three images, initParam already shows image 0, taps one to three show
                // images 0, 1 and 2, and the fourth tap reaches the finishing branch.
                if(currIndex <= resArr.length -1){
                    imgvGuide.setBackgroundResource(resArr[currIndex]);
                    currIndex = currIndex + 1;
                }else{
                    // Saved before reporting, so the guide counts as seen even if the report later
                    // fails.
                    PreferenceUtil.addPrefer(cacheName, true);
                    if(guideType != -1){
                        // The screen stays open until the presenter calls back; a failure only
                        // shows a toast, and another tap runs this branch again and retries the
                        // report.
                        presenterUseGuide.guideReport(guideType);
                    }else{
                        finish();
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                }

                break;
        }
    }



    @Override
    public void onUnCacheReqHandle(String fail, String noCacheholder) {

    }

    /**
     * The isShowing check stops repeated calls from showing the dialog twice.
     */
    @Override
    public void showLoading() {
        if(!progressDialog.isShowing()){
            progressDialog.show();
        }
    }

    @Override
    public void dismissLoading() {
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    @Override
    public void toast(String errorMsg) {

    }

    @Override
    public void onNetBad() {

    }

    @Override
    public void onNetErr() {

    }

    @Override
    public void showNetErr() {

    }

    @Override
    public void hideNetErr() {

    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void useGuideReportSuccess(int type) {

        // Only the two known types post an event; any other type just closes the screen.
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        switch(type){
            case TYPE_TARGET:
                //目标新建成功后去使用引导，再返回
                OperateEvent operateEvent = new OperateEvent();
                operateEvent.setEventCode(200);
                EventBus.getDefault().post(operateEvent);
                break;
            case TYPE_PRESENT:
                //项目详情成功后去使用引导，再返回
                OperateEvent operateEvent2 = new OperateEvent();
                operateEvent2.setEventCode(203);
                EventBus.getDefault().post(operateEvent2);
                break;

        }
    }

    @Override
    public void useGuideReportFail(String message, Throwable throwable) {
        ToastUtil.show(message);
    }
}
