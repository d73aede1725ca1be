/*
 * Shows a centred, frameless dialog whose confirm button closes it. onCreate sets the style before
 * the dialog is built, onCreateDialog stops outside touches from closing it, onCreateView inflates
 * the layout and attaches the click listener, and onStart, which runs once the dialog window
 * exists, sizes that window to 70% of the screen width with a light dim behind it.
 */
package com.solmenix.plan.module.myfamily.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.solmenix.plan.R;
import com.solmenix.plan.util.ScreenUtil;

public class InviteSuccessDialogFrgm extends DialogFragment {

    // ====================== 视图 ==========================
    Button btnCancel;
    Button btnConfirm;

    // ====================== 变量 ==========================
    Onclick onclick;

    // ====================== 对外暴露接口定义 =================
    public static InviteSuccessDialogFrgm getInstance() {
        InviteSuccessDialogFrgm frgm = new InviteSuccessDialogFrgm();
        return frgm;
    }

    // ====================== 系统回调接口 =====================
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUi();
        initHandler();
        // This takes effect because the dialog itself is built later, in onCreateDialog; the
        // frameless style with the transparent background theme lets the inflated layout supply
        // the whole appearance.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.TransparentBgDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is set here because onStart runs after onCreateDialog; the width is 70% of
        // the reported screen width, truncated by the cast, e.g. 1080 px gives 756 px.
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (ScreenUtil.getScreenWidth3(dialogWindow.getWindowManager()) * 0.7); // 宽度
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.2f; // 黑暗度
        dialogWindow.setAttributes(lp);
    }


    private void initHandler() {
        // Created on the thread running onCreate, so any message posted to it runs there;
        // handleMessage adds nothing to the default handling.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };
    }

    Handler handler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater temp = LayoutInflater.from(this.getActivity());
        // Inflating with a null parent drops the root's own layout params, so the window width set
        // in onStart decides the dialog's size.
        View rootView = temp.inflate(R.layout.dialog_frgm_invite_success, null);
        btnConfirm = rootView.findViewById(R.id.global_btn_confirm);


        onclick = new Onclick();
        btnConfirm.setOnClickListener(onclick);

        return rootView;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // 设置触摸屏幕非Dialog区域Dialog不消失
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }


    private void initUi() {

    }


    // ====================== 内部类 =========================
    class Onclick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Both ids lead to the same dismissal; a view with any other id falls through and
            // nothing happens.
            switch (v.getId()) {
                case R.id.global_btn_confirm:
                    getDialog().dismiss();
                    break;
                case R.id.global_btn_cancel:
                    getDialog().dismiss();
                    break;
            }
        }
    }
}
