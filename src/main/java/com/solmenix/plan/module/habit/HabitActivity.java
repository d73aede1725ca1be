/*
 * Shows one week of habit practice data in an ExcelPanel grid, with buttons to move week by week
 * and a bottom sheet for sharing the week as an image through the WX API. initData computes this
 * week's Monday at midnight and its Sunday, and creates the presenter and the API client. initUi
 * sets up the date label, the progress dialog, the adapter and the share sheet, and initAction
 * then asks the presenter for the week. The presenter answers through the IViewHabit methods.
 * getHabitSuccess stores the result in practiceDto, which shareImage later turns into a bitmap.
 * Moving a week shifts both bounds by seven days and fetches again.
 */
package com.solmenix.plan.module.habit;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zhouchaoyuan.excelpanel.ExcelPanel;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.solmenix.plan.R;
import com.solmenix.plan.module.habit.adapter.HabitDateAdapter;
import com.solmenix.plan.module.habit.bean.PlanScheduleColVo;
import com.solmenix.plan.module.habit.bean.PracticeBU;
import com.solmenix.plan.module.habit.bean.PracticeDto;
import com.solmenix.plan.module.habit.presenter.PresenterHabit;
import com.solmenix.plan.module.habit.view.IViewHabit;
import com.solmenix.plan.ui.BaseBottomSheetDialog;
import com.solmenix.plan.util.CollectUtil;
import com.solmenix.plan.util.DateUtil;
import com.solmenix.plan.util.GLog;
import com.solmenix.plan.util.ToastUtil;
import com.solmenix.plan.util.UiUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HabitActivity extends AppCompatActivity implements IViewHabit {
    @BindView(R.id.global_toolbar_tv_title)
    TextView tvToolbarTitle;

    @BindView(R.id.statusBarView)
    View statusBarViewInXml;

    @BindView(R.id.habit_ep)
    ExcelPanel excelPanel;

    @BindView(R.id.habit_btn_next_week)
    Button btnNextWeek;

    @BindView(R.id.habit_btn_pre_week)
    Button btnPreWeek;

    @BindView(R.id.habit_tv_date)
    TextView tvDate;

    @BindView(R.id.global_rl_no_data)
    RelativeLayout rlNoData;

    ProgressDialog progressDialog;
    /**
     * 7 × 86,400,000 = 604,800,000 ms; SIX_DAY is 518,400,000 ms.
     */
    private final long ONE_WEEK = 7 * 24 * 60 * 60 * 1000L;
    private final long SIX_DAY = 6 * 24 * 60 * 60 * 1000L;
    /**
     * Start of the shown week, at local midnight in epoch milliseconds; this is the key passed to
     * getHabit.
     */
    long currWeekMonday;
    /**
     * Monday plus six days at the same clock time; it is used only for the date label.
     */
    long currWeekSunday;
    HabitDateAdapter adapter;
    PresenterHabit presenterHabit;
    List<String> rowTitles;
    private IWXAPI api;
    /**
     * Share target scene; each share button sets it just before calling shareImage.
     */
    private int mTargetScene = SendMessageToWX.Req.WXSceneTimeline;
    BaseBottomSheetDialog bSDialogShareMode;
    View bottomSheetView;
    /**
     * Latest result from getHabitSuccess. It stays null until the first success, so a share before
     * then throws inside shareImage's try and shows the failure toast.
     */
    PracticeDto practiceDto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_habit);
        ButterKnife.bind(this);
        initData();
        initUi();
        initAction();
    }

    private void initData() {
        // Steps back dayOfWeek minus one days, so a value of 4 steps back 3 days. This yields
        // Monday when DateUtil counts Monday as 1.
        int dayOfWeek = DateUtil.getDayOfWeek();
        // 获取当前日期
        Calendar calendar1 = Calendar.getInstance();
        // 设置为本周一
        calendar1.add(Calendar.DATE, -(dayOfWeek - 1));
        // 将小时至0
        calendar1.set(Calendar.HOUR_OF_DAY, 0);
        // 将分钟至0
        calendar1.set(Calendar.MINUTE, 0);
        // 将秒至0
        calendar1.set(Calendar.SECOND, 0);
        // 将毫秒至0
        calendar1.set(Calendar.MILLISECOND, 0);
        //得到本周一时间戳
        currWeekMonday = calendar1.getTimeInMillis();
        // Monday 00:00 plus 518,400,000 ms is Sunday 00:00, so the label spans Monday to Sunday.
        currWeekSunday = currWeekMonday + SIX_DAY;
        intRowTitle();
        presenterHabit = new PresenterHabit(this);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
    }

    private void initUi() {
        // Sizes the placeholder view to the status bar height before the first layout pass.
        statusBarViewInXml.getLayoutParams().height = UiUtil.getStatusBarHeight2(this);
        tvDate.setText(DateUtil.getDateStr(currWeekMonday) + " ~~ " + DateUtil.getDateStr(currWeekSunday));
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("数据加载中请稍候");
        adapter = new HabitDateAdapter(this);
        excelPanel.setAdapter(adapter);
        // The share sheet is built once here and reused for every share.
        initSheetDialog();
    }

    private void initSheetDialog() {
        bottomSheetView = View.inflate(this, R.layout.item_bs_dialog_wx_share_mode_land, null);
        LinearLayout wxFriendLayout = (LinearLayout) bottomSheetView.findViewById(R.id.item_bs_wx_share_mode_wx_friend);
        LinearLayout wxFriendCircleLayout = (LinearLayout) bottomSheetView.findViewById(R.id.item_bs_wx_share_mode_friend_circle);
        TextView tvCancel = (TextView) bottomSheetView.findViewById(R.id.item_bs_wx_share_mode_tv_cancel);
        bSDialogShareMode = new BaseBottomSheetDialog(this);
        bSDialogShareMode.setContentView(bottomSheetView);

        // design_bottom_sheet is the frame that the support bottom sheet dialog wraps around the
        // content. Making it transparent lets the inflated layout's own background show through.
        View bottomSheet = bSDialogShareMode.getDelegate().findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        bSDialogShareMode.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        //设置按钮点击事件监听
        wxFriendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTargetScene = SendMessageToWX.Req.WXSceneSession;
                shareImage();
                bSDialogShareMode.dismiss();
            }
        });
        //朋友圈分享点击事件监听
        wxFriendCircleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTargetScene = SendMessageToWX.Req.WXSceneTimeline;
                shareImage();
                bSDialogShareMode.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bSDialogShareMode.dismiss();
            }
        });
        // 设置当状态发生变化时的回调监听
        final BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((View) bottomSheetView.getParent());
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                switch (newState) {
                    //滑动关闭
                    case BottomSheetBehavior.STATE_HIDDEN:
                        bSDialogShareMode.dismiss();
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        break;
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
    }

    private void initAction() {
        presenterHabit.getHabit(currWeekMonday);
    }

    /**
     * Clicks on any of the listed views arrive here and are dispatched by id below.
     */
    @OnClick({2131296590, 2131296595, 2131296597, 2131296599, 2131296659, 2131296658})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.global_imgv_back:
                finish();
                break;
            case R.id.habit_btn_next_week:
                // Shifts both bounds by seven days, updates the label, then requests that week.
                // Nothing here limits how far the user can page in either direction.
                currWeekMonday += ONE_WEEK;
                currWeekSunday += ONE_WEEK;
                tvDate.setText(DateUtil.getDateStr(currWeekMonday) + " ~~ " + DateUtil.getDateStr(currWeekSunday));
                presenterHabit.getHabit(currWeekMonday);
                break;
            case R.id.habit_btn_pre_week:
                currWeekMonday -= ONE_WEEK;
                currWeekSunday -= ONE_WEEK;
                tvDate.setText(DateUtil.getDateStr(currWeekMonday) + " ~~ " + DateUtil.getDateStr(currWeekSunday));
                presenterHabit.getHabit(currWeekMonday);
                break;
            case R.id.global_toolbar_imgv_share:
            case R.id.global_toolbar_tv_share:
                bSDialogShareMode.show();
                break;
        }
    }

    private void shareImage() {
        //检测是否安装了微信，或者微信API是否支持分享到朋友圈
        if (api.getWXAppSupportAPI() >= 553779201) {
            try {
                // An empty schedule list stops the share with a toast before any bitmap is built.
                if (CollectUtil.isEmpty(practiceDto.getPlanScheduleList())) {
                    ToastUtil.show("未获取到行为习惯，分享失败");
                    return;
                }
                //初始化一个WXImageObject对象
                Bitmap bitmap = HabitMode.createShareBitmap(this, practiceDto);
                WXImageObject wXImgObj = new WXImageObject(bitmap);
                //用WXImageObject对象初始化一个WXMediaMessage对象
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = wXImgObj;
                //构造一个Req
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The tag is "img" followed by the currentTimeMillis digits, so each request gets
                // its own transaction string.
                req.transaction = buildTransaction("img");
                req.message = msg;
                req.scene = mTargetScene;
                //调用api接口发送数据到微信
                api.sendReq(req);
            } catch (Exception e) {
                GLog.log(e);
                ToastUtil.show("分享失败");
            }
        } else {
            ToastUtil.show("微信版本太低，请升级微信版本");
        }

    }

    /**
     * Seven weekday labels with Monday first, matching the Monday-based week; they are kept in
     * rowTitles for the adapter.
     */
    private List<String> intRowTitle() {
        rowTitles = new ArrayList<>();
        rowTitles.add("周一");
        rowTitles.add("周二");
        rowTitles.add("周三");
        rowTitles.add("周四");
        rowTitles.add("周五");
        rowTitles.add("周六");
        rowTitles.add("周日");
        return rowTitles;
    }

    private String buildTransaction(String param) {
        // A null param gives only the millisecond timestamp.
        return (param == null) ? String.valueOf(System.currentTimeMillis()) : (param + System.currentTimeMillis());
    }


    @Override
    public void onNetErr() {
        ToastUtil.show("网络异常,访问失败");
    }

    @Override
    public void onNetBad() {
        ToastUtil.show("访问超时");
    }

    @Override
    public void showNetErr() {

    }

    @Override
    public void hideNetErr() {

    }

    @Override
    public void showLoading() {
        // The isShowing checks make repeated show or dismiss calls harmless.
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
    public void getHabitSuccess(PracticeDto practiceDto) {
        // The result is stored before the empty check, so a later share sees an empty week and
        // reports it instead of using an older week.
        this.practiceDto = practiceDto;
        if (!CollectUtil.isEmpty(practiceDto.getPlanScheduleList())) {
            excelPanel.setVisibility(View.VISIBLE);
            rlNoData.setVisibility(View.GONE);
        } else {
            // For an empty week the grid is hidden and the adapter is not updated, so it keeps the
            // previous week's rows out of sight.
            excelPanel.setVisibility(View.GONE);
            rlNoData.setVisibility(View.VISIBLE);
            return;

        }
        // PracticeBU converts the result into column descriptors and a grid of cell values. The
        // header and footer are turned off after the data is set.
        List<PlanScheduleColVo> practiceBodyColList = PracticeBU.toPlanScheduleLeftVoList(practiceDto);
        List<List<Integer>> practiceBodyDataArray = PracticeBU.toCellData(practiceDto);
        adapter.setAllData(practiceBodyColList, rowTitles, practiceBodyDataArray);
        adapter.disableFooter();
        adapter.disableHeader();

    }

    @Override
    public void getHabitFail(String msg, Throwable e) {
        ToastUtil.show(msg);
    }

    @Override
    public void onUnCacheReqHandle(String code, String msg) {
        // The toast shows only the code; msg is not displayed.
        ToastUtil.show("未处理的返回类型：" + code);
    }

    @Override
    public void toast(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public Context getViewContext() {
        // The activity itself serves as the Context for the presenter's checks.
        return this;
    }
}
