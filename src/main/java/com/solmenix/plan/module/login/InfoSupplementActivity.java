/*
 * Collects a nickname, a sex and, in supplement mode, a password, then hands them to one of two
 * presenters. The pageType intent extra picks the mode. USER_INFO_SUPPLEMENT shows both password
 * rows and ends in a register call with the phone number passed in. USER_INFO_UPDATE hides those
 * rows and pre-fills the form from the cached login account. onCreate binds views before initParam
 * and initUi, since initUi reads type and writes to bound views. Presenters report back through
 * the IViewRegister and IViewUserOperate callbacks, which show toasts, toggle a shared progress
 * dialog or, after a successful registration, open MainActivity and post an OperateEvent.
 */
package com.solmenix.plan.module.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.solmenix.plan.R;
import com.solmenix.plan.cache.VerifyCache;
import com.solmenix.plan.module.base.BaseActivity;
import com.solmenix.plan.module.event.OperateEvent;
import com.solmenix.plan.module.login.bean.AccountDto;
import com.solmenix.plan.module.login.presenter.PresenterRegister;
import com.solmenix.plan.module.login.presenter.PresenterUserOperate;
import com.solmenix.plan.module.login.view.IViewRegister;
import com.solmenix.plan.module.login.view.IViewUserOperate;
import com.solmenix.plan.module.main.MainActivity;
import com.solmenix.plan.util.StringUtil;
import com.solmenix.plan.util.ToastUtil;
import com.solmenix.plan.util.UiUtil;

import org.greenrobot.eventbus.EventBus;

public class InfoSupplementActivity extends BaseActivity implements IViewRegister,IViewUserOperate {

    /**
     * Values of the pageType extra; any other value leaves the title and password rows as laid out
     * in XML and takes the update path on submit.
     */
    static public final int USER_INFO_SUPPLEMENT=100;     //用户信息补录（注册后补充）
    static public final int USER_INFO_UPDATE=200;         //用户信息修改

    @BindView(R.id.info_supplement_edt_nickname)EditText edtNickName;
    @BindView(R.id.info_supplement_radb_boy)
    RadioButton radbBoy;
    @BindView(R.id.info_supplement_radb_girl)RadioButton radbGirl;
    @BindView(R.id.statusBarView)
    View statusBarViewInXml;                //状态栏高度占位
    @BindView(R.id.global_toolbar_tv_title)
    TextView tvToolbarTitle;
    @BindView(R.id.info_supplement_edt_password)
    EditText edtPassword;
    @BindView(R.id.info_supplement_edt_password2)
    EditText edtPassword2;
    @BindView(R.id.info_supplement_ll_password)
    LinearLayout llPassword;
    @BindView(R.id.info_supplement_ll_password2)
    LinearLayout llPassword2;

    ProgressDialog progressDialog;

    String phoneNum;

    PresenterRegister presenterRegister;
    PresenterUserOperate presenterUserOperate;

    int type;

