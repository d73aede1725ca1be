/*
 * Shows one plan received through the intent and lets the user complete, cancel, recover or time
 * it. onCreate binds views, reads the plan, creates the presenter with this activity as its view,
 * and fills the screen. Taps call the presenter, and finishPlanSuccess redraws the status area
 * from the returned plan and sets doRefreshList. A completion updates the star and achievement
 * counts on PluginApplication.managingBabyDto, then chains activities for result through
 * onActivityResult: first a star animation, then one medal screen per recorded medal. Both back
 * paths post events 200 and 201 only after a successful operation.
 */
package com.solmenix.plan.module.plan;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solmenix.plan.R;
import com.solmenix.plan.common.PluginApplication;
import com.solmenix.plan.module.achievement.ShowMedalActivity;
import com.solmenix.plan.module.anim.StarSvgaActivity;
import com.solmenix.plan.module.base.BaseActivity;
import com.solmenix.plan.module.event.OperateEvent;
import com.solmenix.plan.module.plan.bean.PlanBU;
import com.solmenix.plan.module.plan.bean.PlanDto;
import com.solmenix.plan.module.plan.bean.PlanVo;
import com.solmenix.plan.module.plan.presenter.PresenterPlanOperate;
import com.solmenix.plan.module.plan.ui.CancelPlanDialogFrgm;
import com.solmenix.plan.module.plan.view.IViewPlanOperate;
import com.solmenix.plan.ui.tool.DialogTool;
import com.solmenix.plan.util.DateUtil;
import com.solmenix.plan.util.ToastUtil;
import com.solmenix.plan.util.UiUtil;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

public class PlanDetailActivity extends BaseActivity implements IViewPlanOperate{

    @BindView(R.id.statusBarView)
    View statusBarViewInXml;
    @BindView(R.id.global_toolbar_tv_title)
    TextView tvToolbarTitle;
    @BindView(R.id.plan_detail_tv_all_star)
    TextView tvAllStart;
    @BindView(R.id.plan_detail_tv_greet1)
    TextView tvGreet1;
    @BindView(R.id.plan_detail_tv_greet2)
    TextView tvGreet2;
    @BindView(R.id.plan_detail_tv_date)
    TextView tvDate;
    @BindView(R.id.plan_detail_tv_interval)
    TextView tvInterval;
    @BindView(R.id.plan_detail_tv_curr_day)
    TextView tvCurrDay;
    @BindView(R.id.plan_detail_tv_all_day)
    TextView tvAllDay;
    @BindView(R.id.plan_detail_tv_ex_time)
    TextView tvExTime;
    @BindView(R.id.plan_detail_tv_star)
    TextView tvStar;
    @BindView(R.id.plan_detail_tv_tags)
    TextView tvTags;
    @BindView(R.id.plan_detail_tv_event_info)
    TextView tvEventInfo;
    @BindView(R.id.plan_detail_btn_recover)
    Button btnRecover;
    @BindView(R.id.plan_detail_tv_cancel)
    TextView tvCancel;
    @BindView(R.id.plan_detail_btn_complete)
    Button btnComplete;
    @BindView(R.id.plan_detail_btn_time_count)
    Button btnTimeCount;
    // dialog
    ProgressDialog progressDialog;

    /**
     * Created in initData with this activity as its view; the same instance is also handed to the
     * cancel dialog fragment.
     */
    PresenterPlanOperate presenterPlanOperate;
    /**
     * The plan from the intent extra "planVo". Its id is used for every request, and it is never
     * reassigned; later redraws come from successPlanVo instead.
     */
    PlanVo planVo;
    /**
     * Set to true by any successful finishPlan. Both the toolbar back button and the hardware back
     * key read it to decide whether to post events 200 and 201.
     */
    private boolean doRefreshList = false;

    /**
     * Stays null until the cancel link is first tapped, which is why finishPlanSuccess checks it
     * before dismissing.
     */
    CancelPlanDialogFrgm cancelPlanDialogFrgm;
    /**
     * These request codes must differ so that onActivityResult can tell a return from the star
     * animation apart from a return from a medal screen.
     */
    public static final int ReqCode_SVGA = 100;
    public static final int ReqCode_Show_Medale = 200;

