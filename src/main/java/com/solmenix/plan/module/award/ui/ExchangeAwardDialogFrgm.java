/*
 * Confirmation dialog for exchanging one award. Before showing it, the host sets the award list,
 * the index of the chosen award and the presenter through the setters. onCreateView reads the
 * entry at that index to fill the icon, the name and the star cost. Cancel dismisses the dialog,
 * while confirm asks the presenter to exchange that award's id and leaves the dialog open for the
 * host page to close. onStart sizes the window to 70% of the screen width, centered with a light
 * dim.
 */
package com.solmenix.plan.module.award.ui;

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
import android.widget.ImageView;
import android.widget.TextView;

import com.solmenix.plan.R;
import com.solmenix.plan.common.PluginApplication;
import com.solmenix.plan.module.award.bean.AwardVo;
import com.solmenix.plan.module.award.presenter.PresenterAwardOperate;
import com.solmenix.plan.util.ResUtil;
import com.solmenix.plan.util.ScreenUtil;

import java.util.List;

/**
 * 兑换奖励的确认对话框（兑换结果由可兑换奖励页面的PresenterAwardOperate回调，成功后由页面关闭对话框）
 */
public class ExchangeAwardDialogFrgm extends DialogFragment {

    /**
     * 可兑换奖励列表
     */
    List<AwardVo> dataList;
    /**
     * 要兑换的奖励在列表中的位置
     */
    int index;
    /**
     * 可兑换奖励页面的兑换能力
     */
    PresenterAwardOperate presenterAwardOperate;

    ImageView imgvIco;
    TextView tvName;
    TextView tvStars;
    Button btnCancel;
    Button btnConfirm;
    Onclick onclick;

    /**
     * Takes no arguments; setDataList, setIndex and setPresenterAwardOperate must be called before
     * the view is created, since onCreateView reads all three.
     */
    public static ExchangeAwardDialogFrgm getInstance() {
        return new ExchangeAwardDialogFrgm();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops the default dialog frame, so only the inflated layout shows on the
        // transparent-background theme.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.TransparentBgDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs in onStart, after the dialog and its window exist. Example: a 1080-pixel-wide
        // screen gives a 756-pixel-wide dialog.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (ScreenUtil.getScreenWidth3(window.getWindowManager()) * 0.7);
        params.gravity = Gravity.CENTER;
        params.dimAmount = 0.2f;
        window.setAttributes(params);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout params are not applied and the
        // width is set in onStart instead.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_frgm_exchange_award, null);
        imgvIco = (ImageView) view.findViewById(R.id.dialog_exchange_award_imgv_ico);
        tvName = (TextView) view.findViewById(R.id.dialog_exchange_award_tv_name);
        tvStars = (TextView) view.findViewById(R.id.dialog_exchange_award_tv_stars);
        btnCancel = (Button) view.findViewById(R.id.dialog_exchange_award_btn_cancel);
        btnConfirm = (Button) view.findViewById(R.id.dialog_exchange_award_btn_confirm);

        // index must lie within dataList's bounds, or get throws.
        AwardVo awardVo = dataList.get(index);
        // The award image is turned into a drawable id by ResUtil, using the application context.
        imgvIco.setBackgroundResource(ResUtil.getDrawableId(PluginApplication.myApp, awardVo.getPrizeImgRes()));
        tvName.setText(awardVo.getPrizeName());
        tvStars.setText("兑换需要" + awardVo.getPrizeStars() + "颗星星");

        onclick = new Onclick();
        btnCancel.setOnClickListener(onclick);
        btnConfirm.setOnClickListener(onclick);
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Tapping outside the dialog closes it, just as the cancel button does.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    class Onclick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_exchange_award_btn_cancel:
                    getDialog().dismiss();
                    break;
                case R.id.dialog_exchange_award_btn_confirm:
                    // Passes both the prize id and the list position, so the presenter's result
                    // can point back to the item; the dialog stays open here.
                    presenterAwardOperate.exchangeAward(dataList.get(index).getPrizeId(), index);
                    break;
            }
        }
    }

    public void setDataList(List<AwardVo> dataList) {
        this.dataList = dataList;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPresenterAwardOperate(PresenterAwardOperate presenterAwardOperate) {
        this.presenterAwardOperate = presenterAwardOperate;
    }
}
