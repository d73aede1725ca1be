/*
 * A centered, frameless dialog with two buttons that share one click listener: cancel finishes the
 * hosting activity and then dismisses the dialog, while confirm only dismisses it. Style is set in
 * onCreate, the layout and listener are wired in onCreateView, and the window's gravity, dim and
 * size are adjusted in onStart. Touching outside the dialog also dismisses it.
 */
package com.solmenix.plan.module.evaluate.ui;

import android.app.Activity;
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

public class CancelAssessDialogFrgm extends DialogFragment {
    Button btnCancel;
    Button btnConfirm;
    public  static CancelAssessDialogFrgm getInstance( ){
        CancelAssessDialogFrgm dialog = new CancelAssessDialogFrgm();
        return  dialog;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUi();
        initHandler();
        // setStyle only takes effect if called before onCreateDialog builds the dialog, which is
        // why it sits in onCreate.
        setStyle(STYLE_NO_FRAME, R.style.TransparentBgDialog);
    }

    private void initUi() {
    }

    private void initHandler() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog's window exists by onStart; attributes are edited on the returned object and
        // written back with setAttributes, or the changes are not applied.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;

        attributes.dimAmount = 0.2f;//调节灰色背景透明度[0-1]，默认0.5f
        window.setAttributes(attributes);
        // Wrap-content on both axes lets the layout's own size decide the dialog size instead of
        // the default dialog width.
        window.setLayout( ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params from XML are not applied
        // against any container.
        View inflaterView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_frgm_cancel_assess, null);
        btnCancel = (Button) inflaterView.findViewById(R.id.global_btn_cancel);
        btnConfirm= (Button) inflaterView.findViewById(R.id.global_btn_confirm);
        // One listener instance serves both buttons and tells them apart by view id.
        onclick = new Onclick();
        btnCancel.setOnClickListener(onclick);
        btnConfirm.setOnClickListener(onclick);
        return  inflaterView;
    }
    Onclick onclick;
    class Onclick implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                // Cancel casts getContext() to Activity, so the host must be an Activity;
                // finishing it closes the screen behind the dialog too.
                case  R.id.global_btn_cancel:
                    ((Activity)getContext()).finish();
                    getDialog().dismiss();
                    break;
                case  R.id.global_btn_confirm:
                    getDialog().dismiss();
                    break;
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);//点击外部消失
        return dialog;
    }
}
