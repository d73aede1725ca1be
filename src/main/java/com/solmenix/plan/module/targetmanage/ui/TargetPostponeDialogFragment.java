/*
 * A centered dialog where the user picks how many days to postpone the plans whose ids were passed
 * to setFlagIds. The caller builds it with getInstance, sets the ids and an optional
 * callerListener, and shows it. onCreate makes the PresenterTargetOperate with this fragment as
 * its view, together with the progress dialog, onCreateView wires the minus, plus, cancel and
 * confirm buttons, and onStart sizes the window. Confirm sends the ids and day count to
 * postponeTarget. On success the presenter calls targetPostponeSuccess, which closes the dialog
 * and tells the caller; a failure is toasted. The other operation callbacks do nothing here.
 */
package com.solmenix.plan.module.targetmanage.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.solmenix.plan.R;
import com.solmenix.plan.module.addtarget.presenter.PresenterTargetOperate;
import com.solmenix.plan.module.addtarget.view.IViewTargetOperate;
import com.solmenix.plan.module.plan.bean.TargetDto;
import com.solmenix.plan.util.GLog;
import com.solmenix.plan.util.ScreenUtil;
import com.solmenix.plan.util.StringUtil;
import com.solmenix.plan.util.ToastUtil;

/**计划延期对话框：选延期天数，延期成功后通知调用方*/
public class TargetPostponeDialogFragment extends DialogFragment implements IViewTargetOperate {
    public TargetPostponeDialogFragment() {
    }

    PresenterTargetOperate presenterTargetOperate;
    ProgressDialog spinerPD;
    EditText edtDays;

    //要延期的计划 id，以逗号分隔
    String flagIds;
    //调用方，延期成功后回调
    IViewTargetOperate callerListener;

    /**
     * Nothing goes into arguments; the ids and listener live only in fields set through the
     * setters after creation.
     */
    public static TargetPostponeDialogFragment getInstance() {
        return new TargetPostponeDialogFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenterTargetOperate = new PresenterTargetOperate(this);
        spinerPD = new ProgressDialog(getActivity());
        spinerPD.setMessage("数据请求中，请稍候...");
        spinerPD.setCanceledOnTouchOutside(false);
        // setStyle has to run before onCreateDialog builds the dialog, which is why it is called
        // here in onCreate.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.TransparentBgDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        int width = ScreenUtil.getScreenWidth3(window.getWindowManager());
        // Width is 70% of the screen; for example a 1080 px screen gives a 756 px dialog.
        wlp.width = (int) (width * 0.7);
        wlp.gravity = Gravity.CENTER;
        wlp.dimAmount = 0.2f;
        window.setAttributes(wlp);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the window size set in onStart governs the width rather
        // than the layout root's params.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_frgm_target_postpone, null);
        edtDays = (EditText) view.findViewById(R.id.dialog_target_postpone_edt_days);
        Onclick onclick = new Onclick();
        view.findViewById(R.id.dialog_target_postpone_tv_minus).setOnClickListener(onclick);
        view.findViewById(R.id.dialog_target_postpone_tv_add).setOnClickListener(onclick);
        view.findViewById(R.id.dialog_target_postpone_btn_cancel).setOnClickListener(onclick);
        view.findViewById(R.id.dialog_target_postpone_btn_confirm).setOnClickListener(onclick);
        return view;
    }

    @Override
    public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Tapping outside the dialog does not close it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    class Onclick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_target_postpone_tv_minus:
                case R.id.dialog_target_postpone_tv_add:
                    try {
                        // Text that is not a number throws and is logged, leaving the field
                        // unchanged.
                        int days = Integer.valueOf(edtDays.getText().toString());
                        days += v.getId() == R.id.dialog_target_postpone_tv_add ? 1 : -1;
                        // Values below 1 are never written: "1" with minus gives 0 and the field
                        // stays "1", while "3" with plus becomes "4".
                        if (days >= 1) {
                            edtDays.setText(String.valueOf(days));
                        }
                    } catch (Exception e) {
                        GLog.log(e);
                    }
                    break;
                case R.id.dialog_target_postpone_btn_cancel:
                    getDialog().dismiss();
                    break;
                case R.id.dialog_target_postpone_btn_confirm:
                    String days = edtDays.getText().toString();
                    // Empty text or a value below 1 shows a prompt and returns before any request
                    // is sent.
                    if (StringUtil.isEmpty(days) || Integer.valueOf(days) < 1) {
                        ToastUtil.show("请填写延期天数");
                        return;
                    }
                    // The presenter drives showLoading and dismissLoading around the request and
                    // answers through targetPostponeSuccess or targetPostponeFail.
                    presenterTargetOperate.postponeTarget(flagIds, Integer.valueOf(days));
                    break;
            }
        }
    }

    @Override
    public void targetPostponeSuccess() {
        // The dialog closes before the caller is told, and the caller is told only when a listener
        // was set.
        getDialog().dismiss();
        if (callerListener != null) {
            callerListener.targetPostponeSuccess();
        }
    }

    @Override
    public void targetPostponeFail(String errMsg, Throwable throwable) {
        ToastUtil.show(errMsg);
    }

    @Override
    public void addTargetSuccess(TargetDto targetDto) {
    }

    @Override
    public void updateTargetSuccess(TargetDto targetDto, int entryPosition) {
    }

    @Override
    public void stopTargetSuccess() {
    }

    @Override
    public void addTargetFail(String errMsg, Throwable throwable) {
    }

    @Override
    public void updateTargetFail(String errMsg, Throwable throwable) {
    }

    @Override
    public void stopTargetFail(String errMsg, Throwable throwable) {
    }

    @Override
    public void showLoading() {
        if (!spinerPD.isShowing()) {
            spinerPD.show();
        }
    }

    @Override
    public void dismissLoading() {
        if (spinerPD.isShowing()) {
            spinerPD.dismiss();
        }
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    @Override
    public void onUnCacheReqHandle(String msgCode, String msg) {
        ToastUtil.show("未处理的返回值：" + msgCode);
    }

    @Override
    public void toast(String msg) {
        ToastUtil.show(msg);
    }

    public void setFlagIds(String flagIds) {
        this.flagIds = flagIds;
    }

    public void setCallerListener(IViewTargetOperate callerListener) {
        this.callerListener = callerListener;
    }
}
