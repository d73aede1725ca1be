/*
 * Shows a small centred confirmation dialog for cancelling one plan, built as a support
 * DialogFragment. The caller creates it through getInstance and must pass in a PlanVo and a
 * PresenterPlanOperate through the setters before the user presses confirm. Without both, confirm
 * only closes the dialog. The cancel button dismisses the dialog, while confirm asks the presenter
 * to finish the plan with the argument -2 and leaves the dialog open. Window size, gravity and dim
 * are set in onStart, after the frameless transparent style chosen in onCreate has been applied.
 */
package com.solmenix.plan.module.plan.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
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
import com.solmenix.plan.module.plan.bean.PlanVo;
import com.solmenix.plan.module.plan.presenter.PresenterPlanOperate;
import com.solmenix.plan.util.ScreenUtil;

/**
 * 取消计划的确认对话框
 */
public class CancelPlanDialogFrgm extends DialogFragment {
    PlanVo planVo;
    Button btnCancel;
    Button btnConfirm;
    Onclick onclick;
    Handler handler;

    ProgressDialog spinerPD;
    /**
     * view层更改计划状态的控制能力
     */
    PresenterPlanOperate presenterPlanOperate;

    /**
     * Takes no arguments; the plan and presenter are supplied afterwards through setPlanVo and
     * setPresenterPlanOperate.
     */
    public static CancelPlanDialogFrgm getInstance() {
        CancelPlanDialogFrgm cdf = new CancelPlanDialogFrgm();
        return cdf;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUi();
        initHandler();
        // setStyle only takes effect if it is called before onCreateDialog builds the dialog,
        // which is why it sits in onCreate.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.TransparentBgDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is 70% of the screen width, truncated to an int; on a 1080 px wide screen this
        // gives 756 px.
        params.width = (int) (ScreenUtil.getScreenWidth3(window.getWindowManager()) * 0.7);
        params.gravity = Gravity.CENTER;
        // Light dimming behind the dialog, on the 0..1 scale where 0 leaves the background
        // undimmed.
        params.dimAmount = 0.2f;
        window.setAttributes(params);
    }

    private void initUi() {
        spinerPD = new ProgressDialog(getActivity());
        spinerPD.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        spinerPD.setCancelable(true);
        spinerPD.setCanceledOnTouchOutside(false);
    }

    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout size attributes are not applied; the
        // window size comes from onStart instead.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_frgm_cancel_target, null);
        btnCancel = (Button) v.findViewById(R.id.global_btn_cancel);
        btnConfirm = (Button) v.findViewById(R.id.global_btn_confirm);
        onclick = new Onclick();
        btnCancel.setOnClickListener(onclick);
        btnConfirm.setOnClickListener(onclick);
        return v;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog v = super.onCreateDialog(savedInstanceState);
        //设置点击空白处是否关闭对话框false不关闭
        v.setCanceledOnTouchOutside(false);
        return v;
    }

    class Onclick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.global_btn_cancel:
                    CancelPlanDialogFrgm.this.getDialog().dismiss();
                    break;
                case R.id.global_btn_confirm:
                    // Without a plan or a presenter there is nothing to act on, so confirm falls
                    // back to just closing the dialog.
                    if (presenterPlanOperate == null || planVo == null) {
                        CancelPlanDialogFrgm.this.getDialog().dismiss();
                        break;
                    }
                    // The dialog is not dismissed on this path; the presenter call is the only
                    // action taken.
                    presenterPlanOperate.finishPlan(planVo.getPlanId(), -2);
                    break;
            }
        }
    }

    public PresenterPlanOperate getPresenterPlanOperate() {
        return presenterPlanOperate;
    }

    public void setPresenterPlanOperate(PresenterPlanOperate presenterPlanOperate) {
        this.presenterPlanOperate = presenterPlanOperate;
    }

    public PlanVo getPlanVo() {
        return planVo;
    }

    public void setPlanVo(PlanVo planVo) {
        this.planVo = planVo;
    }
}