    /**
     * Starts at -1, meaning nothing chosen, which onClick rejects; onRadioCheck and the
     * update-mode prefill set it to 1 or 0.
     */
    int userSex=-1;                                 //用户性别  1：男 0：女


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_supplement);
        ButterKnife.bind(this);
        initParam();
        initData();
        initUi();
    }

    private void initParam() {
        // Defaults to supplement mode when the extra is absent; phoneNum is only read on the
        // register path.
        type = getIntent().getIntExtra("pageType",USER_INFO_SUPPLEMENT);
        phoneNum = getIntent().getStringExtra("phoneNum");
    }

    private void initData() {
        presenterRegister = new PresenterRegister(this);
        presenterUserOperate = new PresenterUserOperate(this);
    }

    private void initUi() {
        statusBarViewInXml.getLayoutParams().height = UiUtil.getStatusBarHeight2(this);
        switch (type){
            case USER_INFO_SUPPLEMENT:
                tvToolbarTitle.setText("完善家长信息");
                llPassword.setVisibility(View.VISIBLE);
                llPassword2.setVisibility(View.VISIBLE);
                break;
            case USER_INFO_UPDATE:
                tvToolbarTitle.setText("个人信息修改");
                llPassword.setVisibility(View.GONE);
                llPassword2.setVisibility(View.GONE);
                // Butter Knife listeners are already attached here, so setChecked below runs
                // onRadioCheck; a cached sex other than 1 checks the girl button and so sets
                // userSex to 0.
                AccountDto loginAccount = VerifyCache.getLoginAccount();
                edtNickName.setText(loginAccount.getNickName());
                userSex = loginAccount.getUserSex();
                if(userSex==1){
                    radbBoy.setChecked(true);
                }else{
                    radbGirl.setChecked(true);
                }
                break;
        }
        // Created last; showLoading and dismissLoading assume it exists, which holds for any
        // request started from onClick.
        progressDialog = new ProgressDialog(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @OnClick({R.id.global_imgv_back,R.id.info_supplement_btn_register})
    public  void onClick(View v){
        switch (v.getId()){
            case R.id.global_imgv_back:
                finish();
                break;
            case R.id.info_supplement_btn_register:
                // Checks run in order and stop at the first failure with a toast: nickname, sex,
                // then in supplement mode the two password fields.
                String nickName = edtNickName.getText().toString();
                // A two-character nickname passes; only lengths 0 and 1 are rejected.
                if(nickName.length()<2){
                    ToastUtil.show("昵称必须长于两位");
                    return;
                }
                if(userSex==-1){
                    ToastUtil.show("请选择性别");
                    return;
                }
                if(type==USER_INFO_SUPPLEMENT){
                    String password = edtPassword.getText().toString();
                    String password2 = edtPassword2.getText().toString();
                    if(StringUtil.isEmpty(password)){
                        ToastUtil.show("请输入密码");
                        return;
                    }
                    if(StringUtil.isEmpty(password2)){
                        ToastUtil.show("请输入确认密码");
                        return;
                    }
                    // Each entry must be 6 to 20 characters, so a 5-character or a 21-character
                    // password is rejected before the equality check is reached.
                    if(password.length()>20||password.length()<6){
                        ToastUtil.show("请输入6-20位密码");
                        return;
                    }
                    if(password2.length()>20||password2.length()<6){
                        ToastUtil.show("请输入6-20位确认密码");
                        return;
                    }
                    if(!password.equals(password2)){
                        ToastUtil.show("两次密码输入不一致");
                        return;
                    }
                    presenterRegister.doRegister(phoneNum,password,nickName,userSex);
                }else{
                    // Update mode sends only the nickname and sex, with no password.
                    presenterUserOperate.updateNickName(nickName,userSex);
                }
        }
    }

    @OnCheckedChanged({R.id.info_supplement_radb_boy,R.id.info_supplement_radb_girl})
    public  void onRadioCheck(CompoundButton button, boolean isChecked){
        switch (button.getId()){
            case R.id.info_supplement_radb_boy:
                if(isChecked)userSex=1;
                break;
            case R.id.info_supplement_radb_girl:
                if(isChecked)userSex=0;
                break;
        }
    }

    @Override
    public void showLoading() {
        // The isShowing guard keeps repeated loading calls from showing the dialog twice.
        if(!progressDialog.isShowing())progressDialog.show();
    }

    @Override
    public void dismissLoading() {
        if(progressDialog.isShowing())progressDialog.dismiss();
    }

    @Override
    public void updateUserNickNameSuccess() {
        ToastUtil.show("用户昵称修改成功");
    }

    @Override
    public void updateUserNickNameFail(String msg, Throwable exception) {
        ToastUtil.show(msg);
    }

    /**
     * Starts MainActivity, posts an OperateEvent with code 701 on the default EventBus, then
     * closes this screen.
     */
    @Override
    public void registerSuccess() {
        ToastUtil.show("注册成功");
        Intent intent=new Intent(this,MainActivity.class);
        startActivity(intent);
        OperateEvent operateEvent = new OperateEvent();
        operateEvent.setEventCode(701);
        EventBus.getDefault().post(operateEvent);
        finish();
    }

    @Override
    public void registerFail(String msg, Throwable exception) {
        ToastUtil.show(msg);
    }

    /**
     * This screen only starts registration or a profile update, never a phone binding, so both
     * bind callbacks do nothing.
     */
    @Override
    public void bindPhoneSuccess() {

    }

    @Override
    public void bindPhoneFail(String msg, Throwable exception) {

    }

    @Override
    public void onUnCacheReqHandle(String obj, String id) {
        ToastUtil.show("未处理返回:"+obj+","+id);
    }

    @Override
    public void toast(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
