/*
 * Runs the app's five-tab main screen: a ViewPager of five fragments kept in step with a bottom
 * icon bar, plus the start-up work around it. On each start the screen may first send the user to
 * phone binding; otherwise it loads the managing baby through PresenterGetManageBaby. A successful
 * load builds the tabs, follows any pending push target and fetches announcements, and the
 * notification-permission check runs after the announcements. Update checking starts once per
 * creation and can end in installing a downloaded APK. EventBus events with codes 100 to 104 let
 * other screens log out, clear or refresh the tabs, and PluginApplication's static managing baby
 * and push page id are the state shared with them.
 */
package com.solmenix.plan.module.main;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.solmenix.plan.R;
import com.solmenix.plan.cache.CommonCache;
import com.solmenix.plan.cache.VerifyCache;
import com.solmenix.plan.common.PluginApplication;
import com.solmenix.plan.module.achievement.AchievementFragment;
import com.solmenix.plan.module.award.AwardFragment;
import com.solmenix.plan.module.base.BaseActivity;
import com.solmenix.plan.module.dream.DreamFragment;
import com.solmenix.plan.module.evaluate.AssessActivity;
import com.solmenix.plan.module.event.OperateEvent;
import com.solmenix.plan.module.growup.GrowUpActivity;
import com.solmenix.plan.module.guide.UseGuideActivity;
import com.solmenix.plan.module.habit.HabitActivity;
import com.solmenix.plan.module.login.BindActivity;
import com.solmenix.plan.module.login.LoginActivity;
import com.solmenix.plan.module.main.bean.AnnouncementDto;
import com.solmenix.plan.module.main.presenter.PresenterAnnouncement;
import com.solmenix.plan.module.main.view.IViewAnnouncement;
import com.solmenix.plan.module.myall.MyallFragment;
import com.solmenix.plan.module.mybaby.AddBabyActivity;
import com.solmenix.plan.module.mybaby.bean.BabyDto;
import com.solmenix.plan.module.mybaby.presenter.PresenterGetManageBaby;
import com.solmenix.plan.module.mybaby.view.IViewGetManageBaby;
import com.solmenix.plan.module.plan.PlanFragment;
import com.solmenix.plan.module.plan.PlanManageActivity;
import com.solmenix.plan.module.tag.TagManageActivity;
import com.solmenix.plan.module.targetmanage.TargetManageActivity;
import com.solmenix.plan.module.update.VerUpdateDialogFrgm;
import com.solmenix.plan.module.update.bean.UpdateInfo;
import com.solmenix.plan.module.update.presenter.PresenterUpdate;
import com.solmenix.plan.module.update.view.IViewUpdate;
import com.solmenix.plan.tool.ChannelTool;
import com.solmenix.plan.ui.adapter.TabFragmentPagerAdapter;
import com.solmenix.plan.util.CollectUtil;
import com.solmenix.plan.util.DateUtil;
import com.solmenix.plan.util.GLog;
import com.solmenix.plan.util.InstallUtil;
import com.solmenix.plan.util.Md5Util;
import com.solmenix.plan.util.PermissionUtil;
import com.solmenix.plan.util.PreferenceUtil;
import com.solmenix.plan.util.StringUtil;
import com.solmenix.plan.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the view for three presenters, so their callbacks arrive here and drive the loading
 * dialog, the network-error panel, the tabs and the dialogs.
 */
public class MainActivity extends BaseActivity implements IViewUpdate, IViewGetManageBaby, IViewAnnouncement {

    @BindView(R.id.main_vp)
    ViewPager viewPager;
    /**
     * The list order must match the MENU_INDEX_* values, because one index picks both the pager
     * page and the bottom icon: initUi adds dream, achievement, plan, award and myall as pages 0
     * to 4.
     */
    List<Fragment> fragmentList;
    TabFragmentPagerAdapter adapter;
    MyPagerChangeListener pagerChangeListener;

