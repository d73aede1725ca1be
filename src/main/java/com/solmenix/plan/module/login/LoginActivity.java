/*
 * Login screen that signs a user in with a phone number plus either a password or a verification
 * code, or through WeChat authorization. onClick checks the input and hands work to PresenterLogin
 * or PresenterSendAuthCode; results come back through the IViewLogin and IViewAuthCodeVerify
 * methods at the end of the class. The WeChat path has two steps: onClick sends an authorization
 * request through the IWXAPI, and the code that comes back later arrives as EventBus event 702,
 * which onRecBusEvent passes to doWxLogin. loginType selects both the visible input panel and the
 * credential that is sent, while a Handler counts down the send-code button once per second.
 */
package com.solmenix.plan.module.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.solmenix.plan.R;
import com.solmenix.plan.cache.CommonCache;
import com.solmenix.plan.cache.VerifyCache;
import com.solmenix.plan.module.base.BaseActivity;
import com.solmenix.plan.module.event.OperateEvent;
import com.solmenix.plan.module.login.bean.AccountDto;
import com.solmenix.plan.module.login.presenter.PresenterLogin;
import com.solmenix.plan.module.login.presenter.PresenterSendAuthCode;
import com.solmenix.plan.module.login.view.IViewAuthCodeVerify;
import com.solmenix.plan.module.login.view.IViewLogin;
import com.solmenix.plan.module.main.MainActivity;
import com.solmenix.plan.util.DateUtil;
import com.solmenix.plan.util.StringUtil;
import com.solmenix.plan.util.ToastUtil;
import com.solmenix.plan.util.UiUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//微信登录
//1.向微信请求code
//2.微信返回code
public class LoginActivity extends BaseActivity implements
        IViewLogin, IViewAuthCodeVerify {

    //界面布局Ui
    @BindView(R.id.statusBarView)
    View statusBarViewInXml;
    @BindView(R.id.login_ll_auth_code)
    LinearLayout llAuthCode;
    @BindView(R.id.login_edt_phone_num)
    EditText edtPhoneNum;
    @BindView(R.id.login_imgv_phone_num_del)
    ImageView imgvPhoneNum;
    @BindView(R.id.login_ll_password)
    LinearLayout llPassword;
    //验证码
    @BindView(R.id.login_edt_auth_code)
    EditText edtAuthCode;
    @BindView(R.id.login_btn_send_auth_code)
    Button btnSendAuthCode;
    //密码
    @BindView(R.id.login_edt_password)
    EditText edtPassword;
    @BindView(R.id.login_imgv_password_show)
    ImageView imgvPasswordShow;
    //登录方式切换
    @BindView(R.id.login_tv_type_password)
    TextView tvTypePassword;
    @BindView(R.id.login_rl_type_auth_code)
    RelativeLayout rlTypeAuthCode;

    //回调对象
    IWXAPI api;
    //功能操作
    PresenterLogin presenterLogin;
    PresenterSendAuthCode presenterSendAuthCode;
    //点击sendcode时，使用Handler进行文字的倒计时
    public static final int MSG_SEND_CODE_TV_SECONDS_MINUS = 100;//验证码秒数减一
    public static final int MSG_SEND_CODE_ENABLE = 200;//验证码按钮可用
    /**
     * Built in initData, so it exists before any click can post a countdown message.
     */
    Handler handler;

    public static final int TYPE_PASSWORD = 1001;

    public static final int TYPE_AUTH_CODE = 1002;
    /**
     * Only TYPE_PASSWORD and TYPE_AUTH_CODE change the panels in initUiWithLoginType; in onClick
     * any value other than TYPE_PASSWORD takes the verification-code branch.
     */
    int loginType = TYPE_PASSWORD;//1001为密码登录 1002为验证码登录
    /**
     * True while the password field shows plain text; only the eye icon click flips it.
     */
    boolean isShowPassword = false;

    //other
    ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding has to come before initData and initUi because initUi reads bound views. If
        // initAction calls finish(), onCreate still goes on to initWxApi, since finish does not
        // return early.
        ButterKnife.bind(this);
        initData();
        initUi();
        initAction();
        initWxApi();
    }

    //基础数据初始化
    private void initData() {
        presenterLogin = new PresenterLogin(this);
        presenterSendAuthCode = new PresenterSendAuthCode(this);
        // Countdown loop: each message carries the seconds left and posts the next one a second
        // later, until the value reaches 0.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // obj is unboxed before the what check, so every message sent to this handler has
                // to carry an Integer obj or this line throws.
                int seconds = (Integer) (msg.obj);
                switch (msg.what) {
                    case MSG_SEND_CODE_TV_SECONDS_MINUS:
                        if (seconds > 0) {
                            int newSeconds = seconds - 1;
                            Message newMsg = handler.obtainMessage
                                    (MSG_SEND_CODE_TV_SECONDS_MINUS, newSeconds);
                            sendMessageDelayed(newMsg, 1000);
                            // The label shows the value before it is decremented. Starting from
                            // 60: shows (60) and schedules 59, and so on until it shows (1) and
                            // schedules 0; the 0 message restores the label and re-enables the
                            // button, about 60 seconds after the click.
                            btnSendAuthCode.setText("重新获取(" + seconds + ")");
                        } else {
                            btnSendAuthCode.setText("发送验证码");
                            btnSendAuthCode.setEnabled(true);
                        }
                        break;
                }
            }
        };
    }

    //界面初始化
    private void initUi() {
        // Sizes the spacer view to the status bar height reported by UiUtil, so content begins
        // below the status bar.
        statusBarViewInXml.getLayoutParams().height = UiUtil.getStatusBarHeight2(this);
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("数据加载中，请稍候.....");
        // Not cancelable, so the back key cannot dismiss it while a request runs.
        loadingDialog.setCancelable(false);
        //登录类型界面
        initUiWithLoginType();
    }

    private void initWxApi() {
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", true);
    }

    private void initAction() {
        // A saved login skips this screen completely; it runs after initUi, so the views are
        // already set up.
        if (VerifyCache.isLogin()) {//已经登录则直接进入主页
            startActivity(new Intent(this, MainActivity.class));
            finish();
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

    //根据loginType显示密码登录或者验证码登录
    private void initUiWithLoginType() {
        // Password mode shows the password panel and the link to code login; code mode does the
        // reverse. The two links swap, so only the link to the other mode is visible.
        if (loginType == TYPE_PASSWORD) {
            llPassword.setVisibility(View.VISIBLE);
            llAuthCode.setVisibility(View.GONE);
            tvTypePassword.setVisibility(View.GONE);
            rlTypeAuthCode.setVisibility(View.VISIBLE);
        } else if (loginType == TYPE_AUTH_CODE) {
            llPassword.setVisibility(View.GONE);
            llAuthCode.setVisibility(View.VISIBLE);
            tvTypePassword.setVisibility(View.VISIBLE);
            rlTypeAuthCode.setVisibility(View.GONE);
        }
    }

    //点击事件
    @OnClick({R.id.login_btn_login, R.id.login_imgv_wx_login, R.id
            .login_tv_wx_login, R.id.login_imgv_phone_num_del, R.id
            .login_tv_type_password, R.id.login_tv_type_auth_code, R.id
            .login_btn_send_auth_code, R.id.login_imgv_password_show, R.id
            .login_tv_register})
    public void onClick(View view) {
        switch (view.getId()) {
            //注册
            case R.id.login_tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            //登录
            case R.id.login_btn_login:
                String phoneNum = edtPhoneNum.getText().toString();
                String password = edtPassword.getText().toString();
                String authcode = edtAuthCode.getText().toString();
                // The same checks are repeated for the send-code button: the number must be
                // non-empty and exactly 11 characters long; the characters themselves are not
                // checked.
                if (StringUtil.isEmpty(phoneNum)) {
                    ToastUtil.show("手机号码不能为空");
                    return;
                }
                if (phoneNum.length() != 11) {
                    ToastUtil.show("请输入正确的手机号码");
                    return;
                }
                if (loginType == TYPE_PASSWORD) {
                    if (StringUtil.isEmpty(password)) {
                        ToastUtil.show("密码不能为空");
                        return;
                    }
                    // Only the credential for the current mode is sent; the other one is blanked,
                    // so text left in a hidden field never reaches doLogin.
                    authcode = "";
                } else {
                    if (StringUtil.isEmpty(authcode)) {
                        ToastUtil.show("验证码不能为空");
                        return;
                    }
                    password = "";
                }
                presenterLogin.doLogin(phoneNum, password, authcode);
                break;
            //微信登录,这里是先向用户请求登录信息接着在微信界面登录授权
            case R.id.login_imgv_wx_login:
            case R.id.login_tv_wx_login:
                // Step one of WeChat login: asks the WeChat app for user-info authorization; the
                // resulting code comes back through EventBus as event 702.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                api.sendReq(req);
                break;
            //del
            case R.id.login_imgv_phone_num_del:
                edtPhoneNum.setText("");
                break;
            //验证码登录
            case R.id.login_tv_type_auth_code:
                loginType = TYPE_AUTH_CODE;
                initUiWithLoginType();
                break;
            case R.id.login_tv_type_password:
                loginType = TYPE_PASSWORD;
                initUiWithLoginType();
                break;
            case R.id.login_btn_send_auth_code:
                phoneNum = edtPhoneNum.getText().toString();
                authcode = edtAuthCode.getText().toString();
                if (StringUtil.isEmpty(phoneNum)) {
                    ToastUtil.show("手机号码不能为空");
                    return;
                }
                if (phoneNum.length() != 11) {
                    ToastUtil.show("请输入正确的手机号码");
                    return;
                }
                // Disabled before the countdown starts and re-enabled only by the handler when it
                // reaches 0, so whatever sendAuthCode reports, the button stays locked for the
                // full countdown.
                btnSendAuthCode.setEnabled(false);
                Message msg = handler.obtainMessage
                        (MSG_SEND_CODE_TV_SECONDS_MINUS, 60);
                handler.sendMessage(msg);
                presenterSendAuthCode.sendAuthCode(phoneNum, 1);
                break;
            case R.id.login_imgv_password_show:
                // Hidden mode uses text class plus password variation; visible mode sets the
                // visible-password variation. The icon's selected state follows the mode.
                if (isShowPassword) {//隐藏
                    isShowPassword = false;
                    edtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    imgvPasswordShow.setSelected(false);
                } else {//显示
                    isShowPassword = true;
                    edtPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    imgvPasswordShow.setSelected(true);
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times in one lifetime, and EventBus throws when an
        // already-registered subscriber registers again, so the registration is checked first.
        if (!EventBus.getDefault().isRegistered((this))) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecBusEvent(OperateEvent event) {
        switch (event.eventCode) {
            // Event 701 closes this screen; event 702 carries the authorization code as a String
            // in its object and starts the server-side WeChat login.
            case 701:
                finish();
                break;
            //微信授权返回的code
            case 702:
                String code = (String) event.getObject();
                presenterLogin.doWxLogin(code);
                break;
        }
    }


    @Override
    public void showLoading() {
        // The isShowing checks make showLoading and dismissLoading safe to call repeatedly in any
        // order.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void dismissLoading() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void checkAuthCodeSuccess() {
    }

    @Override
    public void checkAuthCodeFail(String errorMessage, Throwable e) {
    }

    @Override
    public void sendAuthCodeSuccess() {
        ToastUtil.show("验证码已发送");

    }

    @Override
    public void sendAuthCodeFail(String errorMessage, Throwable e) {
        ToastUtil.show(errorMessage);
    }


    @Override
    public void loginSuccess() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        ToastUtil.show("登录成功");
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void loginFail(String errorMessage, Throwable e) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        ToastUtil.show(errorMessage);
    }

    @Override
    public void wxLoginSuccess(AccountDto account) {
        ToastUtil.show("微信登录成功");
        // When getBindMobilePhone() returns 1, a bind prompt is shown unless one was recorded and
        // afterAWeekTime reports false for it. A stored time of 0 counts as never prompted, so the
        // user goes to BindActivity.
        if (account.getBindMobilePhone() == 1) {
            long lastTime = CommonCache.getBindPhoneTipsTime();
            if (lastTime != 0 && !DateUtil.afterAWeekTime(lastTime)) {//如果没有过一个星期时，直接进入主页
                startActivity(new Intent(this, MainActivity.class));
                finish();
            } else {
                // This screen is not finished here, unlike the other branches, so it stays under
                // BindActivity in the back stack.
                startActivity(new Intent(this, BindActivity.class));
            }
        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    public void wxLoginFail(String errorMessage, Throwable e) {

    }

    @Override
    public void onUnCacheReqHandle(String resTag, String content) {
        ToastUtil.show("未处理返回:" + resTag + "," + content);
    }

    @Override
    public void toast(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered only here, not in onStop, so events still arrive while the screen is
        // stopped.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
