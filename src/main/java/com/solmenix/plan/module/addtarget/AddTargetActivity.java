/*
 * Runs the form screen for adding, editing, viewing and reopening a plan entry. The entry holds a
 * name, a reward star count, a day count, a per-session minute count, one chosen icon, a date
 * range with weekly slots, and tags. The launching Intent's pageType and optional serialized
 * TargetVo are read first, and the form is then filled from that object. The date and tag pickers
 * return their picks through onActivityResult into list fields that both the grid adapters and the
 * save handler read. On save, the fields are checked, packed into a TargetDto and handed to
 * PresenterTargetOperate, which answers through the IViewTargetOperate callbacks; those post
 * OperateEvent codes on EventBus and, after an add, may offer a daily calendar reminder before
 * closing.
 */
package com.solmenix.plan.module.addtarget;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solmenix.plan.R;
import com.solmenix.plan.cache.CommonCache;
import com.solmenix.plan.module.addtarget.adapter.RvPlanDateAdapter;
import com.solmenix.plan.module.addtarget.adapter.RvTargetTagAdapter;
import com.solmenix.plan.module.addtarget.bean.TargetDateVo;
import com.solmenix.plan.module.addtarget.presenter.PresenterTargetOperate;
import com.solmenix.plan.module.addtarget.view.IViewTargetOperate;
import com.solmenix.plan.module.base.BaseActivity;
import com.solmenix.plan.module.event.OperateEvent;
import com.solmenix.plan.module.guide.UseGuideActivity;
import com.solmenix.plan.module.plan.bean.TargetBU;
import com.solmenix.plan.module.plan.bean.TargetDto;
import com.solmenix.plan.module.plan.bean.TargetVo;
import com.solmenix.plan.ui.tool.DialogTool;
import com.solmenix.plan.util.CalendarUtil;
import com.solmenix.plan.util.CollectUtil;
import com.solmenix.plan.util.DateUtil;
import com.solmenix.plan.util.GLog;
import com.solmenix.plan.util.PermissionUtil;
import com.solmenix.plan.util.PreferenceUtil;
import com.solmenix.plan.util.StringUtil;
import com.solmenix.plan.util.ToastUtil;
import com.solmenix.plan.util.UiUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the presenter's view. It issues only addTarget and updateTarget requests, and its
 * callback methods receive their results along with the loading and toast requests.
 */
public class AddTargetActivity extends BaseActivity implements IViewTargetOperate {

    /**
     * Page modes arrive in the "pageType" extra, and ADD is used when the extra is absent. ADD,
     * ADD_FROM_TEMPLATE and REOPEN save through addTarget, UPDATE saves through updateTarget, and
     * VIEW hides the save button.
     */
    public static final int TARGET_PAGE_TYPE_ADD = 100;
    public static final int TARGET_PAGE_TYPE_UPDATE = 200;
    public static final int TARGET_PAGE_TYPE_VIEW = 300;
    public static final int TARGET_PAGE_TYPE_REOPEN = 400;
    public static final int TARGET_PAGE_TYPE_ADD_FROM_TEMPLATE = 500;

    /**
     * Its height is set to the status bar height in initUi, so the custom toolbar sits below the
     * system bar.
     */
    @BindView(R.id.statusBarView)
    View statusBarViewInXml;
    @BindView(R.id.global_toolbar_tv_title)
    TextView tvToolbarTitle;
    @BindView(R.id.add_target_edt_target_name)
    EditText edtTargetName;
    @BindView(R.id.add_target_edt_target_award_star)
    EditText edtTargetAwardStar;
    @BindView(R.id.add_target_edt_target_day)
    EditText edtTargetDay;
    @BindView(R.id.add_target_edt_target_time_spend)
    EditText edtTargetTimeSpend;
    @BindView(R.id.add_target_btn_addtag)
    Button btnAddTag;
    @BindView(R.id.add_target_btn_save)
    Button btnSave;
    @BindView(R.id.add_target_btn_addtime)
    Button btnAddTime;
    @BindView(R.id.add_target_rv_date)
    RecyclerView rvTargetDate;
    @BindView(R.id.add_target_rv_tag)
    RecyclerView rvTargetTag;

    /**
     * One ImageView per icon choice, keyed "row_col". initUi registers each one in imgvMap under
     * that key, the key is what gets stored as the plan's flagImg, and onClick passes the same key
     * to icoPre.
     */
    @BindView(R.id.add_target_imgv_ico_1_1)
    ImageView imgvIco_1_1;
    @BindView(R.id.add_target_imgv_ico_1_2)
    ImageView imgvIco_1_2;
    @BindView(R.id.add_target_imgv_ico_1_3)
    ImageView imgvIco_1_3;
    @BindView(R.id.add_target_imgv_ico_1_4)
    ImageView imgvIco_1_4;
    @BindView(R.id.add_target_imgv_ico_1_5)
    ImageView imgvIco_1_5;
    @BindView(R.id.add_target_imgv_ico_1_6)
    ImageView imgvIco_1_6;
    @BindView(R.id.add_target_imgv_ico_1_7)
    ImageView imgvIco_1_7;
    @BindView(R.id.add_target_imgv_ico_1_8)
    ImageView imgvIco_1_8;
    @BindView(R.id.add_target_imgv_ico_1_9)
    ImageView imgvIco_1_9;
    @BindView(R.id.add_target_imgv_ico_1_10)
    ImageView imgvIco_1_10;
    @BindView(R.id.add_target_imgv_ico_1_11)
    ImageView imgvIco_1_11;
    @BindView(R.id.add_target_imgv_ico_1_12)
    ImageView imgvIco_1_12;