    @BindView(R.id.main_menu_imgv_achievement)
    ImageView imgvMenuAchievement;
    @BindView(R.id.main_menu_ll_achievement)
    LinearLayout llMenuAchievement;
    @BindView(R.id.main_menu_imgv_award)
    ImageView imgvMenuAward;
    @BindView(R.id.main_menu_ll_award)
    LinearLayout llMenuAward;
    @BindView(R.id.main_menu_imgv_plan)
    ImageView imgvMenuPlan;
    @BindView(R.id.main_menu_ll_plan)
    LinearLayout llMenuPlan;
    @BindView(R.id.main_menu_imgv_setting)
    ImageView imgvMenuSetting;
    @BindView(R.id.main_menu_ll_setting)
    LinearLayout llMenuSetting;
    @BindView(R.id.main_menu_imgv_dream)
    ImageView imgvMenuDream;

    private TextView tvCurrMenu;
    /**
     * Holds the icon that is currently selected. setCurrBottomPanelMenu deselects it before
     * selecting the next one, so it must not be null; initUi starts it at the plan icon.
     */
    private ImageView imgvCurrMenu;


    /**
     * 记录处于哪一个页卡上
     */
    public static final int MENU_INDEX_DREAM = 0;
    public static final int MENU_INDEX_ACHIEVEMENT = 1;
    public static final int MENU_INDEX_PLAN = 2;
    public static final int MENU_INDEX_AWARD = 3;
    public static final int MENU_INDEX_SETTING = 4;


    public static final int ACTON_DO_LOGOUT = 100;

    public static final String PARAM_ACTION = "action";

    PresenterUpdate presenterUpdate;

    PresenterGetManageBaby presenterGetManageBaby;

    PresenterAnnouncement presenterAnnouncement;

    @BindView(R.id.global_rl_net_err)
    RelativeLayout rlNetErr;


    @BindView(R.id.global_ll_no_manage_baby_tips)
    LinearLayout llNoManageBabyTips;

    VerUpdateDialogFrgm.OnUpdateListener onUpdateListener = new VerUpdateDialogFrgm.OnUpdateListener() {
        @Override
        public void onUpdate(UpdateInfo updateInfo) {
            doUpdateDown(updateInfo);
        }
    };
    VerUpdateDialogFrgm verUpdateDialogFrgm;
    NoticePermTipsDialogFrgm noticePermTipsDialogFrgm;
    /**
     * Holds the update whose package is ready. doInstallUpdateApk and onActivityResult read its
     * download path, so both callers set it before installing.
     */
    UpdateInfo updateInfo;

    ProgressDialog progressDialog;

    /**
     * True only while a managing baby is shown; initMainUi sets it in both branches.
     */
    boolean menuEnable = false;

    boolean hasPermissionInit = false;

    private int action = 0;

    Intent paramIntent = null;

