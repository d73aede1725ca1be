/*
 * Shows the result of one assessment passed in through the Intent. It reads a ResultDto, a test id
 * and a title, then builds a RecyclerView whose adapter holds the result list plus an inflated
 * header (title and subject) and footer (next, share, plan and retest buttons). All footer buttons
 * share one Onclick listener that routes by view id. The share button opens a bottom sheet whose
 * two choices set mTargetScene and then call shareImage, which renders the result to a bitmap and
 * sends it through the WeChat API created in initData.
 */
package com.solmenix.plan.module.evaluate;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.solmenix.plan.R;
import com.solmenix.plan.cache.CommonCache;
import com.solmenix.plan.module.evaluate.adapter.ResultRecyclerAdapter;
import com.solmenix.plan.module.evaluate.bean.ResultDto;
import com.solmenix.plan.module.evaluate.mode.AssessMode;
import com.solmenix.plan.module.event.OperateEvent;
import com.solmenix.plan.module.main.MainActivity;
import com.solmenix.plan.ui.recyclerview.DividerLinearItemSpaceDecoration;
import com.solmenix.plan.util.GLog;
import com.solmenix.plan.util.ToastUtil;
import com.solmenix.plan.util.UiUtil;

import org.greenrobot.eventbus.EventBus;

public class ResultActivity extends AppCompatActivity {

    // app 注册在微信的唯一凭证
    private static final String APP_ID = "YOUR_WX_APP_ID";

    @BindView(R.id.result_rv)
    RecyclerView recyclerView;

    @BindView(R.id.global_toolbar_tv_title)
    TextView tvToolbarTitle;

    @BindView(R.id.statusBarView)
    View statusBarViewInXml;

    TextView tvTestTitle;

    // 评测子项
    TextView tvSubject;

    // 下一个评测界面按钮
    RelativeLayout rlNext;

    // 分享按钮
    RelativeLayout rlShare;

    // 立即完善计划按钮
    RelativeLayout rlPlan;

    // 底部弹出界面： 分享方式框框
    BottomSheetDialog bSDialogShareMode;

    // 重测界面按钮
    ImageView imgvRetest;
    TextView tvRetest;

    /**
     * Read from the Intent in initParam and handed back to QuestionActivity on retest.
     */
    String assessTestId;

    /**
     * Overwritten by initParam from the Intent, then used for the toolbar title, the header, the
     * share bitmap and the retest Intent.
     */
    String assessTestTitle = "";

    ResultRecyclerAdapter recyclerAdapter;

    /**
     * initUi calls its getters without a null check, so it must be set by initParam first;
     * shareImage checks it again before drawing.
     */
    ResultDto resultDto;

    private IWXAPI api;

    /**
     * One instance serves every footer button and dispatches on the clicked view's id.
     */
    Onclick onclick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        // Binding must come before initUi, which uses the bound status bar view, toolbar title and
        // RecyclerView.
        ButterKnife.bind(this);