    @BindView(R.id.add_target_imgv_ico_2_1)
    ImageView imgvIco_2_1;
    @BindView(R.id.add_target_imgv_ico_2_2)
    ImageView imgvIco_2_2;
    @BindView(R.id.add_target_imgv_ico_2_3)
    ImageView imgvIco_2_3;
    @BindView(R.id.add_target_imgv_ico_2_4)
    ImageView imgvIco_2_4;
    @BindView(R.id.add_target_imgv_ico_2_5)
    ImageView imgvIco_2_5;
    @BindView(R.id.add_target_imgv_ico_2_6)
    ImageView imgvIco_2_6;
    @BindView(R.id.add_target_imgv_ico_2_7)
    ImageView imgvIco_2_7;
    @BindView(R.id.add_target_imgv_ico_2_8)
    ImageView imgvIco_2_8;
    @BindView(R.id.add_target_imgv_ico_2_9)
    ImageView imgvIco_2_9;
    @BindView(R.id.add_target_imgv_ico_2_10)
    ImageView imgvIco_2_10;
    @BindView(R.id.add_target_imgv_ico_2_11)
    ImageView imgvIco_2_11;

    @BindView(R.id.add_target_imgv_ico_3_1)
    ImageView imgvIco_3_1;
    @BindView(R.id.add_target_imgv_ico_3_2)
    ImageView imgvIco_3_2;
    @BindView(R.id.add_target_imgv_ico_3_3)
    ImageView imgvIco_3_3;
    @BindView(R.id.add_target_imgv_ico_3_4)
    ImageView imgvIco_3_4;
    @BindView(R.id.add_target_imgv_ico_3_5)
    ImageView imgvIco_3_5;
    @BindView(R.id.add_target_imgv_ico_3_6)
    ImageView imgvIco_3_6;
    @BindView(R.id.add_target_imgv_ico_3_7)
    ImageView imgvIco_3_7;

    @BindView(R.id.add_target_imgv_ico_4_1)
    ImageView imgvIco_4_1;
    @BindView(R.id.add_target_imgv_ico_4_2)
    ImageView imgvIco_4_2;
    @BindView(R.id.add_target_imgv_ico_4_3)
    ImageView imgvIco_4_3;
    @BindView(R.id.add_target_imgv_ico_4_4)
    ImageView imgvIco_4_4;
    @BindView(R.id.add_target_imgv_ico_4_5)
    ImageView imgvIco_4_5;
    @BindView(R.id.add_target_imgv_ico_4_6)
    ImageView imgvIco_4_6;
    @BindView(R.id.add_target_imgv_ico_4_7)
    ImageView imgvIco_4_7;
    @BindView(R.id.add_target_imgv_ico_4_8)
    ImageView imgvIco_4_8;
    @BindView(R.id.add_target_imgv_ico_4_9)
    ImageView imgvIco_4_9;
    @BindView(R.id.add_target_imgv_ico_4_10)
    ImageView imgvIco_4_10;
    @BindView(R.id.add_target_imgv_ico_4_11)
    ImageView imgvIco_4_11;
    @BindView(R.id.add_target_imgv_ico_4_12)
    ImageView imgvIco_4_12;
    @BindView(R.id.add_target_imgv_ico_4_13)
    ImageView imgvIco_4_13;

    /**
     * Shown and hidden only through showLoading and dismissLoading, which the presenter calls
     * around its requests.
     */
    ProgressDialog progressDialog;
    /**
     * Built in initData with this activity as its view, so every result comes back through the
     * interface methods below.
     */
    PresenterTargetOperate presenterTargetOperate;
    RvPlanDateAdapter rvTargetDateAdapter;
    GridLayoutManager gridLayoutManagerDate;
    GridLayoutManager gridLayoutManagerTag;
    RvTargetTagAdapter rvTargetTagAdapter;
    /**
     * The icon that is currently selected. It stays null in ADD mode until the user taps one, and
     * icoPre uses it to clear the previous selection.
     */
    ImageView currImgv;

    /**
     * Range bounds copied from targetVo or from the date picker's result. A value of 0 means
     * unset, and save refuses to continue while either one is 0.
     */
    long startTime = 0;
    long endTime = 0;
    /**
     * Day count that comes from targetVo or the date picker, not from the day text field. Save
     * requires it to be between 1 and 365.
     */
    int targetDay = 0;
    int pageType = 0;
    /**
     * Key of the chosen icon. The empty string means none is chosen, and save stops with a toast
     * in that case.
     */
    String currImgvKey = "";
    /**
     * List position of the entry being edited. It is forwarded to updateTarget and comes back in
     * updateTargetSuccess as the event index.
     */
    int updateIndex = 0;

    /**
     * Stays null in ADD mode. In the other modes it is read from the "targetVo" extra and used to
     * fill the form.
     */
    TargetVo targetVo;

    /**
     * Lets initUi turn a stored flagImg key back into its ImageView, so the saved icon is shown as
     * selected.
     */
    HashMap<String, ImageView> imgvMap = new HashMap<>();

    /**
     * Raw picker selections, each made of two comma-separated integers. They are sent to the date
     * picker, replaced by its result, converted into targetDateVoList for the grid, and joined
     * into the week set when saving.
     */
    ArrayList<String> dateSelectDtoStrList = new ArrayList<>();
    ArrayList<TargetDateVo> targetDateVoList = new ArrayList<>();
    /**
     * Chosen tag names. The tag grid shows them, the tag button shows the first one, and save
     * joins them with commas.
     */
    ArrayList<String> tagSelectDtoStrList = new ArrayList<>();

