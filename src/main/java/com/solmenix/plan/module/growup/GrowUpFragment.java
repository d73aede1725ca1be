/*
 * Shows a day or a week growth report, lets the user step one day or one week back and forward,
 * and shares the shown report to WeChat as an image. Every tab switch, step or retry goes through
 * loadData, which asks PresenterGrowupList for the day at currDay or the week at currWeekMonday,
 * depending on showWeek. The presenter answers through the IViewGrowup callbacks; these drop
 * replies for a date that is no longer current, and otherwise cache the report in daySummaryVo or
 * weekSummaryDto and fill the views. That cached report is what shareImage turns into a bitmap,
 * and what the network-error handlers check to choose between the error panel and a toast.
 */
package com.solmenix.plan.module.growup;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.solmenix.plan.R;
import com.solmenix.plan.common.PluginApplication;
import com.solmenix.plan.module.award.bean.HExAwardVo;
import com.solmenix.plan.module.award.bean.HUsAwardVo;
import com.solmenix.plan.module.growup.bean.ClassStatisticsDto;
import com.solmenix.plan.module.growup.bean.GrowupBU;
import com.solmenix.plan.module.growup.bean.GrowupDaySummaryDto;
import com.solmenix.plan.module.growup.bean.GrowupDaySummaryDto2;
import com.solmenix.plan.module.growup.bean.GrowupDaySummaryVo;
import com.solmenix.plan.module.growup.bean.GrowupWeekSummaryDto;
import com.solmenix.plan.module.growup.bean.GrowupWeekSummaryDto2;
import com.solmenix.plan.module.growup.bean.SummaryPlanDto;
import com.solmenix.plan.module.growup.mode.GrowupDayMode;
import com.solmenix.plan.module.growup.presenter.PresenterGrowupList;
import com.solmenix.plan.module.growup.presenter.PresenterGrowupSchedule;
import com.solmenix.plan.module.growup.ui.GrowupDayAwardAdapter;
import com.solmenix.plan.module.growup.ui.GrowupDayScheduleAdapter;
import com.solmenix.plan.module.growup.ui.GrowupWeekTagAdapter;
import com.solmenix.plan.module.growup.view.IViewGrowup;
import com.solmenix.plan.module.growup.view.IViewGrowupSchedule;
import com.solmenix.plan.ui.BaseBottomSheetDialog;
import com.solmenix.plan.ui.recyclerview.DividerLinearItemDecoration;
import com.solmenix.plan.util.CollectUtil;
import com.solmenix.plan.util.DateUtil;
import com.solmenix.plan.util.GLog;
import com.solmenix.plan.util.ResUtil;
import com.solmenix.plan.util.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 我的成长：日成长报告与周成长报告（前后翻日、翻周），
 * 日报告含计划进度（更多）、兑换与使用的奖励、计划分类；周报告含每日用时柱状图、主题标签（更多进入标签页）、计划分类饼图；
 * 当前报告可生成图片分享到微信
 */
public class GrowUpFragment extends Fragment implements IViewGrowup, IViewGrowupSchedule {

    PresenterGrowupList presenterGrowupList;
    PresenterGrowupSchedule presenterGrowupSchedule;

    //tab
    TextView tvTabDay;
    TextView tvTabWeek;
    TextView tvShare;
    View svDay;
    View svWeek;
    //网络异常
    RelativeLayout rlNetErr;
    Button btnRetry;

    //日报告
    TextView tvDayDate;
    TextView tvDayName;
    TextView tvDayStar;
    TextView tvDayToDay;
    TextView tvDayFinish;
    TextView tvDayUnFinish;
    TextView tvDayExTime;
    ImageView imgvDayFace;
    TextView tvDayBless;
    LinearLayout llScheduleNoData;
    RecyclerView rvSchedule;
    LinearLayout llAwardNoData;
    LinearLayout llAward;
    RecyclerView rvExAward;
    RecyclerView rvUseAward;
    LinearLayout llDayClassNoData;
    PieChart dayClassChart;

    //周报告
    TextView tvWeekDate;
    TextView tvWeekName;
    TextView tvWeekStar;
    TextView tvWeekDayNum;
    TextView tvWeekFinish;
    TextView tvWeekUnFinish;
    TextView tvWeekExTime;
    ImageView imgvWeekFace;
    TextView tvWeekBless;
    LinearLayout llWeekDayNoData;
    BarChart weekDayChart;
    LinearLayout llWeekTagNoData;
    RecyclerView rvWeekTag;
    LinearLayout llWeekClassNoData;
    PieChart weekClassChart;

