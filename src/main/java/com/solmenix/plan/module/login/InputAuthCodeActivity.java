/*
 * Shows a four-box verification code entry for the phone number passed in and runs a 60-second
 * resend countdown. Once the code is verified, it continues with a step picked by the mobileType
 * extra. Typing into a single EditText is mirrored character by character into four TextViews, and
 * the keyboard closes when four characters are present. Confirm asks PresenterSendAuthCode to
 * check the code. checkAuthCodeSuccess then registers with a generated password, binds the phone,
 * or closes the account for types 0, 3 and 5. The handler drives the countdown label by sending
 * itself one message per second, and the three presenters report back through view callbacks that
 * toast, toggle the progress dialog or navigate.
 */
package com.solmenix.plan.module.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solmenix.plan.R;
import com.solmenix.plan.cache.VerifyCache;
import com.solmenix.plan.common.PluginApplication;
import com.solmenix.plan.module.accountclose.AccountCloseActivity2;
import com.solmenix.plan.module.accountclose.presenter.PresenterAccountClose;
import com.solmenix.plan.module.accountclose.view.IViewAccountClose;
import com.solmenix.plan.module.base.BaseActivity;
import com.solmenix.plan.module.event.OperateEvent;
import com.solmenix.plan.module.login.presenter.PresenterRegister;
import com.solmenix.plan.module.login.presenter.PresenterSendAuthCode;
import com.solmenix.plan.module.login.view.IViewAuthCodeVerify;
import com.solmenix.plan.module.login.view.IViewRegister;
import com.solmenix.plan.module.main.MainActivity;
import com.solmenix.plan.util.GLog;
import com.solmenix.plan.util.ToastUtil;
import com.solmenix.plan.util.UiUtil;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InputAuthCodeActivity extends BaseActivity implements IViewAuthCodeVerify,IViewRegister,IViewAccountClose{

    @BindView(R.id.statusBarView)
    View statusBarViewInXml;
    @BindView(R.id.global_toolbar_tv_title)
    TextView tvToolbarTitle;
    @BindView(R.id.input_authcode_edt_authcode)
    EditText edtAuthCode;
    @BindView(R.id.input_authcode_tv_code1)
    TextView tvCode1;
    @BindView(R.id.input_authcode_tv_code2)
    TextView tvCode2;
    @BindView(R.id.input_authcode_tv_code3)
    TextView tvCode3;
    @BindView(R.id.input_authcode_tv_code4)
    TextView tvCode4;
    @BindView(R.id.input_authcode_tv_phone_num)
    TextView tvPhoneNum;
    @BindView(R.id.input_auth_code_tv_send)
    TextView tvCodeSend;

    /**
     * The four code boxes in display order, filled in initUi; showCode indexes it by character
     * position.
     */
    List<TextView> tvList;

    /**
     * Characters of the current input, rebuilt on every text change.
     */
    List<String> codeList;

    String phoneNum;
    /**
     * Passed to the presenter when sending and checking, and read in checkAuthCodeSuccess to
     * choose the next action; defaults to 0.
     */
    int mobileType;

    ProgressDialog progressDialog;


    //倒计时更新label
    public static final int MSG_SEND_CODE_TV_SECONDS_MINUS =100;
    //可以再次发送验证码，恢复原来状态
    public static final int MSG_SEND_CODE_ENABLE=200;
    Handler handler;
    private InputMethodManager imm;


    PresenterSendAuthCode presenterSendAuthCode;
    PresenterRegister presenterRegister;

    PresenterAccountClose presenterAccountClose;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_auth_code);
        ButterKnife.bind(this);
        initData();
        // initData runs before initUi because initUi adds to tvList and starts the countdown
        // through handler, both created in initData.
        initParam();
        initUi();
    }

    private void initData() {
        presenterRegister = new PresenterRegister(this);
        presenterAccountClose = new PresenterAccountClose(this);
        //获取系统服务
        imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
        tvList = new ArrayList<>();
        handler =new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // msg.obj holds the seconds remaining, boxed as an Integer when the message is
                // obtained.
                int t = (int) msg.obj;
                if(msg.what==MSG_SEND_CODE_TV_SECONDS_MINUS){
                    // Each tick shows t and schedules t-1 one second later. Starting at 60, the
                    // label reads 60 at once and 1 after 59 seconds, then resets and re-enables at
                    // the 60-second tick.
                    if(t>0){
                        Message count = this.obtainMessage(MSG_SEND_CODE_TV_SECONDS_MINUS,t-1);
                        this.sendMessageDelayed(count,1000);
                        tvCodeSend.setText("重新获取("+t+")");
                    }else{
                        tvCodeSend.setText("发送验证码");
                        tvCodeSend.setEnabled(true);
                    }
                }
            }
        };
        presenterSendAuthCode= new PresenterSendAuthCode(this);
    }

    private void initParam() {
        Intent intent = getIntent();
        phoneNum = intent.getStringExtra("phoneNum");
        mobileType = intent.getIntExtra("mobileType",0);
    }

    private void initUi() {
        statusBarViewInXml.getLayoutParams().height = UiUtil.getStatusBarHeight2(this);
        tvToolbarTitle.setText("输入验证码");
        progressDialog = new ProgressDialog(this);
        tvPhoneNum.setText(phoneNum);
        tvList.add(tvCode1);tvList.add(tvCode2);tvList.add(tvCode3);tvList.add(tvCode4);
        edtAuthCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s!=null){
                    try {
                        String text = s.toString().trim();
                        // Splits the input into single characters; for an empty field the split
                        // yields one empty string, which remove("") clears to leave an empty list.
                        String[] ss = text.split("");
                        codeList = new ArrayList<>(Arrays.asList(ss));
                        codeList.remove("");
                        showCode();
                    }catch (Exception e){
                        GLog.log(e);
                    }
                }
            }
        });

        edtAuthCode.requestFocus();
        // Focus is requested first; the keyboard is then shown after a 500 ms delay.
        edtAuthCode.postDelayed(new Runnable() {
            @Override
            public void run() {
                imm.showSoftInput(edtAuthCode, 0);
            }
        }, 500);

        //发送验证码文字加下划线
        tvCodeSend.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The countdown starts on entry, so the send label stays disabled for the first 60
        // seconds.
        setAuthCodeCountDown();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void showCode(){
        try {
            //仅显示输入的数值
            for(int i=0;i<tvList.size();i++){
                tvList.get(i).setText("");
            }
            for(int i=0;i<codeList.size();i++){
                tvList.get(i).setText(codeList.get(i));
            }
            //输入后显示验证码并收起键盘
            if(codeList.size()==4){
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
        }catch (Exception e){
            GLog.log(e);
        }
    }

    @OnClick({R.id.global_imgv_back,R.id.input_auth_code_btn_confirm,R.id.input_auth_code_tv_send})
    public  void onClick(View v){
        switch (v.getId()){
            case R.id.global_imgv_back:
                finish();
                break;
            case R.id.input_auth_code_btn_confirm:
                // Sends the raw field text rather than codeList.
                presenterSendAuthCode.checkAuthCode(phoneNum,edtAuthCode.getText().toString(),mobileType);
                break;
            case R.id.input_auth_code_tv_send:
                //重新发送验证码
                presenterSendAuthCode.sendAuthCode(phoneNum,mobileType);
                setAuthCodeCountDown();
                break;
        }
    }

    private void setAuthCodeCountDown() {
        tvCodeSend.setEnabled(false);
        Message msg = handler.obtainMessage(MSG_SEND_CODE_TV_SECONDS_MINUS,60);
        handler.sendMessage(msg);
    }

    @Override
    public void sendAuthCodeSuccess() {
        ToastUtil.show("验证码已发送成功");
    }

    @Override
    public void sendAuthCodeFail(String msg, Throwable exception) {
        ToastUtil.show(msg);
    }

    @Override
    public void checkAuthCodeSuccess() {
        switch (mobileType){
            // Registers with sex 0, a random password and a nickname built from the last four
            // characters, e.g. a number ending 5678 gives 家长_5678; phoneNum needs at least four
            // characters for the substring.
            case 0:
                String nickName="家长_"+phoneNum.substring(phoneNum.length()-4,phoneNum.length());
                presenterRegister.doRegister(phoneNum,generateInitialPassword(),nickName,0);
                break;
            case 3:     //绑定手机
                presenterRegister.doBind(phoneNum);
                break;
            // Any other mobileType does nothing after a successful check.
            case 5:
                presenterAccountClose.accountClose();
                break;
        }
    }

    @Override
    public void checkAuthCodeFail(String msg, Throwable exception) {
        ToastUtil.show(msg);
    }

    /**
     * Builds 16 characters, each drawn independently by SecureRandom from a 56-character alphabet
     * that omits I, O, l, o, 0 and 1.
     */
    private static String generateInitialPassword() {
        final String chars = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(16);
        for (int i = 0; i < 16; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    @Override
    public void showLoading() {
        if(!progressDialog.isShowing())progressDialog.show();
    }

    @Override
    public void dismissLoading() {
        if(progressDialog.isShowing())progressDialog.dismiss();
    }

    @Override
    public void accountCloseSuccess() {
        // Opens AccountCloseActivity2, clears managingBabyDto on PluginApplication and broadcasts
        // an intent with action "finsh" to any receivers registered for it.
        Intent intent=new Intent(this,AccountCloseActivity2.class);
        startActivity(intent);
        finish();
        PluginApplication.managingBabyDto=null;
        Intent i = new Intent();
        i.setAction("finsh");
        sendBroadcast(i);
    }

    @Override
    public void accountCloseFail(String msg, Throwable exception) {
        ToastUtil.show(msg);
    }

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
        finish();
    }

    @Override
    public void bindPhoneSuccess() {
        // Records bind state 0 in VerifyCache before posting event 701 and moving to MainActivity.
        VerifyCache.savePhoneBind(0);
        OperateEvent operateEvent = new OperateEvent();
        operateEvent.setEventCode(701);
        EventBus.getDefault().post(operateEvent);
        Intent intent=new Intent(this,MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void bindPhoneFail(String msg, Throwable exception) {
        // The screen stays open; a new code can be requested only once the running countdown has
        // ended.
        ToastUtil.show(msg+"，请重新发送验证码");
    }

    @Override
    public void onUnCacheReqHandle(String obj, String id) {
        // Shows the raw object and id of any response the presenters pass back unhandled.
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