    /**
     * The plan rebuilt from the latest successful result. onActivityResult reads its medal flag
     * and medal list, so it must be set before the star animation is launched.
     */
    PlanVo successPlanVo;
    /**
     * The position in successPlanVo's medal list of the medal screen currently shown; it is
     * incremented each time that screen returns.
     */
    int medalIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_detail);
        ButterKnife.bind(this);
        initParam();
        initData();
        initUi();
    }

    private void initParam(){
        planVo = (PlanVo) getIntent().getSerializableExtra("planVo");
    }

    private void initData(){
        presenterPlanOperate = new PresenterPlanOperate(this);
    }

    private void initUi(){
        initStatusBar();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请求中请稍候");

        tvToolbarTitle.setText(planVo.getPlanName());
        // Here and below, numbers are concatenated with "" because TextView.setText(int) would
        // treat a bare int as a string resource id.
        tvAllStart.setText(PluginApplication.managingBabyDto.getUserBabyIntegral()+"");
        tvGreet1.setText(planVo.getPlanGreet1());
        tvGreet2.setText(planVo.getPlanGreet2());
        tvDate.setText(planVo.getPlanStartDateStr());
        tvInterval.setText(planVo.getPlanIntervalStr2());
        tvCurrDay.setText((planVo.getPlanNoDay())+"");
        tvAllDay.setText((planVo.getFlagDayNum())+"");
        tvExTime.setText((planVo.getPlanExTime())+"");
        tvStar.setText((planVo.getPlanReStars())+"");
        tvTags.setText(planVo.getFlagTags());
        // Paint.setFlags replaces all flags and so clears anti-aliasing; the next line turns it
        // back on.
        tvCancel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvCancel.getPaint().setAntiAlias(true);

        initStatusUi(planVo);
    }

    private void initStatusBar(){
        ViewGroup.LayoutParams layoutParams = statusBarViewInXml.getLayoutParams();
        layoutParams.height = UiUtil.getStatusBarHeight2(this);

    }



    /**
     * Sets visibility for all five action views (recover, cancel, complete, event info, timer) in
     * each branch. A status other than -2, -1, 0, 1 or 9 leaves them as they were. The greetings
     * are rewritten for every status, so a result passed in from finishPlanSuccess refreshes them
     * too.
     */
    private void initStatusUi(PlanVo vo){
        if(vo.getPlanStatus() == -2 ){
            // 取消计划
            btnRecover.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.GONE);
            btnComplete.setVisibility(View.GONE);
            tvEventInfo.setVisibility(View.GONE);
            btnTimeCount.setVisibility(View.GONE);
        }else if( vo.getPlanStatus() == -1 ){
            // 开始日期在三天以内仍可完成
            if( vo.getPlanStartDate() >= DateUtil.getTodayBeforeOrAfter(-3) ){
                // Taken when the start date is no earlier than DateUtil's value for three days
                // before today. Complete and timer are offered here; otherwise only the event text
                // is shown.
                btnRecover.setVisibility(View.GONE);
                tvCancel.setVisibility(View.GONE);
                btnComplete.setVisibility(View.VISIBLE);
                tvEventInfo.setVisibility(View.GONE);
                btnTimeCount.setVisibility(View.VISIBLE);
            }else{
                btnRecover.setVisibility(View.GONE);
                tvCancel.setVisibility(View.GONE);
                btnComplete.setVisibility(View.GONE);
                tvEventInfo.setVisibility(View.VISIBLE);
                tvEventInfo.setText(vo.getPlanEventInfo());
                btnTimeCount.setVisibility(View.GONE);
            }

        }else if( vo.getPlanStatus() == 0 ){
            // 进行中
            btnRecover.setVisibility(View.GONE);
            tvCancel.setVisibility(View.VISIBLE);
            btnComplete.setVisibility(View.VISIBLE);
            tvEventInfo.setVisibility(View.GONE);
            btnTimeCount.setVisibility(View.VISIBLE);
        }else if(vo.getPlanStatus()==1 ){
            // Status 1 offers only the cancel link.
            btnRecover.setVisibility(View.GONE);
            tvCancel.setVisibility(View.VISIBLE);
            btnComplete.setVisibility(View.GONE);
            tvEventInfo.setVisibility(View.GONE);
            btnTimeCount.setVisibility(View.GONE);
        }else if(vo.getPlanStatus() == 9){
            // 完成
            btnRecover.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
            btnComplete.setVisibility(View.GONE);
            tvEventInfo.setVisibility(View.VISIBLE);
            tvEventInfo.setText(vo.getPlanEventInfo());
            btnTimeCount.setVisibility(View.GONE);
        }

        tvGreet1.setText(vo.getPlanGreet1());
        tvGreet2.setText(vo.getPlanGreet2());


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Handles the five tap targets wired in PlanDetailActivity_ViewBinding; each tap arrives
     * through a debouncing listener, and the switch is on the tapped view's id.
     */
    @OnClick({R.id.global_imgv_back, R.id.plan_detail_tv_cancel, R.id.plan_detail_btn_complete, R.id.plan_detail_btn_recover, R.id.plan_detail_btn_time_count})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.global_imgv_back:
                // 返回
                if(doRefreshList){
                    // Posted before finish(). onKeyDown sends the same pair for the hardware back
                    // key.
                    OperateEvent operateEvent = new OperateEvent();
                    operateEvent.setEventCode(200);
                    EventBus.getDefault().post(operateEvent);

                    OperateEvent operateEvent1 = new OperateEvent();
                    operateEvent1.setEventCode(201);
                    EventBus.getDefault().post(operateEvent1);

                }

                finish();
                break;
            case R.id.plan_detail_tv_cancel:
                // 放弃
                cancelPlanDialogFrgm = CancelPlanDialogFrgm.getInstance();
                cancelPlanDialogFrgm.setPlanVo(planVo);
                cancelPlanDialogFrgm.setPresenterPlanOperate(presenterPlanOperate);
                cancelPlanDialogFrgm.setCancelable(true);
                cancelPlanDialogFrgm.show(getSupportFragmentManager(), "cancelPlan");
                break;
            case R.id.plan_detail_btn_complete:
                // 完成
                presenterPlanOperate.finishPlan(planVo.getPlanId() , 9);
                break;
            case R.id.plan_detail_btn_recover:
                // 恢复
                DialogTool.showNormalDialog2(this, "是否恢复计划？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenterPlanOperate.finishPlan(planVo.getPlanId(), 0);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                break;
            case R.id.plan_detail_btn_time_count:

                // 计时
                Intent intent = new Intent(this, ClockActivity.class);
                intent.putExtra("exTime", planVo.getPlanExTime() );
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void updatePlanIntervalSuccess() {

    }

    @Override
    public void updatePlanIntervalFail(String code, Throwable throwable) {

    }

    @Override
    public void showLoading() {
        // The isShowing checks make repeated showLoading or dismissLoading calls harmless.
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
    public void finishPlanSuccess(PlanDto planDto) {
        // Converts the result and redraws the status area from it. This covers complete, cancel
        // and recover alike, since each goes through finishPlan.
        successPlanVo = PlanBU.toPlanVo( planDto);
        initStatusUi(successPlanVo);

        doRefreshList = true;

        // Only a cancel result closes the cancel dialog, and only if one was opened from this
        // screen.
        if( planDto.getPlanStatus() == -2&& cancelPlanDialogFrgm!= null){
            cancelPlanDialogFrgm.getDialog().dismiss();
        }

        // 完成了
        if(planDto.getPlanStatus() == 9){
            // 更新星星数
            int achievement = PluginApplication.managingBabyDto.getUserBabyIntegral();
            PluginApplication.managingBabyDto.setUserBabyIntegral(achievement+successPlanVo.getPlanReStars());
            //  是否有勋章
            if( successPlanVo.getIsNewestMedal() == 1 ){
                int achievementCount = PluginApplication.managingBabyDto.getUserBabyAchievement();
                PluginApplication.managingBabyDto.setUserBabyAchievement( achievementCount+1 );
            }

            // Starts the result chain; onActivityResult takes over when this animation returns.
            // Event 103 is posted right after the launch.
            Intent intent = new Intent(PlanDetailActivity.this, StarSvgaActivity.class);
            startActivityForResult(intent, ReqCode_SVGA);

            OperateEvent operateEvent1 = new OperateEvent();
            operateEvent1.setEventCode(103);
            EventBus.getDefault().post(operateEvent1);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == ReqCode_SVGA ){
            tvAllStart.setText(PluginApplication.managingBabyDto.getUserBabyIntegral()+"");
            // 播放勋章info
            if( successPlanVo.getIsNewestMedal() == 1 ){

                // 播放勋章
                OperateEvent operateEvent2 = new OperateEvent();
                operateEvent2.setEventCode(901);
                EventBus.getDefault().post(operateEvent2);

                Intent intent = new Intent(this, ShowMedalActivity.class);
                // The first medal is read at index 0 while medalIndex is still 0; the first return
                // from the medal screen raises it to 1.
                intent.putExtra("medalId", (Serializable)successPlanVo.getRecordMedalList().get(0) );
                startActivityForResult(intent, ReqCode_Show_Medale);
            }
        }else if(requestCode == ReqCode_Show_Medale ){

            medalIndex ++;
            // 还有未显示的勋章
            if(  medalIndex<successPlanVo.getRecordMedalList().size() ){
                Intent intent = new Intent(this, ShowMedalActivity.class);
                intent.putExtra("medalId", (Serializable)successPlanVo.getRecordMedalList().get(medalIndex) );
                startActivityForResult(intent, ReqCode_Show_Medale);
            }
        }
    }

    @Override
    public void finishPlanFail(String code, Throwable throwable) {
        // Shows the failure code as a toast; the status area keeps its current state.
        ToastUtil.show(code);
    }

    @Override
    public void onUnCacheReqHandle(String code, String msg) {
        ToastUtil.show("未处理的返回值："+code);
    }

    @Override
    public void toast(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Mirrors the toolbar back button by posting the refresh events when doRefreshList is set.
        // Both branches return the default handling, so the key still behaves as a normal back
        // press.
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            if(doRefreshList){
                OperateEvent operateEvent = new OperateEvent();
                operateEvent.setEventCode(200);
                EventBus.getDefault().post(operateEvent);

                OperateEvent operateEvent1 = new OperateEvent();
                operateEvent1.setEventCode(201);
                EventBus.getDefault().post(operateEvent1);

            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public Context getViewContext() {
        return this;
    }

}