    GrowupDayScheduleAdapter scheduleAdapter;
    GrowupDayAwardAdapter exAwardAdapter;
    GrowupDayAwardAdapter useAwardAdapter;
    GrowupWeekTagAdapter weekTagAdapter;

    ProgressDialog progressDialog;
    BaseBottomSheetDialog bSDialogShareMode;
    private IWXAPI api;
    /**
     * Set by the chosen share button right before shareImage reads it.
     */
    private int mTargetScene = SendMessageToWX.Req.WXSceneTimeline;

    // 当前是否为周报告
    boolean showWeek = false;
    // 当前日（零点）
    long currDay;
    // 当前周的周一（零点）
    long currWeekMonday;

    /**
     * Last accepted day and week reports; each is null until its first success and is kept across
     * date steps, so it can still belong to an earlier date while a new request is in flight.
     */
    GrowupDaySummaryVo daySummaryVo;
    GrowupWeekSummaryDto weekSummaryDto;

    public GrowUpFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    private void initData() {
        presenterGrowupList = new PresenterGrowupList(this);
        presenterGrowupSchedule = new PresenterGrowupSchedule(this);
        // currDay starts at today; currWeekMonday moves from today by 1 - dayOfWeek days, e.g. a
        // day-of-week value of 3 gives an offset of -2, which lands on Monday when DateUtil
        // numbers Monday as 1.
        currDay = DateUtil.getToday();
        currWeekMonday = DateUtil.getTodayBeforeOrAfter(1 - DateUtil.getDayOfWeek());
        // The WeChat API handle is created once here and is used only by shareImage.
        api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WX_APP_ID", false);//初始化微信api
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_grow_up, container, false);
        // One Onclick instance serves every clickable control and branches on the view id.
        Onclick onclick = new Onclick();

        tvTabDay = (TextView) view.findViewById(R.id.growup_tv_tab_day);
        tvTabWeek = (TextView) view.findViewById(R.id.growup_tv_tab_week);
        tvShare = (TextView) view.findViewById(R.id.growup_tv_share);
        svDay = view.findViewById(R.id.growup_sv_day);
        svWeek = view.findViewById(R.id.growup_sv_week);
        rlNetErr = (RelativeLayout) view.findViewById(R.id.global_rl_net_err);
        btnRetry = (Button) view.findViewById(R.id.global_btn_retry);

        tvDayDate = (TextView) view.findViewById(R.id.growup_day_tv_date);
        tvDayName = (TextView) view.findViewById(R.id.growup_day_tv_name);
        tvDayStar = (TextView) view.findViewById(R.id.growup_day_star);
        tvDayToDay = (TextView) view.findViewById(R.id.growup_day_tv_to_day);
        tvDayFinish = (TextView) view.findViewById(R.id.growup_day_tv_finish_day);
        tvDayUnFinish = (TextView) view.findViewById(R.id.growup_day_tv_unfinished_day);
        tvDayExTime = (TextView) view.findViewById(R.id.growup_day_tv_extime);
        imgvDayFace = (ImageView) view.findViewById(R.id.growup_day_imgv_face);
        tvDayBless = (TextView) view.findViewById(R.id.growup_day_tv_bless);
        llScheduleNoData = (LinearLayout) view.findViewById(R.id.growup_day_ll_schedule_no_data);
        rvSchedule = (RecyclerView) view.findViewById(R.id.growup_day_rv_schedule);
        llAwardNoData = (LinearLayout) view.findViewById(R.id.growup_day_ll_award_no_data);
        llAward = (LinearLayout) view.findViewById(R.id.growup_day_ll_award);
        rvExAward = (RecyclerView) view.findViewById(R.id.growup_day_rv_hex_award);
        rvUseAward = (RecyclerView) view.findViewById(R.id.growup_day_rv_hus_award);
        llDayClassNoData = (LinearLayout) view.findViewById(R.id.growup_day_ll_class_analyse_no_data);
        dayClassChart = (PieChart) view.findViewById(R.id.growup_day_class_chart);

