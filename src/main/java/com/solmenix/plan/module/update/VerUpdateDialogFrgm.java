/*
 * Dialog fragment that shows the details of an available app update and asks the user whether to
 * install it. The caller must call setUpdateInfo and setOnUpdateListener before the dialog is
 * shown, because onCreateView copies the version, size, date and notes into the text views only
 * once, when the view is built. onStart then sizes the window to 80% of the screen width, centres
 * it and dims what lies behind it. Cancel dismisses the dialog. Confirm passes the same UpdateInfo
 * to the listener and then dismisses it. Touching outside the dialog does not close it.
 */
package com.solmenix.plan.module.update;

import android.app.Dialog;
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
import android.widget.Button;
import android.widget.TextView;

import com.solmenix.plan.R;
import com.solmenix.plan.module.update.bean.UpdateInfo;
import com.solmenix.plan.util.ScreenUtil;

public class VerUpdateDialogFrgm extends DialogFragment {
    TextView tvVer,tvSize,tvDate,tvIntro;
    Button btnCancel,btnConfirm;
    Onclick onclick;
    OnUpdateListener onUpdateListener;
    UpdateInfo updateInfo;
    int index=0;

    public static VerUpdateDialogFrgm getInstance(){
        return new VerUpdateDialogFrgm();
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUi();
        // setStyle has to run before the dialog is built in onCreateDialog, so it is called from
        // onCreate; a later call would not affect the dialog already created.
        setStyle(STYLE_NO_FRAME,R.style.TransparentBgDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        //设置布局大小和位置
        Window dialogWindow = getDialog().getWindow();
        // getDialog() is non-null here because onCreateDialog has already run by onStart, and the
        // window attributes must be set after the window exists.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is 80% of the screen width, e.g. 1080 px gives 864 px. Height is left as it is
        // in the attributes.
        lp.width= (int) (ScreenUtil.getScreenWidth3(dialogWindow.getWindowManager())*0.8);
        lp.gravity = Gravity.CENTER;
        lp.dimAmount=0.2f;
        dialogWindow.setAttributes(lp);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's XML layout params are not applied, so the
        // dialog width comes from onStart instead.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_frgm_ver_update,null);
        tvVer = (TextView) view.findViewById(R.id.dialog_ver_tv_ver);
        tvSize= (TextView) view.findViewById(R.id.dialog_ver_tv_size);
        tvDate= (TextView) view.findViewById(R.id.dialog_ver_tv_date);
        tvIntro= (TextView) view.findViewById(R.id.dialog_ver_tv_intro);

        // If updateInfo is still null when the view is built, the text views keep their layout
        // defaults, and a later setUpdateInfo does not refresh them.
        if (updateInfo != null) {
            tvVer.setText("V"+updateInfo.getVerName());
            // Converts bytes to megabytes with two decimals by truncating integer division:
            // 5,500,000 bytes times 100 is 550,000,000, divided by 1,048,576 gives 524 as a long,
            // and dividing by 100f gives 5.24, shown as "5.24M".
            float temp = updateInfo.getFileSize()*100l/1048576l/100f;
            tvSize.setText(temp+"M");
            tvDate.setText(updateInfo.getLastUpdate());
            tvIntro.setText(updateInfo.getVerIntro());
        }


        btnCancel = (Button) view.findViewById(R.id.global_btn_cancel);
        btnConfirm = (Button) view.findViewById(R.id.global_btn_confirm);
        onclick = new Onclick();
        btnCancel.setOnClickListener(onclick);
        btnConfirm.setOnClickListener(onclick);
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog= super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);//点击其他区域dialog不消失

        return dialog;
    }

    private void initUi(){

    }

    public UpdateInfo getUpdateInfo() {
        return updateInfo;
    }

    public void setUpdateInfo(UpdateInfo updateInfo) {
        this.updateInfo = updateInfo;
    }

    public OnUpdateListener getOnUpdateListener() {
        return onUpdateListener;
    }

    public void setOnUpdateListener(OnUpdateListener onUpdateListener) {
        this.onUpdateListener = onUpdateListener;
    }

    /**
     * One listener serves both buttons and chooses the action by view id.
     */
    class Onclick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.global_btn_cancel:
                    getDialog().dismiss();
                    break;
                case R.id.global_btn_confirm:
                    // With no listener set, confirm does nothing and the dialog stays open.
                    if (onUpdateListener!=null){
                        onUpdateListener.onUpdate(updateInfo);
                        getDialog().dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Receives the UpdateInfo the dialog was showing when the user confirmed.
     */
    public interface OnUpdateListener{
        void onUpdate(UpdateInfo updateInfo);
    }
}
