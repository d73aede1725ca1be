/*
 * Shows one medal for the managed baby: onCreate reads the medal id from the intent and asks
 * PresenterNewestMedal for it, and the presenter answers through the IViewNewestMedal methods such
 * as getNewestMedalSuccess and getNewestMedalFail. On success the medal fields fill the bound
 * views, medalVo is kept for sharing, and startAnim scales the picture in and then plays an SVGA
 * fireworks file. A sound from a SoundPool plays as soon as it finishes loading, separately from
 * the data request. The share row opens a bottom sheet whose two options set mTargetScene and then
 * call shareImage, which builds a bitmap from medalVo and sends it through the WX API; onDestroy
 * releases the pool.
 */
package com.solmenix.plan.module.achievement;

import android.animation.Animator;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.solmenix.plan.R;
import com.solmenix.plan.common.PluginApplication;
import com.solmenix.plan.module.achievement.bean.MedalBU;
import com.solmenix.plan.module.achievement.bean.MedalDto;
import com.solmenix.plan.module.achievement.bean.MedalVo;
import com.solmenix.plan.module.achievement.presenter.PresenterNewestMedal;
import com.solmenix.plan.module.achievement.view.IViewNewestMedal;
import com.solmenix.plan.module.base.BaseActivity;
import com.solmenix.plan.util.AnimUtil;
import com.solmenix.plan.util.GLog;
import com.solmenix.plan.util.ResUtil;
import com.solmenix.plan.util.ToastUtil;

/**
 * 展示成就相关的Activity
 */
public class ShowMedalActivity extends BaseActivity implements IViewNewestMedal {
    /**
     * Created in initData and used only by shareImage, for the version check and for sending the
     * request.
     */
    private IWXAPI api;
    /**
     * Target scene of the next share; each of the two share-sheet options sets it just before
     * calling shareImage.
     */
    private int mTargetScene = 0;

    /**
     * Holds the medal picture and its frame; initUi hides it and startAnim shows it once medal
     * data has arrived.
     */
    @BindView(R.id.show_medal_fl_pic)
    public FrameLayout flPic;
    @BindView(R.id.show_medal_svgaImgv)
    public SVGAImageView svgaImgv;
    @BindView(R.id.show_medal_imgv_pic)
    public ImageView imgvPic;
    @BindView(R.id.show_medal_imgv_pic_frame)
    public ImageView imgvPicFrame;

    @BindView(R.id.show_medal_imgv_baby_head)
    public ImageView imgvHead;
    @BindView(R.id.show_medal_baby_name)
    public TextView tvBabyName;
    @BindView(R.id.show_medal_tv_name)
    public TextView tvName;
    @BindView(R.id.show_medal_tv_intro)
    public TextView tvIntro;
    @BindView(R.id.show_medal_tv_date)
    public TextView tvDate;

    @BindView(R.id.show_medal_imgv_close)
    public ImageView imgvClose;

    /**
     * Built once in initUi and shown again on every tap of the share row.
     */
    BottomSheetDialog bSDialogShareMode;
    PresenterNewestMedal presenterNewestMedal;
    ProgressDialog progressDialog;
    /**
     * Created in initAction and released, then set to null, in releaseSoundPool; soundId is the
     * loaded sample and streamId the stream that plays it.
     */
    SoundPool soundPool;
    int soundId;
    int streamId;