    /**
     * The steps run in a fixed order: views are bound before anything touches them, and initParam
     * sets pageType and targetVo, which initUi reads to pick a mode and fill the fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_target);
        ButterKnife.bind(this);
        initParam();
        initData();
        initUi();
        initAction();
    }

    private void initParam() {
        pageType = getIntent().getIntExtra("pageType", TARGET_PAGE_TYPE_ADD);
        // These three modes carry an existing entry and its list position. ADD_FROM_TEMPLATE below
        // takes the entry only.
        if (pageType == TARGET_PAGE_TYPE_UPDATE || pageType == TARGET_PAGE_TYPE_VIEW || pageType == TARGET_PAGE_TYPE_REOPEN) {
            targetVo = (TargetVo) getIntent().getSerializableExtra("targetVo");
            updateIndex = getIntent().getIntExtra("updateIndex", 0);
            // Reopening clears the id and every schedule field so the entry saves as a new plan.
            // initUi then copies these zeros into startTime, endTime and targetDay, so save stops
            // at the day check until the date picker returns a new range.
            if (pageType == TARGET_PAGE_TYPE_REOPEN) {
                targetVo.setFlagId("");
                targetVo.setFlagWeekSet("");
                targetVo.setDateSelectDtoStrList(new ArrayList<String>());
                targetVo.setTargetDateVoList(new ArrayList<TargetDateVo>());
                targetVo.setFlagDayNum(0);
                targetVo.setFlagEndDateStr("");
                targetVo.setFlagEndDate(0);
                targetVo.setFlagAddDateStr("");
                targetVo.setFlagAddDate(0);
            }
        } else if (pageType == TARGET_PAGE_TYPE_ADD_FROM_TEMPLATE) {
            // A template keeps its dates, day count and week selections, so it can be saved
            // straight away after a name check.
            targetVo = (TargetVo) getIntent().getSerializableExtra("targetVo");
        }
    }

    private void initData() {
        presenterTargetOperate = new PresenterTargetOperate(this);
    }

    private void initUi() {
        // This is set during onCreate, before the first layout pass, so the changed height takes
        // effect without a requestLayout call.
        statusBarViewInXml.getLayoutParams().height = UiUtil.getStatusBarHeight2(this);
        // The keys must match the strings passed to icoPre in onClick and the flagImg values
        // stored on entries.
        imgvMap.put("1_1", imgvIco_1_1);
        imgvMap.put("1_2", imgvIco_1_2);
        imgvMap.put("1_3", imgvIco_1_3);
        imgvMap.put("1_4", imgvIco_1_4);
        imgvMap.put("1_5", imgvIco_1_5);
        imgvMap.put("1_6", imgvIco_1_6);
        imgvMap.put("1_7", imgvIco_1_7);
        imgvMap.put("1_8", imgvIco_1_8);
        imgvMap.put("1_9", imgvIco_1_9);
        imgvMap.put("1_10", imgvIco_1_10);
        imgvMap.put("1_11", imgvIco_1_11);
        imgvMap.put("1_12", imgvIco_1_12);
        imgvMap.put("2_1", imgvIco_2_1);
        imgvMap.put("2_2", imgvIco_2_2);
        imgvMap.put("2_3", imgvIco_2_3);
        imgvMap.put("2_4", imgvIco_2_4);
        imgvMap.put("2_5", imgvIco_2_5);
        imgvMap.put("2_6", imgvIco_2_6);
        imgvMap.put("2_7", imgvIco_2_7);
        imgvMap.put("2_8", imgvIco_2_8);
        imgvMap.put("2_9", imgvIco_2_9);
        imgvMap.put("2_10", imgvIco_2_10);
        imgvMap.put("2_11", imgvIco_2_11);
        imgvMap.put("3_1", imgvIco_3_1);
        imgvMap.put("3_2", imgvIco_3_2);
        imgvMap.put("3_3", imgvIco_3_3);
        imgvMap.put("3_4", imgvIco_3_4);
        imgvMap.put("3_5", imgvIco_3_5);
        imgvMap.put("3_6", imgvIco_3_6);
        imgvMap.put("3_7", imgvIco_3_7);
        imgvMap.put("4_1", imgvIco_4_1);
        imgvMap.put("4_2", imgvIco_4_2);
        imgvMap.put("4_3", imgvIco_4_3);
        imgvMap.put("4_4", imgvIco_4_4);
        imgvMap.put("4_5", imgvIco_4_5);
        imgvMap.put("4_6", imgvIco_4_6);
        imgvMap.put("4_7", imgvIco_4_7);
        imgvMap.put("4_8", imgvIco_4_8);
        imgvMap.put("4_9", imgvIco_4_9);
        imgvMap.put("4_10", imgvIco_4_10);
        imgvMap.put("4_11", imgvIco_4_11);
        imgvMap.put("4_12", imgvIco_4_12);
        imgvMap.put("4_13", imgvIco_4_13);

        // ADD has nothing to load and only sets the title. The other four modes copy the entry's
        // fields into the form and into the state fields that save reads.
        switch (pageType) {
            case TARGET_PAGE_TYPE_ADD:
                tvToolbarTitle.setText("添加计划");
                break;
            case TARGET_PAGE_TYPE_ADD_FROM_TEMPLATE:
                tvToolbarTitle.setText("添加计划");

                edtTargetName.setText(targetVo.getFlagName());
                edtTargetDay.setText(targetVo.getFlagDayNum() + "");
                edtTargetTimeSpend.setText(targetVo.getFlagExTime() + "");
                edtTargetAwardStar.setText(targetVo.getFlagReStars() + "");
                currImgvKey = targetVo.getFlagImg();
                // The stored flagImg is expected to be one of the keys registered above, because
                // the looked-up view is marked selected directly.
                currImgv = imgvMap.get(currImgvKey);
                currImgv.setSelected(true);
                targetDay = targetVo.getFlagDayNum();
                startTime = targetVo.getFlagAddDate();
                endTime = targetVo.getFlagEndDate();
                // The button label is written as the two formatted dates joined by "~", the same
                // format used after the picker returns.
                String timeRangeForTemplate = DateUtil.getDateStr(startTime) + "~" + DateUtil.getDateStr(endTime);
                btnAddTime.setText(timeRangeForTemplate);
                // These two assignments run before the adapters below are built. The grids
                // therefore start with the entry's own dates.
                dateSelectDtoStrList = targetVo.getDateSelectDtoStrList();
                targetDateVoList = targetVo.getTargetDateVoList();
                //设置标签
                tagSelectDtoStrList = targetVo.getTagSelectDtoStrList();
                // The tag button shows the first tag when there is one and a placeholder label
                // when the list is empty. The same rule is applied after the tag picker returns.
                if (!CollectUtil.isEmpty(tagSelectDtoStrList)) {
                    btnAddTag.setText(tagSelectDtoStrList.get(0));
                } else {
                    btnAddTag.setText("添加标签");
                }
                break;
            case TARGET_PAGE_TYPE_UPDATE:
                tvToolbarTitle.setText("修改计划");
                edtTargetName.setText(targetVo.getFlagName());
                edtTargetDay.setText(targetVo.getFlagDayNum() + "");
                edtTargetTimeSpend.setText(targetVo.getFlagExTime() + "");
                edtTargetAwardStar.setText(targetVo.getFlagReStars() + "");
                currImgvKey = targetVo.getFlagImg();
                currImgv = imgvMap.get(currImgvKey);
                currImgv.setSelected(true);
                targetDay = targetVo.getFlagDayNum();
                startTime = targetVo.getFlagAddDate();
                endTime = targetVo.getFlagEndDate();
                String timeRange = DateUtil.getDateStr(startTime) + "~" + DateUtil.getDateStr(endTime);
                btnAddTime.setText(timeRange);
                dateSelectDtoStrList = targetVo.getDateSelectDtoStrList();
                targetDateVoList = targetVo.getTargetDateVoList();
                //设置标签
                tagSelectDtoStrList = targetVo.getTagSelectDtoStrList();
                if (!CollectUtil.isEmpty(tagSelectDtoStrList)) {
                    btnAddTag.setText(tagSelectDtoStrList.get(0));
                } else {
                    btnAddTag.setText("添加标签");
                }
                break;
            case TARGET_PAGE_TYPE_VIEW:
                tvToolbarTitle.setText("计划查看");

                edtTargetName.setText(targetVo.getFlagName());
                edtTargetDay.setText(targetVo.getFlagDayNum() + "");
                edtTargetTimeSpend.setText(targetVo.getFlagExTime() + "");
                edtTargetAwardStar.setText(targetVo.getFlagReStars() + "");
                currImgvKey = targetVo.getFlagImg();
                currImgv = imgvMap.get(currImgvKey);
                currImgv.setSelected(true);
                targetDay = targetVo.getFlagDayNum();
                startTime = targetVo.getFlagAddDate();
                endTime = targetVo.getFlagEndDate();
                String timeRangeForView = DateUtil.getDateStr(startTime) + "~" + DateUtil.getDateStr(endTime);
                btnAddTime.setText(timeRangeForView);
                dateSelectDtoStrList = targetVo.getDateSelectDtoStrList();
                targetDateVoList = targetVo.getTargetDateVoList();
                //设置标签
                tagSelectDtoStrList = targetVo.getTagSelectDtoStrList();
                // With the save button hidden, this mode offers no path to addTarget or
                // updateTarget.
                btnSave.setVisibility(View.INVISIBLE);
                if (!CollectUtil.isEmpty(tagSelectDtoStrList)) {
                    btnAddTag.setText(tagSelectDtoStrList.get(0));
                } else {
                    btnAddTag.setText("添加标签");
                }

                break;
            // The time button's label is not set here, because initParam cleared the range. It
            // keeps its layout text until the picker returns.
            case TARGET_PAGE_TYPE_REOPEN:
                tvToolbarTitle.setText("添加计划");

                edtTargetName.setText(targetVo.getFlagName());
                edtTargetDay.setText(targetVo.getFlagDayNum() + "");
                edtTargetTimeSpend.setText(targetVo.getFlagExTime() + "");
                edtTargetAwardStar.setText(targetVo.getFlagReStars() + "");
                currImgvKey = targetVo.getFlagImg();
                currImgv = imgvMap.get(currImgvKey);
                currImgv.setSelected(true);
                targetDay = targetVo.getFlagDayNum();
                startTime = targetVo.getFlagAddDate();
                endTime = targetVo.getFlagEndDate();
                dateSelectDtoStrList = targetVo.getDateSelectDtoStrList();
                targetDateVoList = targetVo.getTargetDateVoList();
                //设置标签
                tagSelectDtoStrList = targetVo.getTagSelectDtoStrList();
                if (!CollectUtil.isEmpty(tagSelectDtoStrList)) {
                    btnAddTag.setText(tagSelectDtoStrList.get(0));
                } else {
                    btnAddTag.setText("添加标签");
                }
                break;
        }

        // Created once and reused by showLoading and dismissLoading.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("数据请求中，请稍候");

        //Date
        gridLayoutManagerDate = new GridLayoutManager(this, 4);
        rvTargetDate.setLayoutManager(gridLayoutManagerDate);
        rvTargetDateAdapter = new RvPlanDateAdapter(this, targetDateVoList);
        // The delete callbacks edit the activity's own lists. This keeps the values that save
        // reads and that are passed to the pickers in step with the user's deletions.
        rvTargetDateAdapter.setDateDelListener(dateDelListener);
        rvTargetDate.setAdapter(rvTargetDateAdapter);
        rvTargetDate.setItemAnimator(new DefaultItemAnimator());

        //Tag
        gridLayoutManagerTag = new GridLayoutManager(this, 4);
        rvTargetTag.setLayoutManager(gridLayoutManagerTag);
        rvTargetTagAdapter = new RvTargetTagAdapter(this, tagSelectDtoStrList);
        rvTargetTagAdapter.setTagDelListener(tagDelListener);
        rvTargetTag.setAdapter(rvTargetTagAdapter);
        rvTargetTag.setItemAnimator(new DefaultItemAnimator());

    }

    private void initAction() {
        // Opens the guide screen when the "guide_targetAdd" preference reads false. It passes that
        // key as cacheName along with six drawable pages, and uses a fade transition.
        boolean isGuideUsed = PreferenceUtil.getBoolean("guide_targetAdd");
        if (!isGuideUsed) {
            Intent intent = new Intent(this, UseGuideActivity.class);
            intent.putExtra("cacheName", "guide_targetAdd");
            intent.putExtra("resArr", new int[]{
                    R.drawable.bg_guide_add_target_1,
                    R.drawable.bg_guide_add_target_2,
                    R.drawable.bg_guide_add_target_3,
                    R.drawable.bg_guide_add_target_4,
                    R.drawable.bg_guide_add_target_5,
                    R.drawable.bg_guide_add_target_6
            });
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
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

    /**
     * A single handler covers back, the pickers, save, the six stepper buttons and every icon.
     */
    @OnClick({R.id.global_imgv_back, R.id.add_target_btn_addtime, R.id.add_target_btn_save, R.id.add_target_btn_addtag,
            R.id.add_target_imgv_ico_1_1, R.id.add_target_imgv_ico_1_2, R.id.add_target_imgv_ico_1_3, R.id.add_target_imgv_ico_1_4,
            R.id.add_target_imgv_ico_1_5, R.id.add_target_imgv_ico_1_6, R.id.add_target_imgv_ico_1_7, R.id.add_target_imgv_ico_1_8,
            R.id.add_target_imgv_ico_1_9, R.id.add_target_imgv_ico_1_10, R.id.add_target_imgv_ico_1_11, R.id.add_target_imgv_ico_1_12,
            R.id.add_target_imgv_ico_2_1, R.id.add_target_imgv_ico_2_2, R.id.add_target_imgv_ico_2_3, R.id.add_target_imgv_ico_2_4,
            R.id.add_target_imgv_ico_2_5, R.id.add_target_imgv_ico_2_6, R.id.add_target_imgv_ico_2_7, R.id.add_target_imgv_ico_2_8,
            R.id.add_target_imgv_ico_2_9, R.id.add_target_imgv_ico_2_10, R.id.add_target_imgv_ico_2_11,
            R.id.add_target_imgv_ico_3_1, R.id.add_target_imgv_ico_3_2, R.id.add_target_imgv_ico_3_3, R.id.add_target_imgv_ico_3_4, R.id.add_target_imgv_ico_3_5, R.id.add_target_imgv_ico_3_6, R.id.add_target_imgv_ico_3_7,
            R.id.add_target_imgv_ico_4_1, R.id.add_target_imgv_ico_4_2, R.id.add_target_imgv_ico_4_3, R.id.add_target_imgv_ico_4_4, R.id.add_target_imgv_ico_4_5, R.id.add_target_imgv_ico_4_6, R.id.add_target_imgv_ico_4_7, R.id.add_target_imgv_ico_4_8, R.id.add_target_imgv_ico_4_9, R.id.add_target_imgv_ico_4_10, R.id.add_target_imgv_ico_4_11, R.id.add_target_imgv_ico_4_12, R.id.add_target_imgv_ico_4_13,
            R.id.add_target_tv_add_award_star, R.id.add_target_tv_minus_award_star, R.id.add_target_tv_add_day, R.id.add_target_tv_minus_day, R.id.add_target_tv_add_time_spend, R.id.add_target_tv_minus_time_spend
    })
    public void onClick(View view) {
        switch (view.getId()) {
            // The plus button parses the star text and adds one while it is below 99, so "98"
            // becomes "99" and "99" stays "99". Text that does not parse is logged, and the field
            // is left as it was.
            case R.id.add_target_tv_add_award_star:
                try {
                    int originNumAward = Integer.valueOf(edtTargetAwardStar.getText().toString());
                    if (originNumAward < 99) {
                        originNumAward += 1;
                    }
                    edtTargetAwardStar.setText(String.valueOf(originNumAward));
                } catch (Exception e) {
                    GLog.log(e);
                }
                break;
            // The minus button subtracts one only while the value is above 1. "1" stays "1", and a
            // typed "0" stays "0".
            case R.id.add_target_tv_minus_award_star:
                try {
                    int originNumAward = Integer.valueOf(edtTargetAwardStar.getText().toString());
                    if (originNumAward > 1) {
                        originNumAward -= 1;
                    }
                    edtTargetAwardStar.setText(String.valueOf(originNumAward));
                } catch (Exception e) {
                    GLog.log(e);
                }
                break;
            // This stepper only changes the day text field, between 1 and 365. Save takes the day
            // count from targetDay, which only the date picker or targetVo sets.
            case R.id.add_target_tv_add_day:
                try {
                    int originNumAward = Integer.valueOf(edtTargetDay.getText().toString());
                    if (originNumAward < 365) {
                        originNumAward += 1;
                    }
                    edtTargetDay.setText(String.valueOf(originNumAward));
                } catch (Exception e) {
                    GLog.log(e);
                }
                break;
            case R.id.add_target_tv_minus_day:
                try {
                    int originNumAward = Integer.valueOf(edtTargetDay.getText().toString());
                    if (originNumAward > 1) {
                        originNumAward -= 1;
                    }
                    edtTargetDay.setText(String.valueOf(originNumAward));
                } catch (Exception e) {
                    GLog.log(e);
                }
                break;
            // The minute stepper works the same way, with a range of 1 to 180, which matches the
            // limit that save enforces.
            case R.id.add_target_tv_add_time_spend:
                try {
                    int originNumAward = Integer.valueOf(edtTargetTimeSpend.getText().toString());
                    if (originNumAward < 180) {
                        originNumAward += 1;
                    }
                    edtTargetTimeSpend.setText(String.valueOf(originNumAward));
                } catch (Exception e) {
                    GLog.log(e);
                }
                break;
            case R.id.add_target_tv_minus_time_spend:
                try {
                    int originNumAward = Integer.valueOf(edtTargetTimeSpend.getText().toString());
                    if (originNumAward > 1) {
                        originNumAward -= 1;
                    }
                    edtTargetTimeSpend.setText(String.valueOf(originNumAward));
                } catch (Exception e) {
                    GLog.log(e);
                }
                break;
            case R.id.global_imgv_back:
                finish();
                break;
            // The checks run in order, and the first one that fails shows a toast and returns. The
            // presenter is called only after every check passes.
            case R.id.add_target_btn_save:

                String name = edtTargetName.getText().toString();
                if (name.isEmpty()) {
                    ToastUtil.show("请输入计划名称");
                    return;
                }
                // String.length counts UTF-16 units, so a name of 40 Chinese characters passes and
                // one of 41 is refused.
                if (name.length() > 40) {
                    ToastUtil.show("计划名称不能超过40位");
                    return;
                }
                String awardStarNum = edtTargetAwardStar.getText().toString();
                if (StringUtil.isEmpty(awardStarNum)) {
                    ToastUtil.show("请填写星星数");
                    return;
                }

                int awardStar = Integer.valueOf(awardStarNum);

                // The limit of 1 to 99 matches the plus and minus steppers. A typed value outside
                // it is caught here.
                if (awardStar > 99 || awardStar < 1) {
                    ToastUtil.show("奖励星星数需为1-99个");
                    return;
                }

                String targetTimeSpend = edtTargetTimeSpend.getText().toString();
                if (StringUtil.isEmpty(targetTimeSpend)) {
                    ToastUtil.show("请填写时间长度");
                    return;
                }

                int targetTimeSpendInt = Integer.valueOf(targetTimeSpend);
                if (targetTimeSpendInt > 180 || targetTimeSpendInt < 1) {
                    ToastUtil.show("时间长度需为1-180分钟");
                    return;
                }

                // The toast sends the user to the time picker, because targetDay comes only from
                // that picker's result.
                if (targetDay > 365 || targetDay < 1) {
                    ToastUtil.show("请设置\"时间规划\"->\"选择时间\"");
                    return;
                }

                if (StringUtil.isEmpty(currImgvKey)) {
                    ToastUtil.show("请选择图标");
                    return;
                }

                if (startTime == 0) {
                    ToastUtil.show("您未设置时间规划开始时段");
                    return;
                }
                if (endTime == 0) {
                    ToastUtil.show("您未设置时间规划结束时段");
                    return;
                }

                // The minute count and star count are parsed again from the text fields, which
                // have already passed the range checks above.
                TargetDto targetDto = new TargetDto();
                targetDto.setFlagName(edtTargetName.getText().toString());
                targetDto.setFlagImg(currImgvKey);
                targetDto.setFlagDayNum(targetDay);
                targetDto.setFlagAddDate(startTime);
                targetDto.setFlagEndDate(endTime);
                targetDto.setFlagExTime(Integer.valueOf(edtTargetTimeSpend.getText().toString()));
                targetDto.setFlagReStars(Integer.valueOf(edtTargetAwardStar.getText().toString()));

                // Each selection "a,b" becomes "(a+1)/(b+1)", and the entries are joined with
                // commas. For example, ["0,2","1,4"] becomes "1/3,2/5".
                StringBuffer dateBuffer = new StringBuffer();
                for (String dateStr : dateSelectDtoStrList) {
                    String[] dateArr = dateStr.split(",");
                    dateBuffer.append(String.valueOf(Integer.valueOf(dateArr[0]) + 1));
                    dateBuffer.append("/");
                    dateBuffer.append(String.valueOf(Integer.valueOf(dateArr[1]) + 1));
                    dateBuffer.append(",");
                }
                // Any selection adds at least four characters, such as "1/1,". The length is
                // therefore only 1 or less when the list is empty, and that case shows the
                // week-setting toast.
                if (dateBuffer.length() > 1) {
                    dateBuffer.deleteCharAt(dateBuffer.length() - 1);
                    targetDto.setFlagWeekSet(dateBuffer.toString());
                } else {
                    ToastUtil.show("请设置\"时间规划\"->\"周期设定\"");
                    return;
                }

                if (targetDay == 0) {
                    ToastUtil.show("计划天数为0，请到\"时间规划\"->\"周期设定\"重新设定");
                    return;
                }

                // Tags are joined with commas after the trailing comma is removed, so ["a","b"]
                // becomes "a,b", ["x"] becomes "x", and an empty list gives "".
                StringBuffer tagBuffer = new StringBuffer();
                for (String tag : tagSelectDtoStrList) {
                    tagBuffer.append(tag);
                    tagBuffer.append(",");
                }
                if (tagBuffer.length() > 1) {
                    tagBuffer.deleteCharAt(tagBuffer.length() - 1);
                }
                targetDto.setFlagTags(tagBuffer.toString());

                // Reopen and template saves create a new entry. The remaining mode that can reach
                // this point, UPDATE, keeps the original id and list position.
                if (pageType == TARGET_PAGE_TYPE_ADD || pageType == TARGET_PAGE_TYPE_ADD_FROM_TEMPLATE || pageType == TARGET_PAGE_TYPE_REOPEN) {
                    presenterTargetOperate.addTarget(targetDto);
                } else {
                    targetDto.setFlagId(targetVo.getFlagId());
                    presenterTargetOperate.updateTarget(targetDto, updateIndex);
                }
                break;
            // Request code 100 is matched in onActivityResult. The current selections and range
            // are passed along so the picker can start from them.
            case R.id.add_target_btn_addtime:
                Intent intent = new Intent(this, SelTargetDateActivity.class);
                intent.putStringArrayListExtra("selDate", dateSelectDtoStrList);
                intent.putExtra("startTime", startTime);
                intent.putExtra("endTime", endTime);
                startActivityForResult(intent, 100);
                break;
            // Request code 200 is matched in onActivityResult. The current tags are passed as
            // "selTag".
            case R.id.add_target_btn_addtag:
                Intent intent2 = new Intent(this, SelTargetTagActivity.class);
                intent2.putStringArrayListExtra("selTag", tagSelectDtoStrList);
                startActivityForResult(intent2, 200);
                break;
            // Each icon passes its own "row_col" key, which must match its entry in imgvMap.
            case R.id.add_target_imgv_ico_1_1:
                icoPre(view, "1_1");
                break;
            case R.id.add_target_imgv_ico_1_2:
                icoPre(view, "1_2");
                break;
            case R.id.add_target_imgv_ico_1_3:
                icoPre(view, "1_3");
                break;
            case R.id.add_target_imgv_ico_1_4:
                icoPre(view, "1_4");
                break;
            case R.id.add_target_imgv_ico_1_5:
                icoPre(view, "1_5");
                break;
            case R.id.add_target_imgv_ico_1_6:
                icoPre(view, "1_6");
                break;
            case R.id.add_target_imgv_ico_1_7:
                icoPre(view, "1_7");
                break;
            case R.id.add_target_imgv_ico_1_8:
                icoPre(view, "1_8");
                break;
            case R.id.add_target_imgv_ico_1_9:
                icoPre(view, "1_9");
                break;
            case R.id.add_target_imgv_ico_1_10:
                icoPre(view, "1_10");
                break;
            case R.id.add_target_imgv_ico_1_11:
                icoPre(view, "1_11");
                break;
            case R.id.add_target_imgv_ico_1_12:
                icoPre(view, "1_12");
                break;

            case R.id.add_target_imgv_ico_2_1:
                icoPre(view, "2_1");
                break;
            case R.id.add_target_imgv_ico_2_2:
                icoPre(view, "2_2");
                break;
            case R.id.add_target_imgv_ico_2_3:
                icoPre(view, "2_3");
                break;
            case R.id.add_target_imgv_ico_2_4:
                icoPre(view, "2_4");
                break;
            case R.id.add_target_imgv_ico_2_5:
                icoPre(view, "2_5");
                break;
            case R.id.add_target_imgv_ico_2_6:
                icoPre(view, "2_6");
                break;
            case R.id.add_target_imgv_ico_2_7:
                icoPre(view, "2_7");
                break;
            case R.id.add_target_imgv_ico_2_8:
                icoPre(view, "2_8");
                break;
            case R.id.add_target_imgv_ico_2_9:
                icoPre(view, "2_9");
                break;
            case R.id.add_target_imgv_ico_2_10:
                icoPre(view, "2_10");
                break;
            case R.id.add_target_imgv_ico_2_11:
                icoPre(view, "2_11");
                break;

            case R.id.add_target_imgv_ico_3_1:
                icoPre(view, "3_1");
                break;
            case R.id.add_target_imgv_ico_3_2:
                icoPre(view, "3_2");
                break;
            case R.id.add_target_imgv_ico_3_3:
                icoPre(view, "3_3");
                break;
            case R.id.add_target_imgv_ico_3_4:
                icoPre(view, "3_4");
                break;
            case R.id.add_target_imgv_ico_3_5:
                icoPre(view, "3_5");
                break;
            case R.id.add_target_imgv_ico_3_6:
                icoPre(view, "3_6");
                break;
            case R.id.add_target_imgv_ico_3_7:
                icoPre(view, "3_7");
                break;

            case R.id.add_target_imgv_ico_4_1:
                icoPre(view, "4_1");
                break;
            case R.id.add_target_imgv_ico_4_2:
                icoPre(view, "4_2");
                break;
            case R.id.add_target_imgv_ico_4_3:
                icoPre(view, "4_3");
                break;
            case R.id.add_target_imgv_ico_4_4:
                icoPre(view, "4_4");
                break;
            case R.id.add_target_imgv_ico_4_5:
                icoPre(view, "4_5");
                break;
            case R.id.add_target_imgv_ico_4_6:
                icoPre(view, "4_6");
                break;
            case R.id.add_target_imgv_ico_4_7:
                icoPre(view, "4_7");
                break;
            case R.id.add_target_imgv_ico_4_8:
                icoPre(view, "4_8");
                break;
            case R.id.add_target_imgv_ico_4_9:
                icoPre(view, "4_9");
                break;
            case R.id.add_target_imgv_ico_4_10:
                icoPre(view, "4_10");
                break;
            case R.id.add_target_imgv_ico_4_11:
                icoPre(view, "4_11");
                break;
            case R.id.add_target_imgv_ico_4_12:
                icoPre(view, "4_12");
                break;
            case R.id.add_target_imgv_ico_4_13:
                icoPre(view, "4_13");
                break;
        }
    }