        tvWeekDate = (TextView) view.findViewById(R.id.growup_week_tv_date);
        tvWeekName = (TextView) view.findViewById(R.id.growup_week_tv_name);
        tvWeekStar = (TextView) view.findViewById(R.id.growup_week_star);
        tvWeekDayNum = (TextView) view.findViewById(R.id.growup_week_tv_day_num);
        tvWeekFinish = (TextView) view.findViewById(R.id.growup_week_tv_finish_day);
        tvWeekUnFinish = (TextView) view.findViewById(R.id.growup_week_tv_unfinished_day);
        tvWeekExTime = (TextView) view.findViewById(R.id.growup_week_tv_extime);
        imgvWeekFace = (ImageView) view.findViewById(R.id.growup_week_imgv_face);
        tvWeekBless = (TextView) view.findViewById(R.id.growup_week_tv_bless);
        llWeekDayNoData = (LinearLayout) view.findViewById(R.id.growup_week_ll_day_analyse_no_data);
        weekDayChart = (BarChart) view.findViewById(R.id.growup_week_day_chart);
        llWeekTagNoData = (LinearLayout) view.findViewById(R.id.growup_week_ll_tag_no_data);
        rvWeekTag = (RecyclerView) view.findViewById(R.id.growup_week_rv_tag);
        llWeekClassNoData = (LinearLayout) view.findViewById(R.id.growup_week_ll_class_analyse_no_data);
        weekClassChart = (PieChart) view.findViewById(R.id.growup_week_class_chart);

