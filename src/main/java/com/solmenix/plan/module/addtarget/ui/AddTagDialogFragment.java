/*
 * Shows a frameless, centred dialog where the user types a new tag name and then closes or
 * confirms. Confirming checks that the name is neither empty nor longer than 20 characters, passes
 * it to the TagOperateListener set by the caller, and dismisses the dialog; no request is sent
 * from here. Setup follows the lifecycle: the style is set in onCreate, views and click routing in
 * onCreateView, and window size and dimming in onStart.
 */
package com.solmenix.plan.module.addtarget.ui;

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
import android.widget.EditText;
import android.widget.ImageView;

import com.solmenix.plan.R;
import com.solmenix.plan.module.addtarget.interf.TagOperateListener;
import com.solmenix.plan.util.ScreenUtil;
import com.solmenix.plan.util.StringUtil;
import com.solmenix.plan.util.ToastUtil;

/**添加标签对话框*/
public class AddTagDialogFragment extends DialogFragment {
    /**
     * A public no-argument constructor is kept because the framework re-creates fragments through
     * it when restoring state.
     */
    public AddTagDialogFragment() {
    }

    Handler handler;
    Onclick onclick;

    EditText edtFlagName;

    ProgressDialog spinerPD;
    TagOperateListener operateListener;

    ImageView imgvClose;
    ImageView imgvConfirm;

    public static AddTagDialogFragment getInstance() {
        return new AddTagDialogFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUi();
        initHandler();
        // The style must be set before the framework builds the dialog in onCreateDialog, which is
        // why it is applied here in onCreate.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.TransparentBgDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists only after onCreateDialog has run, so sizing is done here
        // rather than in onCreate.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        WindowManager m = window.getWindowManager();
        int width = ScreenUtil.getScreenWidth3(m);
        // The dialog takes 70% of the reported screen width, e.g. 1080 px gives 756 px; the int
        // cast drops any fraction.
        wlp.width = (int)(width * 0.7);
        wlp.gravity = Gravity.CENTER;
        wlp.dimAmount = 0.2f;
        window.setAttributes(wlp);
    }

    private void initUi(){
        spinerPD = new ProgressDialog(getActivity());
        spinerPD.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        spinerPD.setCancelable(true);
        spinerPD.setCanceledOnTouchOutside(false);
    }
    
    private void initHandler(){
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's own layout size attributes are not applied and
        // the width comes from onStart instead.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_frgm_tag_add, null);
        imgvClose = (ImageView) view.findViewById(R.id.dialog_flag_add_imgv_close);
        edtFlagName = (EditText) view.findViewById(R.id.dialog_flag_add_edt_flag_name);
        imgvConfirm = (ImageView) view.findViewById(R.id.dialog_flag_add_imgv_confirm);

        // One listener serves both icons and tells them apart by view id.
        onclick = new Onclick();
        imgvClose.setOnClickListener(onclick);
        imgvConfirm.setOnClickListener(onclick);

        return view;
    }

    @Override
    public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    class Onclick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.dialog_flag_add_imgv_close:
                    getDialog().dismiss();
                    break;
                case R.id.dialog_flag_add_imgv_confirm:
                    // An empty name shows a toast and returns early, leaving the dialog open so
                    // the user can correct it.
                    if(StringUtil.isEmpty(edtFlagName.getText().toString())){
                        ToastUtil.show("标签名称不能为空");
                        return;
                    }

                    // Length counts Java chars: a 20-character name passes, a 21-character one is
                    // rejected with a toast and the dialog stays open.
                    if(edtFlagName.getText().toString().length() > 20){
                        ToastUtil.show("标签名称不能超过20位");
                        return;
                    }

                    // Without a listener the valid name goes nowhere, yet the dialog still closes
                    // below.
                    if(operateListener != null) {
                        operateListener.onAddTag(edtFlagName.getText().toString());
                    }

                    getDialog().dismiss();
                    break;
            }
        }
    }


    public TagOperateListener getOperateListener() {
        return operateListener;
    }

    /**
     * Must be set before confirm is pressed for the entered name to reach the caller.
     */
    public void setOperateListener(TagOperateListener operateListener) {
        this.operateListener = operateListener;
    }
}