    /**
     * Keeps exactly one icon selected: the previous icon is cleared, if there is one, before the
     * tapped view is marked. The key is stored for save.
     */
    private void icoPre(View view, String icoKey) {
        currImgvKey = icoKey;
        if (currImgv != null) {
            currImgv.setSelected(false);
        }
        currImgv = (ImageView) view;
        currImgv.setSelected(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request code and the result code must both match. Any other result, including a
        // plain back press from a picker, leaves the current selections as they were.
        if (requestCode == 100 && resultCode == 100) {
            // The raw list, the range and the day count are all replaced together. The grid list
            // is rebuilt from the raw strings using "," as the separator and handed to the adapter
            // before the grid is refreshed.
            dateSelectDtoStrList = data.getStringArrayListExtra("result");
            startTime = data.getLongExtra("startTime", 0);
            endTime = data.getLongExtra("endTime", 0);
            targetDay = data.getIntExtra("targetDay", 0);
            targetDateVoList = TargetBU.toPlanDateList(dateSelectDtoStrList, ",");
            rvTargetDateAdapter.setTargetDateVoList(targetDateVoList);
            rvTargetDateAdapter.notifyDataSetChanged();

            // The range label appears only when both bounds are set. Otherwise the button goes
            // back to its "choose time" label.
            if (startTime != 0 && endTime != 0) {
                String addTimeStr = DateUtil.getDateStr(startTime) + "~" + DateUtil.getDateStr(endTime);
                btnAddTime.setText(addTimeStr);
            } else {
                btnAddTime.setText("选择时间");
            }
        } else if (requestCode == 200 && resultCode == 200) {
            // The new tag list is handed to the adapter. The button label follows the same
            // first-tag-or-placeholder rule that initUi uses.
            tagSelectDtoStrList = data.getStringArrayListExtra("result");
            rvTargetTagAdapter.setTargetTagList(tagSelectDtoStrList);

            if (!CollectUtil.isEmpty(tagSelectDtoStrList)) {
                btnAddTag.setText(tagSelectDtoStrList.get(0));
            } else {
                btnAddTag.setText("添加标签");
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void showLoading() {
        // The isShowing checks make repeated show or dismiss calls harmless when requests overlap.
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
    public void addTargetSuccess(TargetDto targetDto) {

        //发布事件
        OperateEvent operateEvent = new OperateEvent();
        operateEvent.setEventCode(200);
        EventBus.getDefault().post(operateEvent);

        OperateEvent operateEventOfRefreshPlanList = new OperateEvent();
        operateEventOfRefreshPlanList.setEventCode(301);
        EventBus.getDefault().post(operateEventOfRefreshPlanList);

        OperateEvent operateEventReStat = new OperateEvent();
        operateEventReStat.setEventCode(1201);
        EventBus.getDefault().post(operateEventReStat);

        OperateEvent operateEventCloudSync = new OperateEvent();
        operateEventCloudSync.setEventCode(1301);
        EventBus.getDefault().post(operateEventCloudSync);

        ToastUtil.show(targetDto.getFlagName() + "添加成功!");

        // The screen closes straight away without asking when calendar permission is missing, or
        // when the prompt has been answered before.
        if (!PermissionUtil.hasCalendarPermissions()) {
            GLog.log("流程1");
            finish();
            return;
        }
        if (CommonCache.hasCalendarTipsed()) {
            GLog.log("流程2");
            finish();
            return;
        }
        // The screen also closes without asking when the reminder switch is on and a calendar
        // event with this title already exists.
        if (CommonCache.getCalendarTipsSwitch() && CalendarUtil.hasCalendar(this, "小小计划，记录宝贝成长每一步")) {
            GLog.log("流程3");
            finish();
            return;
        }
        // Both buttons record that the prompt was answered, which makes the hasCalendarTipsed
        // check above close the screen on later adds.
        DialogTool.showNormalDialog2(this, "是否开启每日打卡提醒？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Choosing yes also turns the reminder switch on. A calendar event is added only
                // when one with this title is not already present; it starts today at 20:00:00.000
                // local time, and its end is the current time.
                CommonCache.saveHasCalendarTipsed(true);
                CommonCache.saveCalendarTipsSwitch(true);
                if (!CalendarUtil.hasCalendar(AddTargetActivity.this, "小小计划，记录宝贝成长每一步")) {
                    Calendar startCal = Calendar.getInstance();
                    startCal.set(Calendar.HOUR_OF_DAY, 20);
                    startCal.set(Calendar.MINUTE, 0);
                    startCal.set(Calendar.SECOND, 0);
                    startCal.set(Calendar.MILLISECOND, 0);

                    Calendar endCal = Calendar.getInstance();
                    CalendarUtil.insertCalendarEvent(AddTargetActivity.this, "小小计划，记录宝贝成长每一步", "小小计划，记录宝贝成长每一步", startCal.getTimeInMillis(), endCal.getTimeInMillis());
                }
                dialog.dismiss();
                finish();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Choosing no records only the answered flag and leaves the reminder switch as it
                // was.
                CommonCache.saveHasCalendarTipsed(true);
                dialog.dismiss();
                finish();
            }
        });
    }

    @Override
    public void addTargetFail(String message, Throwable throwable) {
        ToastUtil.show(message);
    }

    @Override
    public void updateTargetSuccess(TargetDto targetDto, int index) {

        TargetVo targetVo = TargetBU.toTargetVo(targetDto);

        OperateEvent operateEvent = new OperateEvent();
        operateEvent.setEventCode(302);
        operateEvent.setObject(targetVo);
        operateEvent.setIndex(index);
        EventBus.getDefault().post(operateEvent);

        OperateEvent operateEventOfRefreshPlanList = new OperateEvent();
        operateEventOfRefreshPlanList.setEventCode(200);
        EventBus.getDefault().post(operateEventOfRefreshPlanList);

        ToastUtil.show("计划修改成功");
    }

    @Override
    public void updateTargetFail(String message, Throwable throwable) {
        ToastUtil.show(message);
    }

    @Override
    public void targetPostponeSuccess() {

    }

    @Override
    public void targetPostponeFail(String message, Throwable throwable) {
    }

    @Override
    public void stopTargetSuccess() {

    }

    @Override
    public void stopTargetFail(String message, Throwable throwable) {

    }

    @Override
    public void onUnCacheReqHandle(String url, String requestType) {
        ToastUtil.show("未处理的返回值：" + url);
    }

    @Override
    public void toast(String message) {
        ToastUtil.show(message);
    }

    /**
     * Removes the raw selection at the tapped position, if that position is in range, so the week
     * set built at save and the list sent back to the picker both leave it out. Any exception is
     * logged rather than thrown.
     */
    RvPlanDateAdapter.DateDelListener dateDelListener = new RvPlanDateAdapter.DateDelListener() {
        @Override
        public void onClick(View v, int position) {
            try {
                if (position < dateSelectDtoStrList.size()) {
                    dateSelectDtoStrList.remove(position);
                }
            } catch (Exception e) {
                GLog.log(e);
            }

        }
    };

    /**
     * Removes the tag at the tapped position from the list that save joins into the tag string and
     * that the tag picker receives.
     */
    RvTargetTagAdapter.TagDelListener tagDelListener = new RvTargetTagAdapter.TagDelListener() {
        @Override
        public void onClick(View view, int position) {
            tagSelectDtoStrList.remove(position);
        }
    };


}