        // The order matters: initUi reads resultDto and assessTestTitle set here, and shareImage
        // relies on the api created in initData.
        initParam();
        initData();
        initUi();
    }

    private void initParam() {
        // The caller must have put a Serializable ResultDto under this key; if the extra is absent
        // this yields null.
        resultDto = (ResultDto) getIntent().getSerializableExtra("resultDto");
        assessTestId = getIntent().getStringExtra("assessTestId");
        assessTestTitle = getIntent().getStringExtra("assessTestTitle");
    }

    private void initData() {

        // 分享到微信
        api = WXAPIFactory.createWXAPI(ResultActivity.this, APP_ID, false);
    }

    private void initUi() {
        statusBarViewInXml.getLayoutParams().height = UiUtil.getStatusBarHeight2(ResultActivity.this);
        tvToolbarTitle.setText(assessTestTitle + "结果");


        // RecyclerView
        LinearLayoutManager layoutmanager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutmanager);
        layoutmanager.setOrientation(LinearLayoutManager.VERTICAL);

        // adapter
        recyclerAdapter = new ResultRecyclerAdapter(ResultActivity.this);

        // 评测子项,向recyclerAdapter传入,因为headView内没有从外部获取数据
        recyclerAdapter.setResultSubject(resultDto.getResultSubject());

        recyclerAdapter.setDataList(resultDto.getAssessTestResult());


        recyclerView.setAdapter(recyclerAdapter);

        // 设置数据
        recyclerAdapter.setDataList(resultDto.getAssessTestResult());

        // 对于RecyclerView分割项设置
        recyclerView.addItemDecoration(new DividerLinearItemSpaceDecoration(ResultActivity.this, LinearLayoutManager.VERTICAL, 5.0F));

        // 设置item动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());

            /*
             *  header
             * */

        View headerView = LayoutInflater.from(this).inflate(R.layout.item_rv_result_header, recyclerView, false);
        tvTestTitle = (TextView) headerView.findViewById(R.id.result_tv_test_title);
        tvTestTitle.setText(assessTestTitle);
        tvSubject = (TextView) headerView.findViewById(R.id.result_tv_subject);
        tvSubject.setText(resultDto.getResultSubject());

            /*
             *  footer
             * */

        View footerView = LayoutInflater.from(this).inflate(R.layout.item_rv_result_footer, recyclerView, false);
        rlNext = (RelativeLayout) footerView.findViewById(R.id.result_rl_next);
        rlShare = (RelativeLayout) footerView.findViewById(R.id.result_rl_share);
        rlPlan = (RelativeLayout) footerView.findViewById(R.id.result_rl_plan);
        // The plan button shows only while no plan has been created; tapping it saves that flag,
        // so later result screens hide it.
        if (CommonCache.hasCreatePlan()) {
            rlPlan.setVisibility(View.GONE);
        } else {
            rlPlan.setVisibility(View.VISIBLE);
        }
        imgvRetest = (ImageView) footerView.findViewById(R.id.result_imgv_retest);
        tvRetest = (TextView) footerView.findViewById(R.id.result_tv_retest);
        onclick = new Onclick();


        // The retest icon and its label map to the same case in Onclick.
        rlNext.setOnClickListener(onclick);
        rlShare.setOnClickListener(onclick);
        rlPlan.setOnClickListener(onclick);
        imgvRetest.setOnClickListener(onclick);
        tvRetest.setOnClickListener(onclick);

        recyclerAdapter.addHeaderView(headerView);
        recyclerAdapter.addFooterView(footerView);

        // 加入header和footer后重新设置adapter
        recyclerView.setAdapter(recyclerAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());


        // Builds the share sheet up front so the share button can show it directly;
        // bSDialogShareMode stays null until this runs.
        initSheetDialog();

    }


    /**
     * 底部弹出dialog，选择分享方式：微信好友 / 朋友圈
     */
    private void initSheetDialog() {

        // Inflated without a parent; the dialog wraps it in its sheet container at setContentView,
        // which is what view.getParent() relies on below.
        View view = View.inflate(this, R.layout.item_bs_dialog_wx_share_mode, null);

        LinearLayout lLWeChat = (LinearLayout) view.findViewById(R.id.item_bs_wx_share_mode_wx_friend);
        LinearLayout lLFriendCircle = (LinearLayout) view.findViewById(R.id.item_bs_wx_share_mode_friend_circle);
        TextView tvCancel = (android.widget.TextView) view.findViewById(R.id.item_bs_wx_share_mode_tv_cancel);


        bSDialogShareMode = new BottomSheetDialog(ResultActivity.this);
        bSDialogShareMode.setContentView(view);
        // Makes the design bottom sheet container transparent so only the inflated layout's own
        // background shows.
        bSDialogShareMode.getDelegate().findViewById(android.support.design.R.id.design_bottom_sheet).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        bSDialogShareMode.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        lLWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scene is stored in a field instead of being passed, so it must be set before
                // shareImage reads it.
                mTargetScene = SendMessageToWX.Req.WXSceneSession;
                shareImage();
                bSDialogShareMode.dismiss();
            }
        });
        lLFriendCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTargetScene = SendMessageToWX.Req.WXSceneTimeline;
                shareImage();
                bSDialogShareMode.dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bSDialogShareMode.dismiss();
            }
        });

        // Valid only after setContentView, since the behavior is attached to the container the
        // view was placed in.
        final BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((View) view.getParent());

        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // 弹窗被滑动隐藏时关闭弹窗，并恢复为折叠状态
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    bSDialogShareMode.dismiss();
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });


    }

    /**
     * Starts at 0 and is overwritten by each share option before shareImage runs, which copies it
     * into the request.
     */
    private int mTargetScene = 0;

    private void shareImage() {
        // 判断是否支持微信分享
        if (api.getWXAppSupportAPI() >= 0x21020001) {
            try {

                if (resultDto == null) {
                    ToastUtil.show("未加载到评测结果信息，分享失败");
                    return;
                }
                // The bitmap is drawn by AssessMode from the whole result and the test title, then
                // wrapped as the image payload.
                Bitmap bitmap = AssessMode.createShareBitmap(ResultActivity.this, resultDto, assessTestTitle);
                WXImageObject imageObject = new WXImageObject(bitmap);
                WXMediaMessage mediaMessage = new WXMediaMessage();
                mediaMessage.mediaObject = imageObject;

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("img");
                req.message = mediaMessage;
                req.scene = mTargetScene;
                api.sendReq(req);
            } catch (Exception e) {
                GLog.log(e);
            }

        } else {
            ToastUtil.show("微信版本太低，请升级微信版本");
        }
    }

    /**
     * Tags the request with type plus current millis, e.g. "img" at 123456 ms gives "img123456"; a
     * null type gives just the millis.
     */
    private String buildTransaction(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Wired to the toolbar back icon through the binding class; it only closes this screen.
     */
    @OnClick(R.id.global_imgv_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.global_imgv_back:
                finish();
                break;
        }
    }

    /**
     * Keeps the last built Intent in a field; each case creates a fresh one before using it.
     */
    public class Onclick implements View.OnClickListener {
        Intent intent;

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.result_imgv_retest:
                case R.id.result_tv_retest:
                    // 重测
                    intent = new Intent(ResultActivity.this, QuestionActivity.class);
                    intent.putExtra("assessTestId", assessTestId);
                    intent.putExtra("assessTestTitle", assessTestTitle);
                    startActivity(intent);
                    break;
                case R.id.result_rl_next:
                    // 下一个测评
                    intent = new Intent(ResultActivity.this, AssessActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                case R.id.result_rl_share:
                    // 立即分享
                    bSDialogShareMode.show();
                    break;
                case R.id.result_rl_plan:
                    // 完善人生计划
                    CommonCache.saveCreatePlan(true);
                    intent = new Intent(ResultActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                    OperateEvent event = new OperateEvent();
                    event.setEventCode(1001);
                    EventBus.getDefault().post(event);
                    break;
            }
        }
    }


}