    AchievementFragment achievementFragment;
    DreamFragment dreamFragment;
    MyallFragment myallFragment;
    PlanFragment planFragment;
    AwardFragment awardFragment;

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        paramIntent = getIntent();
        // Presenters are built before initAction because initAction uses presenterUpdate right
        // away, and the fragments are built before onStart because getManagingBaby reaches
        // myallFragment.
        initData();
        initUi();
        initAction();
    }

    private void initHandler() {}

    @Override
    @SuppressLint("MissingSuperCall")
    protected void onSaveInstanceState(Bundle outState) {
    }

    private void initData() {

        presenterUpdate = new PresenterUpdate(this);

        presenterGetManageBaby = new PresenterGetManageBaby(this);

        presenterAnnouncement = new PresenterAnnouncement(this);

    }


    private void initUi() {

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("数据加载中，请稍候......");

        // The plan tab is the start tab: its icon is selected and recorded as current before the
        // pager moves to the same index.
        imgvMenuPlan.setSelected(true);
        imgvCurrMenu = imgvMenuPlan;


        dreamFragment = new DreamFragment();
        achievementFragment = new AchievementFragment();
        planFragment = new PlanFragment();
        awardFragment = new AwardFragment();
        myallFragment = new MyallFragment();

        fragmentList = new ArrayList<>();
        fragmentList.add(dreamFragment);
        fragmentList.add(achievementFragment);
        fragmentList.add(planFragment);
        fragmentList.add(awardFragment);
        fragmentList.add(myallFragment);

        adapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);

        // A limit of 5 keeps up to five pages on each side of the current one, so with five pages
        // every fragment stays created once laid out; the activity calls fragment methods directly
        // and not through the pager.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setCurrentItem(MENU_INDEX_PLAN);
        pagerChangeListener = new MyPagerChangeListener();
        // The listener is added after the first setCurrentItem, so the start selection does not
        // run onPageSelected; the plan icon was already selected by hand above.
        viewPager.addOnPageChangeListener(pagerChangeListener);
    }

    /**
     * Runs once per creation. The update check reports back through onCheckToUpdate,
     * onCheckToNoUpdate or onCheckFail.
     */
    private void initAction() {


        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);

        //检查更新
        presenterUpdate.doUpdateCheck(true);

        // In debug builds, toasts the channel value at start-up.
        if (PluginApplication.isDebugMode) {
            ToastUtil.show(ChannelTool.getChannelValue());
        }

        VerifyCache.getLoginAccount().getUserToken();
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
     * Jumps straight to the plan tab without the smooth-scroll animation, and keeps the icon bar
     * in step.
     */
    public void changeMenuToPlan() {
        setCurrBottomPanelMenu(MENU_INDEX_PLAN);
        viewPager.setCurrentItem(MENU_INDEX_PLAN, false);
    }


    /**
     * viewMenuIndex is expected to be 0 to 4. For 7, the old icon is deselected and none is
     * selected, while ViewPager clamps the page to the last index, 4.
     */
    public void setCurrMenu(int viewMenuIndex) {
        setCurrBottomPanelMenu(viewMenuIndex);
        viewPager.setCurrentItem(viewMenuIndex, false);
    }

    /**
     * A tab tap sets the icon and then the page. When the page actually changes, the pager also
     * calls MyPagerChangeListener.onPageSelected, which selects the same icon again and runs that
     * fragment's refreshNetDataIfNetErr.
     */
    @OnClick({R.id.main_menu_ll_plan, R.id.main_menu_ll_setting, R.id.main_menu_ll_award, R.id.main_menu_ll_achievement, R.id.main_menu_ll_dream, R.id.global_btn_retry, R.id.global_btn_add_baby})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.main_menu_ll_dream:
                setCurrBottomPanelMenu(MENU_INDEX_DREAM);
                viewPager.setCurrentItem(MENU_INDEX_DREAM, false);
                break;
            case R.id.main_menu_ll_achievement:
                setCurrBottomPanelMenu(MENU_INDEX_ACHIEVEMENT);
                viewPager.setCurrentItem(MENU_INDEX_ACHIEVEMENT, false);
                break;
            case R.id.main_menu_ll_plan:
                setCurrBottomPanelMenu(MENU_INDEX_PLAN);
                viewPager.setCurrentItem(MENU_INDEX_PLAN, false);
                break;
            case R.id.main_menu_ll_award:
                setCurrBottomPanelMenu(MENU_INDEX_AWARD);
                viewPager.setCurrentItem(MENU_INDEX_AWARD, false);
                break;
            case R.id.main_menu_ll_setting:
                setCurrBottomPanelMenu(MENU_INDEX_SETTING);
                viewPager.setCurrentItem(MENU_INDEX_SETTING, false);
                break;
            case R.id.global_btn_retry:
                // Retry repeats the managing-baby request; the result comes back through
                // getManageBabySuccess or getManageBabyFail.
                presenterGetManageBaby.getManagingBaby();
                break;
            case R.id.global_btn_add_baby:
                // Uses the same extras as the automatic add-baby launch in initMainUi.
                Intent intent = new Intent(this, AddBabyActivity.class);
                intent.putExtra("pageType", 100);
                intent.putExtra("familyId", "0");
                intent.putExtra("familyName", VerifyCache.getLoginAccount().getNickName());
                startActivity(intent);
                break;
        }
    }

    /**
     * For an index outside 0 to 4, only the deselect step runs, and imgvCurrMenu keeps pointing at
     * the now-deselected icon.
     */
    public void setCurrBottomPanelMenu(int menuIndex) {
        //还原上一个按钮图片
        imgvCurrMenu.setSelected(false);

        switch (menuIndex) {
            case MENU_INDEX_DREAM:
                imgvMenuDream.setSelected(true);
                imgvCurrMenu = imgvMenuDream;
                break;
            case MENU_INDEX_ACHIEVEMENT:
                imgvMenuAchievement.setSelected(true);
                imgvCurrMenu = imgvMenuAchievement;
                break;
            case MENU_INDEX_PLAN:
                imgvMenuPlan.setSelected(true);
                imgvCurrMenu = imgvMenuPlan;
                break;
            case MENU_INDEX_AWARD:
                imgvMenuAward.setSelected(true);
                imgvCurrMenu = imgvMenuAward;
                break;
            case MENU_INDEX_SETTING:
                imgvMenuSetting.setSelected(true);
                imgvCurrMenu = imgvMenuSetting;
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, so the check keeps registration single.
        // Unregistering happens only in onDestroy, so events are also received while the screen is
        // stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        GLog.log("MainActivity:onStart");

        // When the flag is 1 and the stored tip time is 0 or afterAWeekTime reports true,
        // BindActivity opens and the baby load is skipped for this start. Coming back runs onStart
        // again and repeats this check.
        if (VerifyCache.getLoginAccount().getBindMobilePhone() == 1) {

            if (CommonCache.getBindPhoneTipsTime() == 0 || DateUtil.afterAWeekTime(CommonCache.getBindPhoneTipsTime())) {
                //强制跳转
                Intent intent = new Intent(this, BindActivity.class);
                startActivity(intent);
            } else {
                getManagingBaby();
            }

        } else {
            getManagingBaby();
        }
    }


    /**
     * With a cached baby, no request is made: only the top info is filled and the push target
     * followed. Announcements, guides and the fragment loads in initMainUi do not run on this
     * path.
     */
    private void getManagingBaby() {
        if (PluginApplication.managingBabyDto == null) {
            GLog.log("获取宝贝中");
            presenterGetManageBaby.getManagingBaby();
        } else {
            GLog.log("初始化顶部信息");
            myallFragment.initTopInfo(PluginApplication.managingBabyDto);
            doPushLaunch();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toMainEvent(OperateEvent operateEvent) {
        // Each code has a fixed effect: 100 opens login and closes this screen, 101 clears tab
        // data, 102 rebuilds from the cached baby, and 103 and 104 refresh the top info of two or
        // four fragments. Any other code is ignored.
        switch (operateEvent.eventCode) {

            case 100:
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;

            case 101:
                // Clears the plan and award lists and the myall top info; the achievement and
                // dream tabs are left as they are.
                planFragment.cleanPlanList();
                awardFragment.cleanAwardList();
                myallFragment.cleanTopInfo();
                break;
            case 102:
                // The cached baby may be null here, in which case initMainUi shows the no-baby
                // tips and returns.
                initMainUi(PluginApplication.managingBabyDto);
                GLog.log("来这个地方限制了 菜单点击377");
                break;
            case 103:
                planFragment.initTopInfo();
                awardFragment.initTopInfo();
                break;

            case 104:
                planFragment.initTopInfo();
                awardFragment.initTopInfo();
                achievementFragment.initTopInfo();
                dreamFragment.initTopInfo();
                break;
        }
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
    public void showLoading() {
        // The guards make repeated show or dismiss calls harmless when requests overlap.
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    @Override
    public void dismissLoading() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void getAnnouncementSuccess(List<AnnouncementDto> list) {

        // One dialog is shown per announcement, and each tag carries its index. With two items the
        // tags are "announcementDialogFragment0" and "announcementDialogFragment1", so both are
        // added and shown in list order.
        if (!CollectUtil.isEmpty(list)) {//有公告
            for (int t = 0; t < list.size(); t++) {
                AnnouncementDialogFragment announcementDialogFragment = AnnouncementDialogFragment.getInstance();
                announcementDialogFragment.setAnnouncementDto(list.get(t));
                announcementDialogFragment.show(getSupportFragmentManager(), "announcementDialogFragment" + t);
            }
        }

        // Runs after the announcement dialogs on success and also on failure, so the permission
        // prompt is shown after them.
        doNotificationCheck();

    }

    @Override
    public void getAnnouncementFail(String msg, Throwable e) {
        ToastUtil.show(msg);
        doNotificationCheck();
    }


    @Override
    public void getManageBabySuccess(BabyDto managingBabyDto) {
        // Runs even for a null baby so the no-baby tips appear; announcements are fetched only
        // when a baby exists.
        initMainUi(managingBabyDto);

        //获取公告
        if (managingBabyDto != null) {
            presenterAnnouncement.getAnnouncement();
        }
    }

    private void initMainUi(BabyDto babyDto) {
        try {
            //没有宝贝信息
            if (babyDto == null) {
                // No managing baby: the tips panel is shown and the rest of the setup is skipped.
                menuEnable = false;
                llNoManageBabyTips.setVisibility(View.VISIBLE);

                //进入界面就引导加宝贝，在这里处理
                if (PluginApplication.noBabyToShowAddPage) {
                    // The flag is cleared before the launch, so the add page opens only once until
                    // the flag is set to true again.
                    PluginApplication.noBabyToShowAddPage = false;
                    Intent intent = new Intent(this, AddBabyActivity.class);
                    intent.putExtra("pageType", 100);
                    intent.putExtra("familyId", "0");
                    intent.putExtra("familyName", VerifyCache.getLoginAccount().getNickName());
                    startActivity(intent);
                }

                return;
            }

            menuEnable = true;
            llNoManageBabyTips.setVisibility(View.GONE);

            //进入到计划清单的第一次引导页面
            if (!PreferenceUtil.getBoolean("guide_planList")) {
                Intent intent = new Intent(this, UseGuideActivity.class);
                intent.putExtra("cacheName", "guide_planList");
                intent.putExtra("resArr", new int[]{
                        R.drawable.bg_guide_planlist_1,
                        R.drawable.bg_guide_planlist_2,
                        R.drawable.bg_guide_planlist_3
                });
                intent.putExtra("guideType",0);//类型
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }

            //有宝贝的时候才需要执行 推送操作
            doPushLaunch();

            // Runs on the main thread 400 ms later. All five loads share one try block, so if
            // awardFragment throws, the myall, achievement and dream loads are skipped this time
            // and the exception is only logged.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        //顺序执行
                        planFragment.initUiWithNetData();
                        awardFragment.initUiWithNetData();
                        myallFragment.initTopInfo(babyDto);
                        achievementFragment.initUiWithNetData();
                        dreamFragment.initUiWithNetData();
                    } catch (Exception e) {
                        GLog.logE(e);
                    }
                }
            }, 400L);


        } catch (Exception e) {
            // Any exception in the synchronous part is logged and the rest of the setup is
            // dropped.
            GLog.log(e);
        }
    }

    /**
     * Maps PluginApplication.pushPageId to a target. For example, 104 selects the award tab at
     * index 3, while 1051 to 1056 open separate screens on top of the current tab. No case here
     * selects the plan tab.
     */
    public void doPushLaunch() {
        //推送，根据指定参数，跳转到指定页面
        if (PluginApplication.pushPageId != 0) {
            int pushPageId = PluginApplication.pushPageId;
            switch (pushPageId) {
                case 101:
                    setCurrBottomPanelMenu(MENU_INDEX_DREAM);
                    viewPager.setCurrentItem(MENU_INDEX_DREAM, false);
                    break;
                case 102:
                    setCurrBottomPanelMenu(MENU_INDEX_ACHIEVEMENT);
                    viewPager.setCurrentItem(MENU_INDEX_ACHIEVEMENT, false);
                    break;

                case 104:
                    setCurrBottomPanelMenu(MENU_INDEX_AWARD);
                    viewPager.setCurrentItem(MENU_INDEX_AWARD, false);
                    break;
                //计划管理页面
                case 1052:
                    startActivity(new Intent(this, PlanManageActivity.class));
                    break;


                //目标管理页面
                case 1051:
                    startActivity(new Intent(this, TargetManageActivity.class));
                    break;

                //标签管理页面
                case 1053:
                    startActivity(new Intent(this, TagManageActivity.class));
                    break;

                //习惯计划页面
                case 1055:
                    startActivity(new Intent(this, HabitActivity.class));
                    break;

                //记录页面
                case 1054:
                    startActivity(new Intent(this, GrowUpActivity.class));
                    break;

                //评测管理页面
                case 1056:
                    startActivity(new Intent(this, AssessActivity.class));
                    break;
            }
            // The id is reset after any value, including ones with no case, so each push target is
            // acted on at most once.
            PluginApplication.pushPageId = 0;
        }
    }

    @Override
    public void getManageBabyFail(String msg, Throwable e) {
        ToastUtil.show(msg);
    }

    @Override
    public void onUnCacheReqHandle(String apiCode, String msg) {
        // Shows the raw API code and message for responses the presenters did not handle.
        ToastUtil.show("未处理返回:" + apiCode + "," + msg);
    }

    @Override
    public void toast(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void onCheckToUpdate(UpdateInfo updateInfo) {
        // A new dialog is built for each positive check. It can be cancelled, and choosing update
        // calls doUpdateDown through onUpdateListener.
        verUpdateDialogFrgm = VerUpdateDialogFrgm.getInstance();
        verUpdateDialogFrgm.setUpdateInfo(updateInfo);
        verUpdateDialogFrgm.setOnUpdateListener(onUpdateListener);
        verUpdateDialogFrgm.setCancelable(true);
        verUpdateDialogFrgm.show(getSupportFragmentManager(), "verUpdateDialogFrgm");
    }

    public void doUpdateDown(UpdateInfo updateInfo) {
        // Only the local hash is uppercased and equals is case-sensitive, so a lowercase expected
        // hash never matches and always leads to a fresh download.
        File file = new File(updateInfo.getDownLoadPath());
        String md5 = "";
        if (file.exists()) {
            md5 = Md5Util.getFileMD5(file).toUpperCase();
        }

        if (md5 != null && md5.equals(updateInfo.getFileMd5())) {
            //md5一致，说明存在，直接调用安装
            ToastUtil.show("本地已缓存更新包，准备安装");
            // Stored first because doInstallUpdateApk reads the path from this field.
            this.updateInfo = updateInfo;
            doInstallUpdateApk();
        } else {
            //更新下载
            presenterUpdate.doUpdateDown(updateInfo);
            // The download result comes back through onUpdateDownSuccess or onUpdateFail.
            ToastUtil.show("已转入后台下载，请稍候");
        }
    }

    @Override
    public void onCheckToNoUpdate() {
        //没有更新，不用处理
    }

    @Override
    public void onCheckFail(String msg, Throwable e) {
        // The server text is preferred. If it is empty and e is null, e.getMessage() throws a
        // NullPointerException, which the catch logs instead of showing a toast.
        try {
            if (!StringUtil.isEmpty(msg)) {
                ToastUtil.show(msg);
            } else {
                ToastUtil.show("更新检查失败：" + e.getMessage());
            }
        } catch (Exception ex) {
            GLog.log(ex);
        }
    }

    @Override
    public void onUpdateDownProgress(int current, int total) {
    }

    @Override
    public void onUpdateDownSuccess(UpdateInfo updateInfo) {
        // Stored before installing because the permission path may end in onActivityResult, which
        // reads this field later.
        this.updateInfo = updateInfo;
        doInstallUpdateApk();
    }

    private void doInstallUpdateApk() {
        // From Android 8.0, installing an APK needs this app's install-unknown-apps permission,
        // which canRequestPackageInstalls reports. Older versions install directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean isGranted = getPackageManager().canRequestPackageInstalls();
            if (isGranted) {
                //安装升级包
                InstallUtil.installApk(this, updateInfo.getDownLoadPath());
            } else {
                //需要开启未知来源应用安装权限
                Uri originatingUri = Uri.parse("package:com.solmenix.plan");
                // Opens the permission screen for this package; request code 10086 is matched in
                // onActivityResult.
                Intent intent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", originatingUri);
                startActivityForResult(intent, 10086);
            }
        } else {
            InstallUtil.installApk(this, updateInfo.getDownLoadPath());
        }
    }

    @Override
    public void onUpdateFail(String msg, Throwable e) {
        try {
            if (!StringUtil.isEmpty(msg)) {
                ToastUtil.show(msg);
            } else {
                ToastUtil.show("自动更新失败：" + e.getMessage());
            }
        } catch (Exception ex) {
            GLog.log(ex);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The install is retried only for request 10086, with a pending update and the permission
        // now granted. If the user declined, nothing happens until the next update flow.
        if (requestCode == 10086 && updateInfo != null
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || getPackageManager().canRequestPackageInstalls())) {
            InstallUtil.installApk(this, updateInfo.getDownLoadPath());
        }
    }

    private void doNotificationCheck() {
        //检查是否有推送权限
        if (!PermissionUtil.isNotificationPermissionOpen(this)) {
            GLog.log("无推送权限，准备弹窗");
            noticePermTipsDialogFrgm = NoticePermTipsDialogFrgm.getInstance();
            noticePermTipsDialogFrgm.setCancelable(true);
            noticePermTipsDialogFrgm.show(getSupportFragmentManager(), "noticePermTipsDialogFrgm");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onStart.
        EventBus.getDefault().unregister(this);
        GLog.logD("MainActivity.onDestory");
    }

    /**
     * Keeps the bottom bar in step when the user swipes, and also runs after the setCurrentItem
     * calls made by taps and push targets.
     */
    public class MyPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            //还原上一个按钮图片
            imgvCurrMenu.setSelected(false);

            // Each tab selects its icon, and every tab except setting asks its fragment to reload
            // if its last load failed. The dream and award tabs also show a first-visit guide.
            switch (position) {
                case MENU_INDEX_DREAM:
                    setCurrBottomPanelMenu(MENU_INDEX_DREAM);
                    dreamFragment.refreshNetDataIfNetErr();
                    // The guide appears only while the preference is false and a managing baby is
                    // loaded, so without a baby it stays pending for a later visit.
                    if (!PreferenceUtil.getBoolean("guide_dream") && PluginApplication.managingBabyDto != null) {
                        //洞察界面第一次引导页面
                        Intent intent = new Intent(MainActivity.this, UseGuideActivity.class);
                        intent.putExtra("cacheName", "guide_dream");
                        intent.putExtra("resArr", new int[]{
                                R.drawable.bg_guide_dream_1,
                        });
                        startActivity(intent);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                    break;
                case MENU_INDEX_ACHIEVEMENT:
                    setCurrBottomPanelMenu(MENU_INDEX_ACHIEVEMENT);
                    achievementFragment.refreshNetDataIfNetErr();
                    break;
                case MENU_INDEX_PLAN:
                    setCurrBottomPanelMenu(MENU_INDEX_PLAN);
                    planFragment.refreshNetDataIfNetErr();
                    break;
                case MENU_INDEX_AWARD:
                    setCurrBottomPanelMenu(MENU_INDEX_AWARD);
                    awardFragment.refreshNetDataIfNetErr();

                    if (!PreferenceUtil.getBoolean("guide_award") && PluginApplication.managingBabyDto != null) {
                        //奖励界面第一次引导页面
                        Intent intent = new Intent(MainActivity.this, UseGuideActivity.class);
                        intent.putExtra("cacheName", "guide_award");
                        intent.putExtra("resArr", new int[]{
                                R.drawable.bg_guide_award_1,
                                R.drawable.bg_guide_award_2,
                                R.drawable.bg_guide_award_3,
                                R.drawable.bg_guide_award_4
                        });
                        // The award guide passes guideType 1 with four images; the plan-list guide
                        // passes 0, and the dream guide passes no type.
                        intent.putExtra("guideType",1);//类型
                        startActivity(intent);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                    break;
                case MENU_INDEX_SETTING:
                    setCurrBottomPanelMenu(MENU_INDEX_SETTING);

                    break;
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
