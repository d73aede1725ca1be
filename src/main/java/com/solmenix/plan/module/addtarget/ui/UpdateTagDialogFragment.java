/*
 * Shows a frameless, centred dialog, prefilled with an existing tag's name, where the user edits
 * that name and submits it. Confirming validates the text the same way as the add dialog, then
 * asks PresenterTagOperate to update the tag with the stored TagVo, the new name and the
 * caller-supplied index; the dialog stays open until the presenter reports back. On success it
 * closes and forwards the result to the IViewTagOperate set through setFrgmTagOperate; on failure
 * it only shows a toast. The caller should set the tag, index and forwarding view before the
 * dialog is shown.
 */
package com.solmenix.plan.module.addtarget.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.EditText;
import android.widget.ImageView;

import com.solmenix.plan.R;
import com.solmenix.plan.module.addtarget.bean.TagVo;
import com.solmenix.plan.module.addtarget.interf.TagOperateListener;
import com.solmenix.plan.module.addtarget.presenter.PresenterTagOperate;
import com.solmenix.plan.module.addtarget.view.IViewTagOperate;
import com.solmenix.plan.util.ScreenUtil;
import com.solmenix.plan.util.StringUtil;
import com.solmenix.plan.util.ToastUtil;

/**修改标签对话框*/
public class UpdateTagDialogFragment extends DialogFragment implements IViewTagOperate {
    /**
     * A public no-argument constructor is kept so the framework can re-create the fragment on
     * restore.
     */
    public UpdateTagDialogFragment() {
    }

    /**
     * Created in onCreate with this fragment as its view, so presenter results arrive through the
     * IViewTagOperate methods below.
     */
    PresenterTagOperate presenterTagOperate;
    Handler handler;
    Onclick onclick;

    Button btnCancel;
    EditText edtFlagName;
    Button btnConfirm;

    ProgressDialog spinerPD;
    TagOperateListener operateListener;
    //标签传参
    TagVo tagVo;
    //角标传参
    public int index;

    /**
     * Receives the forwarded updateTagSuccess call after this dialog closes; when null, a success
     * is not passed on.
     */
    IViewTagOperate frgmTagOperate;

    ImageView imgvClose;

    public static UpdateTagDialogFragment getInstance() {
        return new UpdateTagDialogFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built first so it exists before any click can reach it.
        initData();
        initUi();
        initHandler();
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.TransparentBgDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        WindowManager m = window.getWindowManager();
        int width = ScreenUtil.getScreenWidth3(m);
        wlp.width = (int)(width * 0.7);
        wlp.gravity = Gravity.CENTER;
        wlp.dimAmount = 0.2f;
        window.setAttributes(wlp);
    }

    private void initData(){
        presenterTagOperate = new PresenterTagOperate(this);
    }
    
    private void initUi(){
        spinerPD = new ProgressDialog(getActivity());
        // Shown by showLoading while the presenter works; the back key can cancel it, but a touch
        // outside cannot.
        spinerPD.setMessage("数据加载中，请稍候...");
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
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_frgm_tag_update, null);
        imgvClose = (ImageView)view.findViewById(R.id.dialog_flag_update_imgv_close);
        btnCancel = (Button) view.findViewById(R.id.dialog_flag_update_btn_cancel);
        edtFlagName = (EditText) view.findViewById(R.id.dialog_flag_update_edt_flag_name);
        // The name is copied into the field only when a tag was set before the view was built;
        // otherwise the field starts empty.
        if (tagVo != null) {
            edtFlagName.setText(tagVo.getFlagTagName());
        }
        btnConfirm = (Button) view.findViewById(R.id.dialog_flag_update_btn_confirm);

        onclick = new Onclick();
        imgvClose.setOnClickListener(onclick);
        btnCancel.setOnClickListener(onclick);
        btnConfirm.setOnClickListener(onclick);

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
                // The close icon and the cancel button share one branch and just dismiss without
                // saving.
                case R.id.dialog_flag_update_imgv_close:
                case R.id.dialog_flag_update_btn_cancel:
                    getDialog().dismiss();
                    break;
                case R.id.dialog_flag_update_btn_confirm:
                    if(StringUtil.isEmpty(edtFlagName.getText().toString())){
                        ToastUtil.show("标签名称不能为空");
                        return;
                    }

                    if(edtFlagName.getText().toString().length() > 20){
                        ToastUtil.show("标签名称不能超过20位");
                        return;
                    }

                    // With no tag to update there is nothing to send, so a valid name just closes
                    // the dialog.
                    if (tagVo == null) {
                        getDialog().dismiss();
                        break;
                    }
                    // The dialog is not dismissed here; it stays open while the request runs so a
                    // failure can be retried, and it closes in updateTagSuccess.
                    presenterTagOperate.updateFlag(tagVo, edtFlagName.getText().toString(), index);
                    break;
            }
        }
    }


    @Override
    public void addTagSuccess() {

    }

    @Override
    public void updateTagSuccess(int index, TagVo tagVo, String tagName) {
        // Dismisses first, then passes the same index, tag and name on unchanged.
        getDialog().dismiss();
        if(this.frgmTagOperate != null){
            this.frgmTagOperate.updateTagSuccess(index, tagVo, tagName);
        }
    }

    @Override
    public void updateTagStatusSuccess() {

    }

    @Override
    public void deleteTagSuccess(int position) {

    }

    @Override
    public Context getViewContext() {
        // Returns null once the fragment is detached from its host.
        return getContext();
    }

    @Override
    public void showLoading() {
        // Skips show when the spinner is already visible, so repeated calls from the presenter do
        // nothing.
        if(!spinerPD.isShowing()){
            spinerPD.show();
        }
    }

    @Override
    public void dismissLoading() {
        // Likewise skips dismiss when the spinner is not showing.
        if(spinerPD.isShowing()){
            spinerPD.dismiss();
        }
    }

    @Override
    public void addTagFail(String msg, Throwable throwable) {

    }

    @Override
    public void updateTagFail(String msg, Throwable throwable) {
        // Only a toast is shown; the dialog and the typed name remain so the user can try again.
        ToastUtil.show(msg);
    }

    @Override
    public void updateTagStatusFail(String msg, Throwable throwable) {

    }

    @Override
    public void deleteTagFail(String msg, Throwable throwable) {

    }

    @Override
    public void onUnCacheReqHandle(String msgCode, String msg) {

    }

    @Override
    public void toast(String msg) {
        ToastUtil.show(msg);
    }

    public TagVo getTagVo() {
        return tagVo;
    }

    /**
     * Call before the view is created for the name to be prefilled; with a null tag, confirm just
     * closes the dialog.
     */
    public void setTagVo(TagVo tagVo) {
        this.tagVo = tagVo;
    }

    public TagOperateListener getOperateListener() {
        return operateListener;
    }

    public void setOperateListener(TagOperateListener operateListener) {
        this.operateListener = operateListener;
    }

    public int getIndex() {
        return index;
    }

    /**
     * The index is not read here; it is only carried to the presenter and comes back in
     * updateTagSuccess.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public IViewTagOperate getFrgmTagOperate() {
        return frgmTagOperate;
    }

    public void setFrgmTagOperate(IViewTagOperate frgmTagOperate) {
        this.frgmTagOperate = frgmTagOperate;
    }
}