    /**
     * Taken from the "medalId" extra, 0 when absent; medalVo stays null until
     * getNewestMedalSuccess gets a non-null dto, and shareImage refuses to share while it is null.
     */
    int medalId=0;
    MedalVo medalVo=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_medal);
        ButterKnife.bind(this);
        // The order matters: ButterKnife.bind above fills the views that initUi writes to, and
        // initData creates the presenter that initAction calls.
        initParam();
        initData();
        initUi();
        initAction();
    }

    private void initParam() {
        Intent intent = getIntent();
        medalId = intent.getIntExtra("medalId", 0);
    }

    private void initData() {
        presenterNewestMedal = new PresenterNewestMedal(this);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
    }

    private void initUi() {
        initSheetDialog();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("数据加载中,请稍后......");
        // Reads the static managingBabyDto directly, so it must be set before this activity
        // starts; sex 1 selects the boy head and any other value the girl head.
        tvBabyName.setText(PluginApplication.managingBabyDto.getUserBabyName());
        if (PluginApplication.managingBabyDto.getUserBabySex() == 1) {
            imgvHead.setBackgroundResource(R.drawable.ico_head_small_grey_boy);
        } else {
            imgvHead.setBackgroundResource(R.drawable.ico_head_small_grey_girl);
        }
        // Stays invisible until startAnim, so the empty picture area does not show before the
        // medal data is set.
        flPic.setVisibility(View.INVISIBLE);
        svgaImgv.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int i, double v) {

            }
        });
        // One loop with Forward fill mode plays the fireworks once and leaves the last frame on
        // screen.
        svgaImgv.setLoops(1);
        svgaImgv.setFillMode(SVGAImageView.FillMode.Forward);
    }

    private void initAction() {
        // Starts the request; the result comes back through getNewestMedalSuccess or
        // getNewestMedalFail.
        presenterNewestMedal.getNewestMedal(medalId);
        // Allows up to 100 streams on the music stream. The listener below plays the sample once,
        // at full volume on both channels, priority 1, no loop and normal rate, so the sound
        // starts when loading completes rather than when the medal data arrives.
        soundPool = new SoundPool(100, AudioManager.STREAM_MUSIC, 0);
        soundId = soundPool.load(this, R.raw.medal, 1);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                streamId = soundPool.play(sampleId, 1, 1, 1, 0, 1);
            }
        });
    }

    /**
     * Called from getNewestMedalSuccess after the views are filled. It shows the container and
     * runs AnimUtil.scaleAnim on it, and only when that animation ends does it parse
     * fireworks.svga and start it in svgaImgv, so the fireworks always follow the scale-in.
     */
    public void startAnim() {
        flPic.setVisibility(View.VISIBLE);
        AnimUtil.scaleAnim(flPic, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                SVGAParser svgaParser = new SVGAParser(ShowMedalActivity.this);
                svgaParser.parse("fireworks.svga", new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoEntity) {
                        SVGADrawable drawable = new SVGADrawable(videoEntity);
                        svgaImgv.setImageDrawable(drawable);
                        svgaImgv.startAnimation();
                    }

                    // On a parse failure only a toast appears; the medal picture stays visible
                    // without fireworks.
                    @Override
                    public void onError() {
                        Toast.makeText(ShowMedalActivity.this, "parse error!", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Close finishes the activity; share shows the sheet built in initSheetDialog.
     */
    @OnClick({R.id.show_medal_imgv_close, R.id.show_medal_rl_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.show_medal_imgv_close:
                finish();
                break;
            case R.id.show_medal_rl_share:
                bSDialogShareMode.show();
                break;
        }
    }

    /**
     * 初始化分享方式的dialog
     */
    private void initSheetDialog() {
        // Inflated with no parent; it gets one only when setContentView places it in the dialog,
        // which the behavior lookup further down relies on.
        View wxShareDialogView = View.inflate(this, R.layout.item_bs_dialog_wx_share_mode, null);
        LinearLayout llWxFriend, llFriendCircle;
        TextView tvCancel;
        llWxFriend = wxShareDialogView.findViewById(R.id.item_bs_wx_share_mode_wx_friend);
        llFriendCircle = wxShareDialogView.findViewById(R.id.item_bs_wx_share_mode_friend_circle);
        tvCancel = wxShareDialogView.findViewById(R.id.item_bs_wx_share_mode_tv_cancel);

        bSDialogShareMode = new BottomSheetDialog(this);
        bSDialogShareMode.setContentView(wxShareDialogView);
        // Makes the sheet's container transparent, so only the inflated layout's own background
        // shows.
        View sheetChild = bSDialogShareMode.getDelegate().findViewById(R.id.design_bottom_sheet);
        sheetChild.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        bSDialogShareMode.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

            }
        });
        llWxFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The scene is set before shareImage reads it, and the sheet is dismissed after
                // the send attempt whether or not it succeeded.
                mTargetScene = SendMessageToWX.Req.WXSceneSession;
                shareImage();
                bSDialogShareMode.dismiss();
            }
        });
        llFriendCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTargetScene = SendMessageToWX.Req.WXSceneTimeline;
                shareImage();
                bSDialogShareMode.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bSDialogShareMode.dismiss();
            }
        });
        //为bs dialog的内容view取得它的bs behavior
        final BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(((View) wxShareDialogView.getParent()));
        // When the sheet is dragged fully away it is dismissed and set back to collapsed, so it is
        // not left in the hidden state for the next show().
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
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
     * 分享图片
     */
    private void shareImage() {
        // Sends only when the installed client's supported API level is at least this constant;
        // otherwise the user is asked to upgrade. Any exception while building or sending is
        // logged, not shown to the user.
        if (api.getWXAppSupportAPI() >= 0x21020001) {
            try {
                if (medalVo==null){
                    ToastUtil.show("未加载到成就信息，分享失败");
                    return;
                }
                // ShareMedalModel renders medalVo into a bitmap, which becomes the image object of
                // the message.
                Bitmap bitmap = ShareMedalModel.createShareBitmap(this,medalVo);
                WXImageObject imageObject = new WXImageObject(bitmap);

                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imageObject;

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // Tag is "img" followed by the current millisecond count, for example "img1234"
                // when the clock reads 1234.
                req.transaction = buildTransaction("img");
                req.message = msg;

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
     * Returns type plus the current milliseconds, or only the milliseconds when type is null; two
     * calls within the same millisecond give the same tag.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    public void dismissListRefresh() {

    }

    @Override
    public Context getViewContext() {
        return ShowMedalActivity.this;
    }

    @Override
    public void showListRefresh() {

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
    public void showNetErr() {
        ToastUtil.show("网络异常,访问失败");
    }

    @Override
    public void hideNetErr() {
    }

    @Override
    public void showLoading() {
        // The isShowing checks here and in dismissLoading make repeated show or dismiss calls from
        // the presenter do nothing extra.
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



    @Override
    public void getNewestMedalSuccess(MedalDto data) {
        // A null dto is ignored: medalVo keeps its earlier value and no animation runs.
        if (data ==null){
            return;
        }
        // MedalBU converts the dto, ResUtil turns the picture and frame names into drawable ids,
        // the texts are filled, and startAnim then reveals the picture.
        medalVo = MedalBU.dtoToMedalVo(data);
        imgvPic.setBackgroundResource(ResUtil.getDrawableId(this,medalVo.getMedalPic()));
        imgvPicFrame.setBackgroundResource(ResUtil.getDrawableId(this,medalVo.getMedalPicBigBg()));
        tvName.setText(medalVo.getMedalName());
        tvIntro.setText(medalVo.getMedalIntro());
        tvDate.setText(medalVo.getMedalAddDateStr());
        startAnim();
    }

    @Override
    public void getNewestMedalFail(String resultStatus, Throwable t) {
        // Shows the presenter's status text as a toast.
        ToastUtil.show(resultStatus);
    }

    @Override
    public void onUnCacheReqHandle(String method, String reason) {
        ToastUtil.show("未捕获的异常:" + reason);
    }

    @Override
    public void toast(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs first, then the sound pool is released.
        super.onDestroy();
        releaseSoundPool();

    }

    /**
     * The null check turns a second call into a no-op. autoPause stops playing streams before the
     * sample is unloaded and the pool is released.
     */
    private void releaseSoundPool() {
        if (soundPool != null) {
            soundPool.autoPause();
            soundPool.unload(soundId);
            streamId = 0;
            soundPool.release();
            soundPool = null;
        }
    }
}
