/*
 * Lets the user set a new password by typing it twice, checking both entries locally before
 * passing the first one to PresenterPasswordOperate.modifyPassword. The presenter reports back
 * through the IViewPasswordOperate callbacks, which toggle a progress dialog and show toasts. Each
 * password field has an eye icon that switches the field between masked and visible text, and a
 * boolean per field tracks the current mode. ButterKnife.bind must run after setContentView and
 * before initUi touches any bound view.
 */
package com.solmenix.plan.module.setting;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solmenix.plan.R;
import com.solmenix.plan.module.base.BaseActivity;
import com.solmenix.plan.module.setting.presenter.PresenterPasswordOperate;
import com.solmenix.plan.module.setting.view.IViewPasswordOperate;
import com.solmenix.plan.util.StringUtil;
import com.solmenix.plan.util.ToastUtil;
import com.solmenix.plan.util.UiUtil;

public class PasswordModifyActivity extends BaseActivity implements IViewPasswordOperate {

    @BindView(R.id.statusBarView)
        View statusBarViewInXml;
    @BindView(R.id.global_toolbar_tv_title)
        TextView tvToolbarTitle;
    @BindView(R.id.password_modify_edt_password)
        EditText edtPassword;
    @BindView(R.id.password_modify_edt_password2)
        EditText edtPassword2;
    @BindView(R.id.password_modify_imgv_password_show)
        ImageView imgvPasswordShow;
    @BindView(R.id.password_modify_imgv_password_show2)
        ImageView imgvPasswordShow2;

    /**
     * Created in initData with this activity as its view, so the presenter's callbacks land in the
     * methods below.
     */
    PresenterPasswordOperate presenterPasswordOperate;
    ProgressDialog progressDialog;

    /**
     * false means the field is masked; each icon click flips its flag and changes the matching
     * field's input type together.
     */
    boolean isShowPassword = false;
    boolean isShowPassword2 = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_modify);
        ButterKnife.bind(this);
        initData();
        initUi();
    }

    private void initData() {
        presenterPasswordOperate = new PresenterPasswordOperate(this);
    }

    private void initUi() {
        // Sizes the placeholder view to the status bar height so the toolbar sits below the status
        // bar.
        statusBarViewInXml.getLayoutParams().height = UiUtil.getStatusBarHeight2(this);
        tvToolbarTitle.setText("密码修改");
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("数据加载中，请稍候......");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @OnClick({R.id.global_imgv_back, R.id.password_modify_btn_confirm,
            R.id.password_modify_imgv_password_show, R.id.password_modify_imgv_password_show2})
        public void onClick(View v) {
        // Both texts are read on every click, including back and the eye icons, although only the
        // confirm branch uses them.
        String password = edtPassword.getText().toString();
        String password2 = edtPassword2.getText().toString();
        switch (v.getId()) {
            case R.id.global_imgv_back:
                finish();
                break;
            case R.id.password_modify_btn_confirm:
                // The checks run in order, and the first failure shows its toast and stops. For
                // example, "abc12" fails the length check on the first field, while "abcdef" and
                // "abcdeg" pass both length checks and fail only at the mismatch check.
                if (StringUtil.isEmpty(password)) {
                    ToastUtil.show("请输入6位及以上的密码");
                    return;
                }
                if (password.length() < 6) {
                    ToastUtil.show("请输入6位及以上的密码");
                    return;
                }
                if (StringUtil.isEmpty(password2)) {
                    ToastUtil.show("请输入6位及以上的确认密码");
                    return;
                }
                if (password2.length() < 6) {
                    ToastUtil.show("请输入6位及以上的确认密码");
                    return;
                }
                if (!password.equals(password2)) {
                    ToastUtil.show("密码和确认密码不一致");
                    return;
                }
                // Only the first entry is sent, since at this point it equals the second.
                presenterPasswordOperate.modifyPassword(password);
                break;
            case R.id.password_modify_imgv_password_show:
                if (isShowPassword) {
                    isShowPassword = false;
                    // Back to masked: the text class combined with the password variation hides
                    // the characters.
                    edtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    imgvPasswordShow.setSelected(false);
                } else {
                    isShowPassword = true;
                    edtPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    // The icon's selected state mirrors the visible mode.
                    imgvPasswordShow.setSelected(true);
                }
                break;
            case R.id.password_modify_imgv_password_show2:
                if (isShowPassword2) {
                    isShowPassword2 = false;
                    edtPassword2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    imgvPasswordShow2.setSelected(false);
                } else {
                    isShowPassword2 = true;
                    edtPassword2.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    imgvPasswordShow2.setSelected(true);
                }
                break;
        }
    }

    @Override
        public void showLoading() {
        // These guards stop repeated show or dismiss calls from the presenter from acting twice on
        // the same dialog.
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
        public void modifyPasswordSuccess() {
        ToastUtil.show("密码修改成功");
    }

    @Override
        public void modifyPasswordFail(String httpCode, Throwable throwable) {
        // The code string itself is shown as the toast text; the throwable is not displayed.
        ToastUtil.show(httpCode);
    }

    @Override
        public void onUnCacheReqHandle(String url, String msg) {
        // Only the url is appended to the message; the msg argument is not shown.
        ToastUtil.show("未捕获的异常" + url);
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
