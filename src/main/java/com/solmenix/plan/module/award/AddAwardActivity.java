/*
 * Screen that creates a new award or edits an existing one, chosen by the "pageType" intent extra.
 * onCreate reads the extras, builds the presenter and then fills the form, so the presenter exists
 * before any save click. Every click arrives at one onClick. Icon taps keep a single selected
 * ImageView and its 1-based number in currImageStr, the plus and minus buttons step the star and
 * exchange-count fields, and save validates the form into an AwardDto for the presenter's add or
 * update call. The presenter reports back through the IViewAwardOperate callbacks, where success
 * posts an OperateEvent on the default EventBus and closes the screen.
 */
package com.solmenix.plan.module.award;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solmenix.plan.R;
import com.solmenix.plan.module.award.bean.AwardDto;
import com.solmenix.plan.module.award.bean.AwardVo;
import com.solmenix.plan.module.award.presenter.PresenterAwardOperate;
import com.solmenix.plan.module.award.view.IViewAwardOperate;
import com.solmenix.plan.module.base.BaseActivity;
import com.solmenix.plan.module.event.OperateEvent;
import com.solmenix.plan.util.GLog;
import com.solmenix.plan.util.StringUtil;
import com.solmenix.plan.util.ToastUtil;
import com.solmenix.plan.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加奖励
 */
public class AddAwardActivity extends BaseActivity implements IViewAwardOperate {

    /**
     * Values of the "pageType" extra; initParam loads the edit extras only for
     * PAGE_TYPE_UPDATE_AWARD, while initUi and the save branch test only against
     * PAGE_TYPE_ADD_AWARD.
     */
    public static final int PAGE_TYPE_ADD_AWARD = 100;
    public static final int PAGE_TYPE_UPDATE_AWARD = 200;

    @BindView(R.id.statusBarView)
    View statusBarViewInXml;

    @BindView(R.id.global_toolbar_tv_title)
    TextView tvToolbarTitle;
    @BindView(R.id.add_award_imgv_ico1)
    ImageView imgvIco1;
    @BindView(R.id.add_award_imgv_ico2)
    ImageView imgvIco2;
    @BindView(R.id.add_award_imgv_ico3)
    ImageView imgvIco3;
    @BindView(R.id.add_award_imgv_ico4)
    ImageView imgvIco4;
    @BindView(R.id.add_award_imgv_ico5)
    ImageView imgvIco5;
    @BindView(R.id.add_award_imgv_ico6)
    ImageView imgvIco6;
    @BindView(R.id.add_award_imgv_ico7)
    ImageView imgvIco7;
    @BindView(R.id.add_award_imgv_ico8)
    ImageView imgvIco8;
    @BindView(R.id.add_award_imgv_ico9)
    ImageView imgvIco9;
    @BindView(R.id.add_award_imgv_ico10)
    ImageView imgvIco10;
    @BindView(R.id.add_award_edt_award_name)
    EditText edtAwardName;
    @BindView(R.id.add_award_edt_award_star)
    EditText edtAwardStar;
    @BindView(R.id.add_award_edt_exchange_times)
    EditText edtExchangeTimes;