        tvTabDay.setOnClickListener(onclick);
        tvTabWeek.setOnClickListener(onclick);
        tvShare.setOnClickListener(onclick);
        btnRetry.setOnClickListener(onclick);
        view.findViewById(R.id.growup_day_btn_pre).setOnClickListener(onclick);
        view.findViewById(R.id.growup_day_btn_next).setOnClickListener(onclick);
        view.findViewById(R.id.growup_week_btn_pre).setOnClickListener(onclick);
        view.findViewById(R.id.growup_week_btn_next).setOnClickListener(onclick);

        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("数据加载中，请稍候...");
        initRecyclerView();
        initWeekChart();
        initSheetDialog();
        // Runs last because it touches the views bound above and starts a load; it opens the day
        // report and sends the first request.
        switchTab(false);
        return view;
    }

    private void initRecyclerView() {
        Context context = getContext();
        //日计划进度
        LinearLayoutManager scheduleLayoutManager = new LinearLayoutManager(context);
        scheduleLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSchedule.setLayoutManager(scheduleLayoutManager);
        scheduleAdapter = new GrowupDayScheduleAdapter(context);
        scheduleAdapter.setViewMoreListener(new GrowupDayScheduleAdapter.ViewMoreListener() {
            @Override
            public void onClick(View view) {
                // Asks for the whole plan list of the day being shown; the reply arrives in
                // getSummaryDayPlanSuccess.
                presenterGrowupSchedule.getGrowupDaySchedule(currDay);
            }
        });
        rvSchedule.setAdapter(scheduleAdapter);
        rvSchedule.addItemDecoration(new DividerLinearItemDecoration(context, R.drawable.bitmap_growup_line_recyclerview, 1));
        rvSchedule.setItemAnimator(new DefaultItemAnimator());
        // With nested scrolling off, the list moves with its enclosing scroll container instead of
        // scrolling on its own.
        rvSchedule.setNestedScrollingEnabled(false);
        //兑换奖励
        LinearLayoutManager exAwardLayoutManager = new LinearLayoutManager(context);
        exAwardLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvExAward.setLayoutManager(exAwardLayoutManager);
        exAwardAdapter = new GrowupDayAwardAdapter(context);
        rvExAward.setAdapter(exAwardAdapter);
        //使用奖励
        LinearLayoutManager useAwardLayoutManager = new LinearLayoutManager(context);
        useAwardLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvUseAward.setLayoutManager(useAwardLayoutManager);
        useAwardAdapter = new GrowupDayAwardAdapter(context);
        rvUseAward.setAdapter(useAwardAdapter);
        //周标签
        LinearLayoutManager tagLayoutManager = new LinearLayoutManager(context);
        tagLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvWeekTag.setLayoutManager(tagLayoutManager);
        weekTagAdapter = new GrowupWeekTagAdapter(context);
        // viewMoreListener and viewItemListener are field initializers, so they are already set by
        // the time onCreateView calls this method.
        weekTagAdapter.setViewMoreListener(viewMoreListener);
        weekTagAdapter.setViewItemListener(viewItemListener);
        rvWeekTag.setAdapter(weekTagAdapter);
        rvWeekTag.addItemDecoration(new DividerLinearItemDecoration(context, R.drawable.bitmap_growup_line_recyclerview, 1));
        rvWeekTag.setItemAnimator(new DefaultItemAnimator());
        rvWeekTag.setNestedScrollingEnabled(false);
    }

    private void initWeekChart() {
        weekDayChart.getDescription().setEnabled(false);
        // Value labels are drawn only while fewer than 20 entries are visible.
        weekDayChart.setMaxVisibleValueCount(20);
        weekDayChart.setDrawBarShadow(false);
        weekDayChart.setDrawValueAboveBar(true);
        weekDayChart.setPinchZoom(false);
        weekDayChart.setDrawGridBackground(false);
        XAxis xAxis = weekDayChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE);
        xAxis.setDrawGridLines(false);
        weekDayChart.getAxisLeft().setDrawGridLines(false);
        weekDayChart.getLegend().setEnabled(false);
    }

    private void initSheetDialog() {
        View view = View.inflate(getContext(), R.layout.item_bs_dialog_wx_share_mode, null);
        LinearLayout llWxFriend = (LinearLayout) view.findViewById(R.id.item_bs_wx_share_mode_wx_friend);
        LinearLayout llFriendCircle = (LinearLayout) view.findViewById(R.id.item_bs_wx_share_mode_friend_circle);
        TextView tvCancel = (TextView) view.findViewById(R.id.item_bs_wx_share_mode_tv_cancel);
        bSDialogShareMode = new BaseBottomSheetDialog(getContext());
        bSDialogShareMode.setContentView(view);
        // Clears the default sheet background so that the background of the inflated layout shows
        // through.
        bSDialogShareMode.getDelegate().findViewById(R.id.design_bottom_sheet).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        //微信好友
        llWxFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTargetScene = SendMessageToWX.Req.WXSceneSession;
                shareImage();
                bSDialogShareMode.dismiss();
            }
        });
        //朋友圈
        llFriendCircle.setOnClickListener(new View.OnClickListener() {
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
        // 滑动关闭
        final BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((View) view.getParent());
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // When the sheet is swiped away, the dialog is dismissed and the sheet is reset to
                // collapsed, so the next show does not open it in the hidden state.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    bSDialogShareMode.dismiss();
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
    }

    //周标签：更多，进入本周的标签列表
    GrowupWeekTagAdapter.ViewMoreListener viewMoreListener = new GrowupWeekTagAdapter.ViewMoreListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(getContext(), PlanTagActivity.class);
            // Passes the shown week's Monday and the loaded week id; the id is an empty string
            // when no week report has loaded yet.
            intent.putExtra("date", currWeekMonday);
            intent.putExtra("dateStr", weekSummaryDto == null ? "" : weekSummaryDto.getGrowUpWeekId());
            startActivity(intent);
        }
    };

    //周标签：进入标签详情
    GrowupWeekTagAdapter.ViewItemListener viewItemListener = new GrowupWeekTagAdapter.ViewItemListener() {
        @Override
        public void onClick(View view, String flagTag) {
            Intent intent = new Intent(getContext(), PlanTagDetailActivity.class);
            intent.putExtra("date", currWeekMonday);
            intent.putExtra("dateStr", weekSummaryDto == null ? "" : weekSummaryDto.getGrowUpWeekId());
            intent.putExtra("flagTag", flagTag);
            startActivity(intent);
        }
    };

    /**
     * 切换日报告、周报告，并加载其数据
     */
    private void switchTab(boolean week) {
        // showWeek must be set before loadData, which reads it to choose the request.
        showWeek = week;
        tvTabDay.setSelected(!week);
        tvTabWeek.setSelected(week);
        svDay.setVisibility(week ? View.GONE : View.VISIBLE);
        svWeek.setVisibility(week ? View.VISIBLE : View.GONE);
        loadData();
    }

    private void loadData() {
        if (showWeek) {
            presenterGrowupList.getGrowupWeekData(currWeekMonday);
        } else {
            presenterGrowupList.getGrowupDayData(currDay);
        }
    }

    /**
     * 几天前后的零点
     */
    private static long addDays(long day, int days) {
        // Calendar.add on DATE moves by calendar days and keeps the time of day across a
        // daylight-saving change, where a fixed 24-hour step would not; e.g. adding 7 to a Monday
        // midnight gives the next Monday midnight, and -1 gives the previous day's midnight.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(day);
        calendar.add(Calendar.DATE, days);
        return calendar.getTimeInMillis();
    }

    private void shareImage() {
        //检测是否安装了微信，或者微信API是否支持分享到朋友圈
        if (api.getWXAppSupportAPI() >= 553779201) {
            try {
                Bitmap bitmap;
                if (showWeek) {
                    // The report of the tab in view must have loaded; otherwise sharing stops with
                    // a toast before any bitmap is made.
                    if (weekSummaryDto == null) {
                        ToastUtil.show("未获取到周成长数据，分享失败");
                        return;
                    }
                    bitmap = GrowupDayMode.createWeekShareBitmap(getContext(), weekSummaryDto);
                } else {
                    if (daySummaryVo == null) {
                        ToastUtil.show("未获取到日成长数据，分享失败");
                        return;
                    }
                    bitmap = GrowupDayMode.createDayShareBitmap(getContext(), daySummaryVo, currDay);
                }
                WXImageObject wXImgObj = new WXImageObject(bitmap);
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = wXImgObj;
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The time-stamped transaction string gives each request a distinct id.
                req.transaction = "img" + System.currentTimeMillis();
                req.message = msg;
                req.scene = mTargetScene;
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
     * 计划分类饼图
     */
    private void showClassChart(PieChart chart, LinearLayout noData, List<ClassStatisticsDto> classList) {
        // A null or empty list hides the chart and shows the no-data view.
        if (CollectUtil.isEmpty(classList)) {
            chart.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
            return;
        }
        chart.setVisibility(View.VISIBLE);
        noData.setVisibility(View.GONE);
        List<PieEntry> entries = new ArrayList<>();
        for (ClassStatisticsDto dto : classList) {
            // Each class becomes one slice sized by its plan count and labelled with its name,
            // e.g. counts 3 and 1 give slices of 75% and 25%.
            entries.add(new PieEntry(dto.getPlanClassNum(), dto.getPlanClassName()));
        }
        PieDataSet set = new PieDataSet(entries, "");
        set.setColors(ColorTemplate.VORDIPLOM_COLORS);
        chart.getDescription().setEnabled(false);
        chart.setData(new PieData(set));
        chart.invalidate();
    }

    /**
     * 一周每日用时柱状图
     */
    private void showDayBarChart(List<Integer> sevenDays) {
        if (CollectUtil.isEmpty(sevenDays)) {
            llWeekDayNoData.setVisibility(View.VISIBLE);
            weekDayChart.setVisibility(View.GONE);
            return;
        }
        llWeekDayNoData.setVisibility(View.GONE);
        weekDayChart.setVisibility(View.VISIBLE);
        ArrayList<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < sevenDays.size(); i++) {
            // Bars are numbered from 1, so the first value sits at x = 1 and, when seven values
            // arrive, the last sits at x = 7.
            entries.add(new BarEntry(i + 1, sevenDays.get(i)));
        }
        BarDataSet set = new BarDataSet(entries, "Data Set");
        set.setColors(ColorTemplate.VORDIPLOM_COLORS);
        set.setDrawValues(true);
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set);
        BarData data = new BarData(dataSets);
        data.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The values come from Integers, so the label drops the decimal part: 45.0 shows
                // as 45.
                return String.valueOf((int) value);
            }
        });
        weekDayChart.setData(data);
        weekDayChart.setFitBars(true);
        weekDayChart.invalidate();
    }

    public class Onclick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.growup_tv_tab_day:
                    switchTab(false);
                    break;
                case R.id.growup_tv_tab_week:
                    switchTab(true);
                    break;
                case R.id.growup_tv_share:
                    bSDialogShareMode.show();
                    break;
                case R.id.global_btn_retry:
                    loadData();
                    break;
                case R.id.growup_day_btn_pre:
                    // The date changes first and then the data reloads; the previous report stays
                    // on screen until the new reply passes the date check in the success callback.
                    currDay = addDays(currDay, -1);
                    loadData();
                    break;
                case R.id.growup_day_btn_next:
                    currDay = addDays(currDay, 1);
                    loadData();
                    break;
                case R.id.growup_week_btn_pre:
                    // Weeks move by seven days from a Monday, so currWeekMonday stays on a Monday.
                    currWeekMonday = addDays(currWeekMonday, -7);
                    loadData();
                    break;
                case R.id.growup_week_btn_next:
                    currWeekMonday = addDays(currWeekMonday, 7);
                    loadData();
                    break;
            }
        }
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    @Override
    public void showNetErr() {
        rlNetErr.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNetErr() {
        rlNetErr.setVisibility(View.GONE);
    }

    @Override
    public void onNetErr() {
        // If no report is cached for the tab in view, the full error panel replaces the empty
        // screen; if one is cached, only a toast appears and the old content stays visible.
        if ((showWeek ? weekSummaryDto : daySummaryVo) == null) {
            showNetErr();
        } else {
            ToastUtil.show("网络异常,访问失败");
        }
    }

    @Override
    public void onNetBad() {
        // Makes the same choice as onNetErr, with a timeout message in place of the network one.
        if ((showWeek ? weekSummaryDto : daySummaryVo) == null) {
            showNetErr();
        } else {
            ToastUtil.show("访问超时");
        }
    }

    @Override
    public void onUnCacheReqHandle(String fail, String noCacheholder) {
        // Only the second argument is shown; the first is ignored.
        ToastUtil.show(noCacheholder);
    }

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
    public void toast(String errorMsg) {
        ToastUtil.show(errorMsg);
    }

    @Override
    public void getWeekSummarySuccess(GrowupWeekSummaryDto weeks, long usetime) {
        // usetime is the date tied to this reply; a reply for a week the user has already left is
        // dropped so it cannot overwrite the week now shown, e.g. tapping next twice quickly
        // discards the first reply.
        if (usetime != currWeekMonday) {
            // 已翻到别的周
            return;
        }
        this.weekSummaryDto = weeks;
        tvWeekDate.setText(weeks.getGrowUpWeekId());
        tvWeekName.setText(weeks.getGrowUpWeekName());
        tvWeekStar.setText(weeks.getGrowUpWeekReStars() + "");
        tvWeekDayNum.setText(weeks.getGrowUpWeekDayNum() + "");
        tvWeekFinish.setText(weeks.getGrowUpWeekFinishDay() + "");
        tvWeekUnFinish.setText(weeks.getGrowUpWeekUnFinishDay() + "");
        tvWeekExTime.setText(weeks.getGrowUpWeekExTime() + "");
        // The face icon is looked up by a resource name built from the bless-image value, e.g. a
        // value of 2 gives ico_growup_face_2.
        imgvWeekFace.setBackgroundResource(ResUtil.getDrawableId(PluginApplication.myApp, "ico_growup_face_" + weeks.getGrowUpWeekBlessImg()));
        tvWeekBless.setText(weeks.getGrowUpWeekBless());
        showDayBarChart(weeks.getGrowUpWeekExTimeSevenDays());
        // Like the charts, the tag list switches to its no-data view when the list is null or
        // empty.
        if (CollectUtil.isEmpty(weeks.getGrowUpWeekTagList())) {
            rvWeekTag.setVisibility(View.GONE);
            llWeekTagNoData.setVisibility(View.VISIBLE);
        } else {
            llWeekTagNoData.setVisibility(View.GONE);
            rvWeekTag.setVisibility(View.VISIBLE);
            weekTagAdapter.setDataList(weeks.getGrowUpWeekTagList());
        }
        showClassChart(weekClassChart, llWeekClassNoData, weeks.getPlanClassList());
    }

    /**
     * 旧接口（GetAnalyGrowUpWeek）的回调，已不再请求
     */
    @Deprecated
    @Override
    public void getWeekSummarySuccess(GrowupWeekSummaryDto2 weeks, long usetime) {

    }

    @Override
    public void getWeekSummaryFail(String message, Throwable throwable) {
        ToastUtil.show(message);
    }

    @Override
    public void getDaySummarySuccess(GrowupDaySummaryDto day, long usetime) {
        // Applies the same stale-reply check as the week callback, this time against currDay.
        if (usetime != currDay) {
            // 已翻到别的日子
            return;
        }
        // The DTO is converted first, and the converted object, not the raw DTO, is cached for
        // sharing and for the later full plan list.
        GrowupDaySummaryVo vo = GrowupBU.toGrowupDaySummayVo(day);
        this.daySummaryVo = vo;
        tvDayDate.setText(vo.getGrowUpDayId());
        tvDayName.setText(vo.getGrowUpDayName());
        tvDayStar.setText(vo.getGrowUpReStars() + "");
        tvDayToDay.setText(vo.getGrowUpToDay() + "");
        tvDayFinish.setText(vo.getGrowUpFinishDay() + "");
        tvDayUnFinish.setText(vo.getGrowUpUnFinishDay() + "");
        tvDayExTime.setText(vo.getGrowUpExTime() + "");
        // Unlike the week face, the image value here is used as the whole resource name.
        imgvDayFace.setBackgroundResource(ResUtil.getDrawableId(PluginApplication.myApp, vo.getGrowUpBlessImg()));
        tvDayBless.setText(vo.getGrowUpBless());
        if (CollectUtil.isEmpty(vo.getPlanScheduleDtoList())) {
            rvSchedule.setVisibility(View.GONE);
            llScheduleNoData.setVisibility(View.VISIBLE);
        } else {
            llScheduleNoData.setVisibility(View.GONE);
            rvSchedule.setVisibility(View.VISIBLE);
            // The short list gets a "more" footer, and tapping it requests the full list.
            scheduleAdapter.setHasViewMoreFootView(true);
            scheduleAdapter.setDataList(vo.getPlanScheduleDtoList());
        }
        // The award block is hidden only when both the exchanged and the used lists are empty;
        // otherwise both rows are filled with the image values of their awards.
        if (CollectUtil.isEmpty(vo.getPrizeExVoList()) && CollectUtil.isEmpty(vo.getPrizeUseVoList())) {
            llAward.setVisibility(View.GONE);
            llAwardNoData.setVisibility(View.VISIBLE);
        } else {
            llAwardNoData.setVisibility(View.GONE);
            llAward.setVisibility(View.VISIBLE);
            List<String> exPrizes = new ArrayList<>();
            for (HExAwardVo hExAwardVo : vo.getPrizeExVoList()) {
                exPrizes.add(hExAwardVo.getHasExPrizeImgRes());
            }
            exAwardAdapter.setDataList(exPrizes);
            List<String> usePrizes = new ArrayList<>();
            for (HUsAwardVo hUsAwardVo : vo.getPrizeUseVoList()) {
                usePrizes.add(hUsAwardVo.getHasUsePrizeImg());
            }
            useAwardAdapter.setDataList(usePrizes);
        }
        showClassChart(dayClassChart, llDayClassNoData, vo.getPlanClassDtoList());
    }

    /**
     * 旧接口（GetAnalyGrowUpday）的回调，已不再请求
     */
    @Deprecated
    @Override
    public void getDaySummarySuccess(GrowupDaySummaryDto2 day, long usetime) {

    }

    @Override
    public void getDaySummaryFail(String message, Throwable throwable) {
        ToastUtil.show(message);
    }

    @Override
    public void getSummaryDayPlanSuccess(List<SummaryPlanDto> planList) {
        // The reply is ignored until a day report is cached, and an empty reply leaves the current
        // list in place.
        if (daySummaryVo == null || CollectUtil.isEmpty(planList)) {
            return;
        }
        // 与日报告相同，图标转为资源名
        for (SummaryPlanDto dto : planList) {
            // Turns the bare icon value into a drawable name, e.g. run becomes
            // ico_target_ico_run_nor.
            dto.setPlanImg("ico_target_ico_" + dto.getPlanImg() + "_nor");
        }
        // Writing the full list into the cached report keeps it in step with the screen, so a
        // later share reads the same list; the footer is then removed.
        daySummaryVo.setPlanScheduleDtoList(planList);
        scheduleAdapter.setHasViewMoreFootView(false);
        scheduleAdapter.setDataList(planList);
    }

    @Override
    public void getSummaryDayPlanFail(String message, Throwable throwable) {
        ToastUtil.show(message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both presenters are released from this view when the fragment is destroyed.
        presenterGrowupList.detachView();
        presenterGrowupSchedule.detachView();
    }
}
