/*
 * Modal dialog with a single confirm button that closes it and finishes the host activity.
 * onCreate sets a frameless style before the dialog exists, onCreateDialog stops outside taps from
 * closing it, onCreateView wires the button, and onStart sizes the window once it is attached.
 */
package com.solmenix.plan.module.plan;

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
import com.solmenix.plan.util.ScreenUtil;

public class TimeUpDialogFragment extends DialogFragment {

    Button btnConfirm;
    public int index;
    Onclick onclick;

    /**
     * Plain factory; no arguments are set, so nothing has to be restored.
     */
    public static TimeUpDialogFragment getInstance(){

        TimeUpDialogFragment f = new TimeUpDialogFragment();

        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();
        initUi();
        initHandler();
        // setStyle has to run before onCreateDialog, which comes after onCreate, for the style to
        // take effect.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.TransparentBgDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is 70% of the value from ScreenUtil.getScreenWidth3, truncated, e.g. 1080 gives
        // 756; a dimAmount of 0.2 lightly darkens the screen behind.
        params.width = (int) (ScreenUtil.getScreenWidth3(window.getWindowManager())*0.7);
        params.gravity = Gravity.CENTER;
        params.dimAmount = 0.2f;
        window.setAttributes(params);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // With a null root the layout's own root width and height are not applied; the width set
        // in onStart decides the size.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_frgm_time_up,null);
        btnConfirm = view.findViewById(R.id.dialog_flag_time_up_btn_confirm);
        onclick = new Onclick();
        btnConfirm.setOnClickListener(onclick);
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Only outside touches are blocked; cancelable is left as it is, so the Back key can still
        // close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private void initData(){

    }

    private void initHandler(){

    }

    private void initUi(){

    }

    class Onclick implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.dialog_flag_time_up_btn_confirm:
                    // The dialog is dismissed before the activity finishes, closing both the
                    // dialog and the screen that showed it.
                    getDialog().dismiss();
                    getActivity().finish();
                    break;
            }

        }
    }

}
