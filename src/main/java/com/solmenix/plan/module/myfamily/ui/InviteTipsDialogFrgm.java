/*
 * Shows a centred, frameless tip dialog whose text comes from the "msg" argument and whose confirm
 * button closes it. The caller must set arguments before the fragment is shown, because
 * onCreateView reads them without a null check. Lifecycle order matters: onCreate sets the style,
 * onCreateDialog builds the dialog and blocks outside-touch dismissal, onCreateView fills the text
 * and wires the button, and onStart sizes the window to 70% of the screen width with a light dim.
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
import android.widget.TextView;

import com.solmenix.plan.R;
import com.solmenix.plan.module.award.bean.HExAwardVo;
import com.solmenix.plan.module.award.presenter.PresenterAwardOperate;
import com.solmenix.plan.util.ScreenUtil;

import java.util.List;

public class InviteTipsDialogFrgm extends DialogFragment {

    // ====================== 视图 ==========================
    Button btnCancel;
    Button btnConfirm;
    TextView tvMsg;

    // ====================== 变量 ==========================
    Onclick onclick;



    PresenterAwardOperate presenterAwardOperate;
    List<HExAwardVo> dataList;

    /**
     * Caller-set position that defaults to 0; it only goes in through setIndex and comes back out
     * through getIndex.
     */
    int index = 0;


    // ====================== 对外暴露接口定义 =================
    public static InviteTipsDialogFrgm getInstance() {
        InviteTipsDialogFrgm frgm = new InviteTipsDialogFrgm();
        return frgm;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    // ====================== 系统回调接口 =====================
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUi();
        initHandler();
        // Must run before onCreateDialog builds the dialog, which is why it sits in onCreate.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.TransparentBgDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs after the dialog exists, so the window is available; e.g. a 720 px wide
        // screen yields a 504 px dialog.
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (ScreenUtil.getScreenWidth3(dialogWindow.getWindowManager()) * 0.7); // 宽度
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.2f; // 黑暗度
        dialogWindow.setAttributes(lp);
    }


    private void initHandler() {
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
        // Precondition: arguments must be set, or args is null and this throws a
        // NullPointerException; a missing "msg" key gives null, and the text view then shows
        // nothing.
        Bundle args = getArguments();
        String msg = args.getString("msg");
        // A null parent means the root's layout params are ignored; width comes from onStart
        // instead.
        View rootView = temp.inflate(R.layout.dialog_frgm_invite_tips, null);
        tvMsg = rootView.findViewById(R.id.dialog_frgm_invite_tv_msg);
        tvMsg.setText(msg);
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
        // Only touches outside are blocked; the fragment's cancelable flag is left alone.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }


    private void initUi() {

    }


    // ====================== 内部类 =========================
    class Onclick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Confirm and cancel ids both dismiss; any other id does nothing.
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
