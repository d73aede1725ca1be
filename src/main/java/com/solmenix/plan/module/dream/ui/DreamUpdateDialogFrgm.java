/*
 * A dialog for renaming a dream board. It prefills an EditText with the board's current title, and
 * on confirm it trims the input, rejects an empty result and passes the title to the
 * PresenterDream it was given. Both setters have to be called before the dialog is shown:
 * dreamBoardDto is read in onCreateView for the prefill, and presenterDream is used on confirm.
 * The outcome comes back through the presenter's own view, not through this dialog.
 */
package com.solmenix.plan.module.dream.ui;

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
import android.widget.EditText;
import android.widget.ImageView;

import com.solmenix.plan.R;
import com.solmenix.plan.module.dream.bean.DreamBoardDto;
import com.solmenix.plan.module.dream.presenter.PresenterDream;
import com.solmenix.plan.util.ScreenUtil;
import com.solmenix.plan.util.StringUtil;
import com.solmenix.plan.util.ToastUtil;

/**
 * 修改梦想板名称对话框（修改结果由梦想板页面的PresenterDream回调）
 */
public class DreamUpdateDialogFrgm extends DialogFragment {

    DreamBoardDto dreamBoardDto;
    /**
     * 梦想板页面的修改能力
     */
    PresenterDream presenterDream;

    ImageView imgvClose;
    EditText edtTitle;
    Button btnCancel;
    Button btnConfirm;
    Onclick onclick;

    public static DreamUpdateDialogFrgm getInstance() {
        return new DreamUpdateDialogFrgm();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame, with a transparent-background theme, so the inflated layout draws the whole
        // dialog.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.TransparentBgDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is set here because the layout is inflated without a parent. Example: a 1080
        // px wide screen gives a 756 px wide dialog.
        params.width = (int) (ScreenUtil.getScreenWidth3(window.getWindowManager()) * 0.7);
        params.gravity = Gravity.CENTER;
        // Dims the page behind the dialog only lightly.
        params.dimAmount = 0.2f;
        window.setAttributes(params);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_frgm_dream_update, null);
        imgvClose = (ImageView) view.findViewById(R.id.dialog_dream_update_imgv_close);
        edtTitle = (EditText) view.findViewById(R.id.dialog_dream_update_edt_title);
        btnCancel = (Button) view.findViewById(R.id.dialog_dream_update_btn_cancel);
        btnConfirm = (Button) view.findViewById(R.id.dialog_dream_update_btn_confirm);
        // Without a board or a title, the field is left empty.
        if (dreamBoardDto != null && dreamBoardDto.getDreamBoardTitle() != null) {
            edtTitle.setText(dreamBoardDto.getDreamBoardTitle());
        }

        onclick = new Onclick();
        imgvClose.setOnClickListener(onclick);
        btnCancel.setOnClickListener(onclick);
        btnConfirm.setOnClickListener(onclick);
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Touching outside the dialog does not close it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    class Onclick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_dream_update_imgv_close:
                case R.id.dialog_dream_update_btn_cancel:
                    // Close and cancel both just dismiss, without changing anything.
                    getDialog().dismiss();
                    break;
                case R.id.dialog_dream_update_btn_confirm:
                    // Trimming means input of only spaces is treated as empty and rejected.
                    String title = edtTitle.getText().toString().trim();
                    if (StringUtil.isEmpty(title)) {
                        ToastUtil.show("梦想名称不能为空");
                        return;
                    }
                    // The dialog is not dismissed here. It stays open until it is closed
                    // elsewhere.
                    presenterDream.updateDreamBoardTitle(title);
                    break;
            }
        }
    }

    public void setDreamBoardDto(DreamBoardDto dreamBoardDto) {
        this.dreamBoardDto = dreamBoardDto;
    }

    public void setPresenterDream(PresenterDream presenterDream) {
        this.presenterDream = presenterDream;
    }
}
