/*
 * Shows one announcement in a centred, frameless dialog with a cancel button and an action button.
 * The caller must hand over an AnnouncementDto through setAnnouncementDto before the view is
 * built, because onCreateView reads it without a null check. onCreateView fills in the texts and
 * attaches one shared click listener, and onStart then sizes the window. The action button routes
 * by announcement type to a news screen, to a URI viewer, or to a local screen picked by a numeric
 * code.
 */
package com.solmenix.plan.module.main;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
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
import android.widget.TextView;

import com.solmenix.plan.R;
import com.solmenix.plan.module.circle.CircleContentActivity;
import com.solmenix.plan.module.evaluate.AssessActivity;
import com.solmenix.plan.module.growup.GrowUpActivity;
import com.solmenix.plan.module.habit.HabitActivity;
import com.solmenix.plan.module.main.bean.AnnouncementDto;
import com.solmenix.plan.module.plan.PlanManageActivity;
import com.solmenix.plan.module.tag.TagManageActivity;
import com.solmenix.plan.module.targetmanage.TargetManageActivity;
import com.solmenix.plan.util.DisplayUtil;

public class AnnouncementDialogFragment extends DialogFragment {
    /**
     * Read in onCreateView for title, content and button label, and by the click handler for
     * routing; if it is null when the view is built, a NullPointerException is thrown.
     */
    AnnouncementDto announcementDto;

    TextView tvTitle;
    TextView tvContent;
    TextView tvCancel;
    TextView tvVisit;
    Onclick onclick;

    /**
     * Passes nothing through a fragment arguments Bundle, so the announcement only arrives through
     * setAnnouncementDto.
     */
    public static AnnouncementDialogFragment getInstance() {
        AnnouncementDialogFragment dialogFragment = new AnnouncementDialogFragment();
        return dialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All three init hooks have empty bodies, so in practice only the style call below takes
        // effect.
        this.initData();
        this.initUi();
        this.initHandler();
        // Set in onCreate so the frameless, transparent style is in place before onCreateDialog
        // builds the dialog.
        this.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.TransparentBgDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is available here because onStart runs after the dialog is created; the width
        // is converted from 271 dp to pixels, and the height stays as the layout decides.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DisplayUtil.dp2px(getContext(), 271.0f);
        lp.gravity = Gravity.CENTER;  // 可以设置dialog的位置
        lp.dimAmount = 0.2f;// 背景变暗
        window.setAttributes(lp);
    }

    /**
     * 相当于平时的inflate方法，这里用来加载独特的dialog布局
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent, so the root's own layout size is not applied; the window size
        // comes only from onStart.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_frgm_announcement, null);
        this.tvTitle = view.findViewById(R.id.dialog_announcement_tv_title);
        this.tvContent = view.findViewById(R.id.dialog_announcement_tv_content);
        this.tvCancel = view.findViewById(R.id.dialog_announcement_tv_cancel);
        this.tvVisit = view.findViewById(R.id.dialog_announcement_tv_visit);
        this.onclick = new Onclick();
        this.tvCancel.setOnClickListener(onclick);
        this.tvVisit.setOnClickListener(onclick);
        this.tvTitle.setText(this.announcementDto.getAnnouncementTitle());
        // In source the pattern "\\\\n" becomes the regex \\n, which matches a literal backslash
        // followed by n; text holding those two characters, such as a\nb, is turned into two real
        // lines.
        String sNewAnnouncementContent = this.announcementDto.getAnnouncementContent().replaceAll("\\\\n", "\n");
        this.tvContent.setText(sNewAnnouncementContent);
        this.tvVisit.setText(this.announcementDto.getAnnouncementButtonName());
        return view;
    }

    /**
     * 这是我们想要的dialog对象，而上面的实质上是载入它的布局
     */
    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // 此处可以对dialog做一些设置，例如背景颜色、位置等
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * 按页面编号跳转到本地页面
     */
    public void doLocalPageLauncher(int targetId) {
        // Maps codes 1051 to 1056 to local screens, so 1054 opens GrowUpActivity; any other code
        // starts nothing, and the dialog is not dismissed here.
        switch (targetId) {
            case 1051:
                this.startActivity(new Intent(this.getContext(), TargetManageActivity.class));
                break;
            case 1052:
                this.startActivity(new Intent(this.getContext(), PlanManageActivity.class));
                break;
            case 1053:
                this.startActivity(new Intent(this.getContext(), TagManageActivity.class));
                break;
            case 1054:
                this.startActivity(new Intent(this.getContext(), GrowUpActivity.class));
                break;
            case 1055:
                this.startActivity(new Intent(this.getContext(), HabitActivity.class));
                break;
            case 1056:
                this.startActivity(new Intent(this.getContext(), AssessActivity.class));
                break;
        }
    }

    private void initData(){

    }

    private void initUi(){

    }

    private void initHandler(){

    }

    class Onclick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Both buttons share this listener, and the clicked view's id picks the branch.
            switch (v.getId()) {
                case R.id.dialog_announcement_tv_cancel:
                    AnnouncementDialogFragment.this.getDialog().dismiss();
                    break;
                case R.id.dialog_announcement_tv_visit:
                    //  0 跳转国内外资讯
                    //  1 内链
                    //  2 外链
                    //  3 本地activity
                    switch (announcementDto.getAnnouncementType()) {
                        case 0:
                            // Type 0 sends the news type, the news link and the button URL (as
                            // newsContentUrl) to the news screen, starting it through the context.
                            Intent intent = new Intent(AnnouncementDialogFragment.this.getContext(), CircleContentActivity.class);
                            intent.putExtra("newsType", AnnouncementDialogFragment.this.announcementDto.getNewsType());
                            intent.putExtra("newsLink", AnnouncementDialogFragment.this.announcementDto.getNewsLink());
                            intent.putExtra("newsContentUrl", AnnouncementDialogFragment.this.announcementDto.getAnnouncementButtonUrl());
                            AnnouncementDialogFragment.this.getContext().startActivity(intent);
                            AnnouncementDialogFragment.this.getDialog().dismiss();
                            break;
                        case 1:
                            // Types 1 and 2 both open the button URL with ACTION_VIEW; type 2 also
                            // adds FLAG_ACTIVITY_NEW_TASK so the viewer opens in its own task.
                            Uri uri0 = Uri.parse(announcementDto.getAnnouncementButtonUrl());
                            Intent intent0 = new Intent(Intent.ACTION_VIEW, uri0);
                            AnnouncementDialogFragment.this.startActivity(intent0);
                            AnnouncementDialogFragment.this.getDialog().dismiss();
                            break;
                        case 2:
                            Uri uri = Uri.parse(announcementDto.getAnnouncementButtonUrl());
                            Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
                            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            AnnouncementDialogFragment.this.startActivity(intent2);
                            AnnouncementDialogFragment.this.getDialog().dismiss();
                            break;
                        case 3:
                            // The button URL holds a page code here, so text that is not a number
                            // makes Integer.valueOf throw a NumberFormatException; this branch
                            // does not dismiss the dialog.
                            AnnouncementDialogFragment.this.doLocalPageLauncher(Integer.valueOf(announcementDto.getAnnouncementButtonUrl()));
                            break;
                    }
                    break;
            }
        }
    }

    public AnnouncementDto getAnnouncementDto() {
        return announcementDto;
    }

    /**
     * Must be called before the dialog is shown, since onCreateView and the click handler read
     * this value.
     */
    public void setAnnouncementDto(AnnouncementDto announcementDto) {
        this.announcementDto = announcementDto;
    }
}
