/*
 * Runs one form in two modes chosen by the pageType extra: adding a baby to the family given by
 * familyId, or editing the baby held in PluginApplication.managingBabyDto. The radio and
 * date-picker listeners gather sex and birthday into babySex and babyBirthday. save validates them
 * and hands a new BabyDto to PresenterMyBabyOperate. The presenter reports back through the
 * IViewMyBabyOperate callbacks, where success shows a toast, posts an OperateEvent on EventBus or
 * closes the page.
 */
package com.solmenix.plan.module.mybaby;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solmenix.plan.R;
import com.solmenix.plan.common.PluginApplication;
import com.solmenix.plan.module.base.BaseActivity;
import com.solmenix.plan.module.event.OperateEvent;
import com.solmenix.plan.module.mybaby.bean.BabyDto;
import com.solmenix.plan.module.mybaby.presenter.PresenterMyBabyOperate;
import com.solmenix.plan.module.mybaby.view.IViewMyBabyOperate;
import com.solmenix.plan.util.DateUtil;
import com.solmenix.plan.util.StringUtil;
import com.solmenix.plan.util.ToastUtil;
import com.solmenix.plan.util.UiUtil;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加宝贝：pageType 100，在家庭 familyId（"0" 为自己的家庭）中新增宝贝，成功后管理该宝贝；
 * 修改宝贝：pageType 200，修改正在管理的宝贝的名字、性别、生日
 */
public class AddBabyActivity extends BaseActivity implements IViewMyBabyOperate {

    static public final int PAGE_TYPE_ADD = 100;        //添加宝贝
    static public final int PAGE_TYPE_UPDATE = 200;     //修改正在管理的宝贝

    View statusBarViewInXml;                //状态栏高度占位
    TextView tvToolbarTitle;
    TextView tvFamilyName;
    EditText edtName;
    RadioButton radbBoy;
    RadioButton radbGirl;
    TextView tvBirthday;
    Button btnSave;

    ProgressDialog progressDialog;
    PresenterMyBabyOperate presenterMyBabyOperate;

    /**
     * One of the PAGE_TYPE constants; a missing extra defaults to add mode.
     */
    int type;
    String familyId;
    String familyName;

    /**
     * -1 means not chosen yet and blocks save; in edit mode it starts from the baby's stored sex.
     */
    int babySex = -1;                       //宝贝性别  1：男 0：女
    long babyBirthday = 0;                  //宝贝生日（毫秒），0 为未选

