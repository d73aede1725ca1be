/*
 * Shows a centered, frameless dialog with cancel and confirm buttons. Confirm opens the permission
 * settings through PermissionUtil before dismissing, and cancel only dismisses. The style is set
 * in onCreate, the layout and the shared click listener in onCreateView, and the window width and
 * dim in onStart, once the dialog window exists.
 */
package com.solmenix.plan.module.main;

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

import com.solmenix.plan.R;
import com.solmenix.plan.util.PermissionUtil;
import com.solmenix.plan.util.ScreenUtil;

public class NoticePermTipsDialogFrgm extends DialogFragment {
    Button btnCancel;
    Button btnConfirm;
    /**
     * Defaults to 0 and changes only through setIndex.
     */
    int index = 0;

    Onclick onclick;



    public static NoticePermTipsDialogFrgm getInstance() {
        NoticePermTipsDialogFrgm dialog = new NoticePermTipsDialogFrgm();
        return dialog;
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
        // setStyle takes effect only if it runs before the dialog is created, which calling it
        // from onCreate ensures.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.TransparentBgDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // By onStart the dialog's window exists, so its layout attributes can be changed here.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Sets the width to 80% of the screen width, truncated by the cast; for example, 1080 px
        // gives 864.
        lp.width = (int) (ScreenUtil.getScreenWidth3(window.getWindowManager()) * 0.8);
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.2f;
        window.setAttributes(lp);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout parameters are not applied, so
        // onStart sets the window width.
        LayoutInflater mInflater = LayoutInflater.from(getActivity());
        View view = mInflater.inflate(R.layout.dialog_frgm_notice, null);
        btnCancel = (Button) view.findViewById(R.id.global_btn_cancel);
        btnConfirm = (Button) view.findViewById(R.id.global_btn_confirm);
        // One listener instance serves both buttons and branches on the view id.
        onclick = new Onclick();

        btnCancel.setOnClickListener(onclick);
        btnConfirm.setOnClickListener(onclick);
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // 触摸屏幕的时候不关闭
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }


    class Onclick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.global_btn_cancel:
                    getDialog().dismiss();
                    break;
                case R.id.global_btn_confirm:
                    // Opens the settings before dismissing; clicks from any other id are ignored.
                    PermissionUtil.openPermissionSetting(getContext());
                    getDialog().dismiss();
                    break;
            }
        }
    }

    private void initUi() {


    }
}