    /**
     * The icon currently shown as selected, or null before any choice; setCurrImage uses it to
     * clear the previous highlight.
     */
    ImageView currImgv;
    /**
     * Filled in initUi in icon order, so position i holds icon number i + 1.
     */
    List<ImageView> imageViewList = new ArrayList<>();
    PresenterAwardOperate presenterAwardOperate;
    ProgressDialog progressDialog;
    /**
     * List position of the award being edited, read from the extras and passed unchanged to
     * updateAward.
     */
    int index = 0;
    AwardVo awardVo;
    int pageType = 0;
    /**
     * Number of the chosen icon as text, "1" to "10", sent as the DTO's image value; empty means
     * no icon is chosen and blocks saving.
     */
    String currImageStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_award);
        ButterKnife.bind(this);

        initParam();

        initData();

        initUi();
    }

    /**
     * Only an edit reads index and awardVo; an add leaves them at 0 and null.
     */
    private void initParam() {
        // A missing extra defaults to adding.
        pageType = getIntent().getIntExtra("pageType", PAGE_TYPE_ADD_AWARD);
        if (pageType == PAGE_TYPE_UPDATE_AWARD ) {
            index = getIntent().getIntExtra("index", 0);
            awardVo = (AwardVo) getIntent().getSerializableExtra("awardVo");
        }
    }

    private void initData() {
        presenterAwardOperate = new PresenterAwardOperate(this);
    }

    /**
     * Must run after ButterKnife.bind and initParam, since it reads the bound views and, when
     * editing, awardVo.
     */
    private void initUi() {
        statusBarViewInXml.getLayoutParams().height = UiUtil.getStatusBarHeight2(this);
        imageViewList.add(imgvIco1);
        imageViewList.add(imgvIco2);
        imageViewList.add(imgvIco3);
        imageViewList.add(imgvIco4);
        imageViewList.add(imgvIco5);
        imageViewList.add(imgvIco6);
        imageViewList.add(imgvIco7);
        imageViewList.add(imgvIco8);
        imageViewList.add(imgvIco9);
        imageViewList.add(imgvIco10);

        if(pageType == PAGE_TYPE_ADD_AWARD) {
            tvToolbarTitle.setText("添加奖励");
        } else {
            // Any exception while prefilling, such as a null awardVo or an image string of an
            // unexpected shape, is logged; fields set before the failure keep their values.
            try {
                tvToolbarTitle.setText("修改奖励");
                edtAwardName.setText(awardVo.getPrizeName());
                edtExchangeTimes.setText(awardVo.getPrizeStockNum() + "");
                edtAwardStar.setText(awardVo.getPrizeStars() + "");
                String prizeImgRes = awardVo.getPrizeImgRes();
                // Takes the text from offset 18 up to the last underscore as the icon number; a
                // string that is too short or has no underscore past that offset throws and is
                // caught below.
                currImageStr = prizeImgRes.substring(18, prizeImgRes.lastIndexOf("_"));
                // Converts the 1-based icon number to a list position, e.g. "3" selects
                // imageViewList.get(2), and records it in currImgv so a later tap clears it.
                currImgv = imageViewList.get(Integer.valueOf(currImageStr) - 1);
                currImgv.setSelected(true);
            } catch (Exception e) {
                GLog.logE(e);
            }
        }
        // Created for both modes; showLoading and dismissLoading rely on it being non-null.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("数据请求中，请稍候");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @OnClick({R.id.global_imgv_back, R.id.add_award_imgv_ico1, R.id.add_award_imgv_ico2,
            R.id.add_award_imgv_ico3, R.id.add_award_imgv_ico4, R.id.add_award_imgv_ico5,
            R.id.add_award_imgv_ico6, R.id.add_award_imgv_ico7, R.id.add_award_imgv_ico8,
            R.id.add_award_imgv_ico9,R.id.add_award_imgv_ico10,R.id.award_add_tv_add_award_star,
            R.id.award_add_tv_minus_award_star,R.id.add_award_tv_minus_exchange_times,
            R.id.add_award_tv_add_exchange_times, R.id.add_award_btn_save})
    public void onClick(View view) {

        // Single handler for every clickable view wired in AddAwardActivity_ViewBinding; cases are
        // told apart by view id.
        switch (view.getId()) {
            case R.id.global_imgv_back:
                finish();
                break;
            case R.id.add_award_imgv_ico1:
                // Each icon case moves the highlight to the tapped view and stores its number,
                // which matches its position in imageViewList.
                setCurrImage(view);
                currImageStr = "1";
                break;
            case R.id.add_award_imgv_ico2:
                setCurrImage(view);
                currImageStr = "2";
                break;
            case R.id.add_award_imgv_ico3:
                setCurrImage(view);
                currImageStr = "3";
                break;
            case R.id.add_award_imgv_ico4:
                setCurrImage(view);
                currImageStr = "4";
                break;
            case R.id.add_award_imgv_ico5:
                setCurrImage(view);
                currImageStr = "5";
                break;
            case R.id.add_award_imgv_ico6:
                setCurrImage(view);
                currImageStr = "6";
                break;
            case R.id.add_award_imgv_ico7:
                setCurrImage(view);
                currImageStr = "7";
                break;
            case R.id.add_award_imgv_ico8:
                setCurrImage(view);
                currImageStr = "8";
                break;
            case R.id.add_award_imgv_ico9:
                setCurrImage(view);
                currImageStr = "9";
                break;
            case R.id.add_award_imgv_ico10:
                setCurrImage(view);
                currImageStr = "10";
                break;
            // The four stepper cases parse the field's current text, change it by one and write it
            // back; empty or non-numeric text throws, is logged, and leaves the field unchanged.
            case R.id.add_award_tv_minus_exchange_times:
                try {
                    int currExchangeTimes = Integer.valueOf(edtExchangeTimes.getText().toString());
                    edtExchangeTimes.setText(String.valueOf(--currExchangeTimes));
                } catch (Exception e) {
                    GLog.log(e);
                }
                break;
            case R.id.add_award_tv_add_exchange_times:
                try {
                    int currExchangeTimes = Integer.valueOf(edtExchangeTimes.getText().toString());
                    edtExchangeTimes.setText(String.valueOf(++currExchangeTimes));
                } catch (Exception e) {
                    GLog.log(e);
                }
                break;
            case R.id.award_add_tv_minus_award_star:
                try {
                    int startTimes = Integer.valueOf(edtAwardStar.getText().toString());
                    edtAwardStar.setText(String.valueOf(--startTimes));
                } catch (Exception e) {
                    GLog.log(e);
                }
                break;
            case R.id.award_add_tv_add_award_star:
                try {
                    int startTimes = Integer.valueOf(edtAwardStar.getText().toString());
                    edtAwardStar.setText(String.valueOf(++startTimes));
                } catch (Exception e) {
                    GLog.log(e);
                }
                break;
            // Checks run in this order and the first failure shows a toast and returns: name
            // present, name length 2 to 20, icon chosen, star count present, exchange count
            // present. For example a one-character name passes the first check and stops at the
            // length check.
            case R.id.add_award_btn_save:
                String awardName = edtAwardName.getText().toString();
                if (StringUtil.isEmpty(awardName)) {
                    ToastUtil.show("奖励名称不能为空");
                    return;
                }
                // Length counts Java chars, so each Chinese character counts as one.
                if (awardName.length() < 2 || awardName.length() > 20) {
                    ToastUtil.show("奖励名称需在2到20个字之间");
                    return;
                }
                if (StringUtil.isEmpty(currImageStr)) {
                    ToastUtil.show("奖励图标不能空");
                    return;
                }
                String startCount = edtAwardStar.getText().toString();
                String maxExchangeTimes = edtExchangeTimes.getText().toString();
                if (StringUtil.isEmpty(startCount)) {
                    ToastUtil.show("兑换星数不能空");
                    return;
                }
                if (StringUtil.isEmpty(maxExchangeTimes)) {
                    ToastUtil.show("兑换次数不能空");
                    return;
                }

                AwardDto awardDto = new AwardDto();
                awardDto.setPrizeName(awardName);
                awardDto.setPrizeImg(currImageStr);
                awardDto.setPrizeStars(Integer.valueOf(startCount));
                awardDto.setPrizeStockNum(Integer.valueOf(maxExchangeTimes));
                // Adding sends the DTO alone; editing copies the prize id from the award being
                // edited and passes the list index along with it.
                if (pageType == PAGE_TYPE_ADD_AWARD) {
                    presenterAwardOperate.addAward(awardDto);
                } else {
                    awardDto.setPrizeId(awardVo.getPrizeId());
                    presenterAwardOperate.updateAward(awardDto, index);
                }
                break;
        }
    }

    /**
     * Keeps at most one icon selected: any previous selection is cleared before the tapped view is
     * marked. Tapping the already selected icon clears and re-marks it, so it stays selected.
     */
    private void setCurrImage(View view) {
        if (currImgv == null) {
            currImgv = (ImageView) view;
            currImgv.setSelected(true);
        } else {
            currImgv.setSelected(false);
            currImgv = (ImageView) view;
            currImgv.setSelected(true);
        }
    }

    /**
     * The isShowing check makes a repeated call do nothing extra; dismissLoading below uses the
     * same guard.
     */
    @Override
    public void showLoading() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void dismissLoading() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Posts an OperateEvent with code 203 on the default EventBus, then toasts and closes; this
     * event carries no award data.
     */
    @Override
    public void addAwardSuccess(AwardDto awardDto) {
        OperateEvent operateEvent = new OperateEvent();
        operateEvent.setEventCode(203);
        EventBus.getDefault().post(operateEvent);
        ToastUtil.show("添加奖励成功");
        finish();
    }

    /**
     * Failures only toast the message; the form stays open with its contents for another try.
     */
    @Override
    public void addAwardFail(String msg, Throwable t) {
        ToastUtil.show(msg);
    }

    /**
     * Posts code 204 with the list index and the saved DTO on the default EventBus, then toasts
     * and closes.
     */
    @Override
    public void updateAwardSuccess(AwardDto awardDto, int index) {
        OperateEvent operateEvent = new OperateEvent();
        operateEvent.setEventCode(204);
        operateEvent.setIndex(index);
        operateEvent.setObject(awardDto);
        EventBus.getDefault().post(operateEvent);
        ToastUtil.show("修改奖励成功");
        finish();
    }

    @Override
    public void updateAwardFail(String msg, Throwable t) {
        ToastUtil.show(msg);
    }

    /**
     * The use, exchange and delete callbacks belong to IViewAwardOperate, but this screen does
     * nothing with them.
     */
    @Override
    public void useAwardSuccess(int index) {

    }

    @Override
    public void useAwardFail(String msg, Throwable t) {

    }

    @Override
    public void exchangeAwardSuccess(int index) {

    }

    @Override
    public void exchangeAwardFail(String msg, Throwable t) {

    }

    @Override
    public void deleteAwardSuccess(int index) {

    }

    @Override
    public void deleteAwardFail(String msg, Throwable t) {

    }

    /**
     * Shows the unhandled load type in a toast.
     */
    @Override
    public void onUnCacheReqHandle(String loadType, String msg) {
        ToastUtil.show("未处理返回值："+loadType);
    }

    @Override
    public void toast(String msg) {
        ToastUtil.show(msg);
    }

    /**
     * Hands the activity itself to the presenter as its Context.
     */
    @Override
    public Context getViewContext() {
        return this;
    }

}