    Onclick onclick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_baby);
        // initParam must run first, because initUi reads type and familyName to pick the mode.
        initParam();
        initData();
        initUi();
    }

    private void initParam() {
        type = getIntent().getIntExtra("pageType", PAGE_TYPE_ADD);
        familyId = getIntent().getStringExtra("familyId");
        familyName = getIntent().getStringExtra("familyName");
    }

    private void initData() {
        // Created before initUi, so the presenter exists before any button can trigger save.
        presenterMyBabyOperate = new PresenterMyBabyOperate(this);
    }

    private void initUi() {
        statusBarViewInXml = findViewById(R.id.statusBarView);
        tvToolbarTitle = (TextView) findViewById(R.id.global_toolbar_tv_title);
        tvFamilyName = (TextView) findViewById(R.id.add_baby_tv_family_name);
        edtName = (EditText) findViewById(R.id.add_baby_edt_name);
        radbBoy = (RadioButton) findViewById(R.id.add_baby_radb_boy);
        radbGirl = (RadioButton) findViewById(R.id.add_baby_radb_girl);
        tvBirthday = (TextView) findViewById(R.id.add_baby_tv_birthday);
        btnSave = (Button) findViewById(R.id.add_baby_btn_save);

        statusBarViewInXml.getLayoutParams().height = UiUtil.getStatusBarHeight2(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("数据请求中，请稍候");

        if (type == PAGE_TYPE_UPDATE) {
            tvToolbarTitle.setText("修改宝贝信息");
            // Edit mode needs managingBabyDto to be set before the page opens; the family name
            // shown comes from that baby, not from the intent.
            BabyDto babyDto = PluginApplication.managingBabyDto;
            tvFamilyName.setText(babyDto.getFamilyName());
            edtName.setText(babyDto.getUserBabyName());
            babySex = babyDto.getUserBabySex();
            babyBirthday = babyDto.getUserBabyBirthday();
            tvBirthday.setText(DateUtil.getDateStr(babyBirthday));
            // Any sex value other than SEX_BOY checks the girl button. These setChecked calls run
            // before the listeners are attached below, so they do not change babySex.
            if (babySex == BabyDto.SEX_BOY) {
                radbBoy.setChecked(true);
            } else {
                radbGirl.setChecked(true);
            }
        } else {
            tvToolbarTitle.setText("添加宝贝");
            tvFamilyName.setText(familyName);
        }

        onclick = new Onclick();
        findViewById(R.id.global_imgv_back).setOnClickListener(onclick);
        tvBirthday.setOnClickListener(onclick);
        btnSave.setOnClickListener(onclick);
        CompoundButton.OnCheckedChangeListener onSexChecked = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (isChecked) {
                    // Only the button that became checked updates babySex; the one unchecked at
                    // the same time is ignored.
                    babySex = button.getId() == R.id.add_baby_radb_boy ? BabyDto.SEX_BOY : BabyDto.SEX_GIRL;
                }
            }
        };
        radbBoy.setOnCheckedChangeListener(onSexChecked);
        radbGirl.setOnCheckedChangeListener(onSexChecked);
    }

    /**
     * 选择生日，最晚为今天
     */
    private void showBirthdayPicker() {
        Calendar calendar = Calendar.getInstance();
        // Opens on the saved birthday if there is one, otherwise on today.
        if (babyBirthday != 0) {
            calendar.setTimeInMillis(babyBirthday);
        }
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar birthday = Calendar.getInstance();
                // clear() zeroes the time of day, so the birthday is stored as midnight of the
                // picked date in the default time zone.
                birthday.clear();
                birthday.set(year, month, dayOfMonth);
                babyBirthday = birthday.getTimeInMillis();
                tvBirthday.setText(DateUtil.getDateStr(babyBirthday));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // The picker cannot go past now; save still checks the value on its own.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    private void save() {
        // Checks run in the order name, sex, birthday set, birthday not in the future, and the
        // first failure shows a toast and stops.
        String name = edtName.getText().toString().trim();
        if (StringUtil.isEmpty(name)) {
            ToastUtil.show("请输入宝贝名字");
            return;
        }
        if (babySex == -1) {
            ToastUtil.show("请选择宝贝性别");
            return;
        }
        if (babyBirthday == 0) {
            ToastUtil.show("请选择宝贝生日");
            return;
        }
        if (babyBirthday > System.currentTimeMillis()) {
            ToastUtil.show("宝贝生日不能晚于今天");
            return;
        }
        BabyDto babyDto = new BabyDto();
        babyDto.setUserBabyName(name);
        babyDto.setUserBabySex(babySex);
        babyDto.setUserBabyBirthday(babyBirthday);
        if (type == PAGE_TYPE_UPDATE) {
            // The update DTO carries the managed baby's token along with the new name, sex and
            // birthday; no family id is passed for an update.
            babyDto.setBabyToken(PluginApplication.managingBabyDto.getBabyToken());
            presenterMyBabyOperate.updateBaby(babyDto);
        } else {
            showLoading();
            // Add mode shows the progress dialog before sending the request, and familyId goes to
            // the presenter as given in the intent.
            presenterMyBabyOperate.addBaby(familyId, babyDto);
        }
    }

    public class Onclick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.global_imgv_back:
                    finish();
                    break;
                case R.id.add_baby_tv_birthday:
                    showBirthdayPicker();
                    break;
                case R.id.add_baby_btn_save:
                    save();
                    break;
            }
        }
    }

    @Override
    public void showLoading() {
        // The isShowing checks let showLoading and dismissLoading be called more than once without
        // showing or dismissing twice.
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

    /**
     * Does not close the page; it only posts an OperateEvent with code 102 for EventBus
     * subscribers.
     */
    @Override
    public void useAddBaby() {
        //新宝贝已设为正在管理的宝贝，通知首页刷新
        OperateEvent event = new OperateEvent();
        event.setEventCode(102);
        EventBus.getDefault().post(event);
    }

    @Override
    public void addBabySuccess(BabyDto babyDto) {
        ToastUtil.show("添加宝贝成功");
        finish();
    }

    @Override
    public void addBabyFail(String debugMsg, Throwable e) {
        // Shows the presenter's message as it is.
        ToastUtil.show(debugMsg);
    }

    @Override
    public void updateBabySuccess(BabyDto babyDto) {
        ToastUtil.show("修改宝贝信息成功");
        OperateEvent event = new OperateEvent();
        // Posts an OperateEvent with code 104 before finishing, so subscribers hear of the edit.
        event.setEventCode(104);
        EventBus.getDefault().post(event);
        finish();
    }

    @Override
    public void updateBabyFail(String debugMsg, Throwable e) {
        ToastUtil.show(debugMsg);
    }

    /**
     * This page never switches babies, so both switch callbacks do nothing.
     */
    @Override
    public void switchBabySuccess(BabyDto babyDto) {

    }

    @Override
    public void switchBabyFail(String debugMsg, Throwable e) {

    }

    @Override
    public void onUnCacheReqHandle(String calledClass, String calledProj) {
        ToastUtil.show("未处理的返回值：" + calledClass);
    }

    @Override
    public void toast(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this view from the presenter when the page is destroyed.
        presenterMyBabyOperate.detachView();
    }
}
