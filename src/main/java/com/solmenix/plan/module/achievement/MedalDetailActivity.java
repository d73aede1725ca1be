package com.solmenix.plan.module.achievement;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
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
import com.solmenix.plan.module.achievement.bean.MedalBU;
import com.solmenix.plan.module.achievement.bean.MedalClassDto;
import com.solmenix.plan.module.achievement.bean.MedalDto;
import com.solmenix.plan.module.achievement.bean.MedalVo;
import com.solmenix.plan.module.achievement.presenter.PresenterMedalList;
import com.solmenix.plan.module.achievement.view.IViewMedalList;
import com.solmenix.plan.module.base.BaseActivity;
import com.solmenix.plan.ui.adapter.TabFragmentPagerAdapter;
import com.solmenix.plan.util.CollectUtil;
import com.solmenix.plan.util.GLog;
import com.solmenix.plan.util.ToastUtil;
import com.solmenix.plan.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

public class MedalDetailActivity extends BaseActivity implements IViewMedalList {
    @BindView(R.id.statusBarView)
    View statusBarViewInXml;
    @BindView(R.id.global_toolbar_tv_title)
    TextView tvToolbarTitle;
    @BindView(R.id.medal_detail_ll_share)
    LinearLayout llShare;
    @BindView(R.id.medal_detail_vp)
    ViewPager vp;

    BottomSheetDialog bSDialogShareMode;

    private IWXAPI api;
    private int mTargetScene = 1;

    List<Fragment> fragmentList;
    List<MedalVo> dataList = new ArrayList<>();
    TabFragmentPagerAdapter adapter;

    PresenterMedalList presenterMedalList;

    String medalNo;
    String medalName;

    ProgressDialog progressDialog;

    int selectIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medal_detail);
        ButterKnife.bind(this);
        initParam();
        initData();
        initUi();
        initAction();
    }

    private void initParam() {
        Intent intent = getIntent();
        medalNo = intent.getStringExtra("medalNo");
        medalName = intent.getStringExtra("medalName");
    }

    private void initData() {
        fragmentList = new ArrayList<>();

        presenterMedalList = new PresenterMedalList(this);

        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", false);

    }

    private void initUi() {
        initSheetDialog();

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("数据加载中，请稍候...");

        statusBarViewInXml.getLayoutParams().height = UiUtil.getStatusBarHeight2(this);

        tvToolbarTitle.setText(medalName);

        adapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
        adapter.setMlist(fragmentList);
        vp.setAdapter(adapter);
        vp.setOffscreenPageLimit(3);
        vp.setPageMargin(24);

        vp.addOnPageChangeListener(new MyPagerChangeListener());

    }

    private void initAction() {
        presenterMedalList.getMedalDetailList(medalNo);
    }

    public class MyPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            MedalDetailFragment fragment = (MedalDetailFragment) fragmentList.get(position);
            fragment.startAnim();
            
            selectIndex = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }

    @OnClick({
            R.id.global_imgv_back,
            R.id.medal_detail_rl_share
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.global_imgv_back:
                finish();
                break;
            case R.id.medal_detail_rl_share:
                bSDialogShareMode.show();
                break;
        }

    }

    private void initSheetDialog() {
        View view = View.inflate(this,
                R.layout.item_bs_dialog_wx_share_mode,
                null);

        LinearLayout weixinFriendLayout = view.findViewById(R.id.item_bs_wx_share_mode_wx_friend);
        LinearLayout friendCircleLayout = view.findViewById(R.id.item_bs_wx_share_mode_friend_circle);

        TextView cancelView = view.findViewById(R.id.item_bs_wx_share_mode_tv_cancel);

        bSDialogShareMode = new BottomSheetDialog(this);
        bSDialogShareMode.setContentView(view);
        bSDialogShareMode.getDelegate().findViewById(android.support.design.R.id.design_bottom_sheet).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        bSDialogShareMode.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        weixinFriendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTargetScene = SendMessageToWX.Req.WXSceneSession;
                shareImage();
                bSDialogShareMode.dismiss();
            }
        });

        friendCircleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTargetScene = SendMessageToWX.Req.WXSceneTimeline;
                shareImage();
                bSDialogShareMode.dismiss();
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bSDialogShareMode.dismiss();
            }
        });

        final BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((View) view.getParent());
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == bottomSheetBehavior.STATE_HIDDEN) {
                    bSDialogShareMode.dismiss();
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
    }

    private void shareImage() {
        int wxSdkVersion = api.getWXAppSupportAPI();
        if (wxSdkVersion >= 0x21020001) {
            try {

                if (CollectUtil.isEmpty(dataList)) {
                    ToastUtil.show("未获取到成就，分享失败");
                    return;
                }


                MedalVo vo = dataList.get(selectIndex);

                if (vo==null) {
                    ToastUtil.show("未获取到成就，分享失败");
                    return;
                }

                Bitmap bitmap = ShareMedalModel.createShareBitmap(this, vo);

                WXImageObject wxImageObject = new WXImageObject(bitmap);

                WXMediaMessage message = new WXMediaMessage();
                message.mediaObject = wxImageObject;


                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("img");
                req.message = message;

                req.scene = mTargetScene;

                api.sendReq(req);
            } catch (Exception e) {
                GLog.log(e);
                ToastUtil.show("分享失败");
            }
        } else {
            ToastUtil.show("微信版本太低，请升级微信版本");
        }
    }

    private void shareText() {

    }

    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    public Context getViewContext() {
        return this;
    }


    @Override
    public void onNetErr() {
        ToastUtil.show("网络异常,访问失败");
    }

    @Override
    public void onNetBad() {
        ToastUtil.show("访问超时");
    }

    @Override
    public void onUnCacheReqHandle(String uniqCode, String url) {


    }

    @Override
    public void showNetErr() {
        ToastUtil.show("网络异常,访问失败");
    }

    @Override
    public void hideNetErr() {

    }

    @Override
    public void showLoading() {
        if (!progressDialog.isShowing()){
            progressDialog.show();
        }
    }

    @Override
    public void dismissLoading() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showListRefresh() {

    }

    @Override
    public void dismissListRefresh() {

    }


    @Override
    public void getMedalSuccess(List<MedalClassDto> dataListDto) {

    }

    @Override
    public void getMedalFail(String msg, Throwable e) {

    }

    @Override
    public void getMedalDetailSuccess(List<MedalDto> dataListDto) {
        dataList = MedalBU.dtoToMedalVo(dataListDto);
        for (MedalVo vo :dataList) {
            MedalDetailFragment medalDetailFragment = new MedalDetailFragment();
            medalDetailFragment.setMedalVo(vo);
            fragmentList.add(medalDetailFragment);
        }

        adapter.setMlist(fragmentList);

        if (fragmentList.size()>=1) {
            selectIndex = 0;
            ((MedalDetailFragment)fragmentList.get(0)).startAnim();
        }

    }

    @Override
    public void getMedalDetailFail(String msg, Throwable e) {
        ToastUtil.show(msg);
    }

    @Override
    public void toast(String string) {
        ToastUtil.show(string);
    }
}
