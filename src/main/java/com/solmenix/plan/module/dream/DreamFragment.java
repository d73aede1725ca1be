/*
 * Shows a dream board: a centre title with eight entries around it, filled from a presenter.
 * Tapping an entry opens a seed screen, and the share button sends a rendered image of the board
 * to WeChat. The fragment creates its presenter and WeChat API in onCreate, binds the views and
 * builds the share sheet in onCreateView, then asks for data in onStart or when an OperateEvent
 * with code 1101 arrives. Two flags, onCreateViewSuccess and hasGetNetData, gate that request, and
 * the failure callbacks clear hasGetNetData so the next onStart tries again.
 */
package com.solmenix.plan.module.dream;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.solmenix.plan.R;
import com.solmenix.plan.common.PluginApplication;
import com.solmenix.plan.module.dream.bean.DreamBoardDto;
import com.solmenix.plan.module.dream.presenter.PresenterDream;
import com.solmenix.plan.module.dream.ui.DreamUpdateDialogFrgm;
import com.solmenix.plan.module.dream.view.IViewDream;
import com.solmenix.plan.module.event.OperateEvent;
import com.solmenix.plan.util.GLog;
import com.solmenix.plan.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements IViewDream so PresenterDream can report loading state, results and errors back here;
 * these callbacks write to views and to progressDialog, so they expect onCreateView to have run
 * first.
 */
public class DreamFragment extends Fragment implements IViewDream{

    PresenterDream presenterDream;

    /**
     * Last board passed to getDreamBoardSuccess, or null before then. The title dialog and
     * shareImage both read it, and updateDreamBoardTitleSuccess edits its title in place.
     */
    DreamBoardDto dreamBoardDto;

    /**
     * Title dialog last opened from the centre cell, kept so updateDreamBoardTitleSuccess can
     * dismiss it once the presenter confirms the change.
     */
    DreamUpdateDialogFrgm dreamUpdateDialogFrgm;

    /**
     * Bottom sheet offering the two share targets; initSheetDialog builds it once per view
     * creation and the toolbar share views show it.
     */
    BottomSheetDialog bSDialogShareMode;

    TextView tvBaby;
    TextView tvBaby2;
    TextView tvDreamCenter;
    TextView tvDream1;
    TextView tvDream2;
    TextView tvDream3;
    TextView tvDream4;
    TextView tvDream5;
    TextView tvDream6;
    TextView tvDream7;
    TextView tvDream8;

    LinearLayout llDreamCenter;
    LinearLayout llDream1;
    LinearLayout llDream2;
    LinearLayout llDream3;
    LinearLayout llDream4;
    LinearLayout llDream5;
    LinearLayout llDream6;
    LinearLayout llDream7;
    LinearLayout llDream8;

    ProgressDialog progressDialog;

    /**
     * One listener shared by the toolbar share views and all nine board cells; it picks its action
     * from the clicked view's id.
     */
    Onclick onclick;

    TextView tvShare;
    ImageView imgvShare;

    public DreamFragment() {
        // Required empty public constructor
    }

    public static DreamFragment newInstance(String param1, String param2) {
        DreamFragment fragment = new DreamFragment();
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment becomes visible, while onDestroy is the only place
        // that unregisters, so the check stops EventBus from rejecting a second register call.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Retries the load on each start until a request has gone out without a failure callback
        // clearing the flag.
        if(!hasGetNetData){
            initUiWithNetData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    private void initData(){
        presenterDream = new PresenterDream(this);
        onclick = new Onclick();
        // Creates the WeChat API handle that shareImage checks the supported version on and sends
        // requests through.
        api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WX_APP_ID", false);//初始化微信api
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_dream, container, false);

        tvBaby = view.findViewById(R.id.dream_tv_baby);
        tvBaby2 = view.findViewById(R.id.dream_tv_baby2);
        imgvShare = view.findViewById(R.id.global_toolbar_imgv_share);
        tvShare = view.findViewById(R.id.global_toolbar_tv_share);

        tvDreamCenter = view.findViewById(R.id.dream_tv_dream);
        tvDream1 = view.findViewById(R.id.dream_tv_1);
        tvDream2 = view.findViewById(R.id.dream_tv_2);
        tvDream3 = view.findViewById(R.id.dream_tv_3);
        tvDream4 = view.findViewById(R.id.dream_tv_4);
        tvDream5 = view.findViewById(R.id.dream_tv_5);
        tvDream6 = view.findViewById(R.id.dream_tv_6);
        tvDream7 = view.findViewById(R.id.dream_tv_7);
        tvDream8 = view.findViewById(R.id.dream_tv_8);


        // Both toolbar share views use the same listener and open the same share sheet.
        imgvShare.setOnClickListener(onclick);
        tvShare.setOnClickListener(onclick);

        llDream1 = view.findViewById(R.id.dream_ll_1);
        llDream2 = view.findViewById(R.id.dream_ll_2);
        llDream3 = view.findViewById(R.id.dream_ll_3);
        llDream4 = view.findViewById(R.id.dream_ll_4);
        llDream5 = view.findViewById(R.id.dream_ll_5);
        llDream6 = view.findViewById(R.id.dream_ll_6);
        llDream7 = view.findViewById(R.id.dream_ll_7);
        llDream8 = view.findViewById(R.id.dream_ll_8);
        llDreamCenter = view.findViewById(R.id.dream_ll_center);

        llDreamCenter.setOnClickListener(onclick);

        llDream1.setOnClickListener(onclick);
        llDream2.setOnClickListener(onclick);
        llDream3.setOnClickListener(onclick);
        llDream4.setOnClickListener(onclick);
        llDream5.setOnClickListener(onclick);
        llDream6.setOnClickListener(onclick);
        llDream7.setOnClickListener(onclick);
        llDream8.setOnClickListener(onclick);

        // Fills the baby name now if it is already known; initUiWithNetData calls this again
        // before each load.
        initTopInfo();
        initSheetDialog();

        // showLoading and dismissLoading use this dialog, so the presenter must not call them
        // before onCreateView has run.
        progressDialog = new ProgressDialog(getContext());

        // Set only after every view is bound, so initUiWithNetData never fills or loads into
        // missing views.
        onCreateViewSuccess = true;
        return view;
    }

    public void initTopInfo(){
        // With no managed baby, both name views keep the text from the layout.
        if(PluginApplication.managingBabyDto != null){
            // The empty-string prefix turns a null name into the text "null" instead of passing
            // null to setText.
            tvBaby.setText("" + PluginApplication.managingBabyDto.getUserBabyName());
            tvBaby2.setText("" + PluginApplication.managingBabyDto.getUserBabyName());
        }
    }

    private void initSheetDialog(){
        View view = View.inflate(getContext(), R.layout.item_bs_dialog_wx_share_mode, null);
        LinearLayout llWxFriend = (LinearLayout)view.findViewById(R.id.item_bs_wx_share_mode_wx_friend);
        LinearLayout llFriendCircle = (LinearLayout)view.findViewById(R.id.item_bs_wx_share_mode_friend_circle);
        TextView tvCancel = (TextView)view.findViewById(R.id.item_bs_wx_share_mode_tv_cancel);
        bSDialogShareMode = new BottomSheetDialog(getContext());
        bSDialogShareMode.setContentView(view);
        // Makes the sheet container transparent, so only the inflated layout's own background
        // shows.
        bSDialogShareMode .getDelegate().findViewById(R.id.design_bottom_sheet).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        bSDialogShareMode.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });

        llWxFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chooses a chat session as the target before shareImage reads mTargetScene; the
                // timeline button below does the same with the timeline scene.
                mTargetScene = SendMessageToWX.Req.WXSceneSession;
                shareImage();
                bSDialogShareMode.dismiss();
            }
        });

        llFriendCircle.setOnClickListener(new View.OnClickListener() {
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

        // The behaviour belongs to the sheet container that setContentView wrapped the view in, so
        // this lookup only works after setContentView.
        final BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((View) view.getParent());
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Once the sheet is swiped away, the dialog is dismissed and the sheet is reset to
                // collapsed, so the next show() does not open an already hidden sheet.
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

    public void refreshNetDataIfNetErr(){

    }

    public boolean onCreateViewSuccess = false;
    /**
     * Set when the request is sent, not when it succeeds. onNetErr, onNetBad and getDreamBoardFail
     * reset it.
     */
    public boolean hasGetNetData = false;
    /**
     * Does nothing before the views exist. An event arriving that early is covered by the check in
     * onStart.
     */
    public void initUiWithNetData(){
        if(onCreateViewSuccess){
            initTopInfo();
            getNetData();
        }
    }

    private void getNetData(){
        // No request is made without a managed baby, and the flag stays false, so every later
        // onStart checks again.
        if(PluginApplication.managingBabyDto != null){
            presenterDream.getDreamBoard();
            hasGetNetData = true;
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the register in onStart. Because the unregister happens here and not in
        // onStop, events can still arrive while the fragment is stopped but not yet destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toMainEvent(OperateEvent event){
        // Event code 1101 forces a reload through initUiWithNetData, which skips the hasGetNetData
        // check, so the board is fetched again even if a load already happened.
        if(event.eventCode == 1101){
            initUiWithNetData();
        }
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    @Override
    public void showListRefresh() {

    }

    @Override
    public void dismissListRefresh() {

    }

    @Override
    public void onNetErr() {
        // Clearing the flag lets the next onStart repeat the request.
        hasGetNetData = false;
        ToastUtil.show("网络异常,访问失败");
    }

    @Override
    public void onNetBad() {
        hasGetNetData = false;
        ToastUtil.show("访问超时");
    }

    @Override
    public void hideNetErr() {

    }

    @Override
    public void showNetErr() {

    }

    @Override
    public void toast(String msg) {

    }

    @Override
    public void onUnCacheReqHandle(String status, String errMsg) {

    }

    @Override
    public void showLoading() {
        // The check keeps overlapping loads from calling show on a dialog that is already showing.
        if(!progressDialog.isShowing()){
            progressDialog.show();
        }
    }

    @Override
    public void dismissLoading() {
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    @Override
    public void getDreamBoardSuccess(DreamBoardDto dreamBoardDto) {
        // Stored even when null, so a null result makes shareImage stop with a toast rather than
        // share an empty board.
        this.dreamBoardDto = dreamBoardDto;
        if(dreamBoardDto != null){
            tvDreamCenter.setText(dreamBoardDto.getDreamBoardTitle());
            // A missing entry sets empty text, so values from an earlier board are cleared instead
            // of left on screen.
            if(dreamBoardDto.getDreamBoard1() != null){
                tvDream1.setText(dreamBoardDto.getDreamBoard1());
            }else{
                tvDream1.setText("");
            }

            if(dreamBoardDto.getDreamBoard2() != null){
                tvDream2.setText(dreamBoardDto.getDreamBoard2());
            }else{
                tvDream2.setText("");
            }

            if(dreamBoardDto.getDreamBoard3() != null){
                tvDream3.setText(dreamBoardDto.getDreamBoard3());
            }else{
                tvDream3.setText("");
            }
            if(dreamBoardDto.getDreamBoard4() != null){
                tvDream4.setText(dreamBoardDto.getDreamBoard4());
            }else{
                tvDream4.setText("");
            }
            if(dreamBoardDto.getDreamBoard5() != null){
                tvDream5.setText(dreamBoardDto.getDreamBoard5());
            }else{
                tvDream5.setText("");
            }
            if(dreamBoardDto.getDreamBoard6() != null){
                tvDream6.setText(dreamBoardDto.getDreamBoard6());
            }else{
                tvDream6.setText("");
            }
            if(dreamBoardDto.getDreamBoard7() != null){
                tvDream7.setText(dreamBoardDto.getDreamBoard7());
            }else{
                tvDream7.setText("");
            }
            if(dreamBoardDto.getDreamBoard8() != null){
                tvDream8.setText(dreamBoardDto.getDreamBoard8());
            }else{
                tvDream8.setText("");
            }
        }

    }

    @Override
    public void getDreamBoardFail(String msg, Throwable t) {
        hasGetNetData = false;
        ToastUtil.show(msg);
    }

    @Override
    public void updateDreamBoardTitleSuccess(String newTitle) {
        // Null when the title was not edited through this fragment's dialog, and then there is
        // nothing to dismiss.
        if(dreamUpdateDialogFrgm != null){
            dreamUpdateDialogFrgm.getDialog().dismiss();
        }
        // Keeps the stored board in step with the screen, so a later share image shows the new
        // title.
        dreamBoardDto.setDreamBoardTitle(newTitle);
        tvDreamCenter.setText(newTitle);
    }

    @Override
    public void updateDreamBoardTitleFail(String msg, Throwable t) {
        ToastUtil.show(msg);
    }

    public class Onclick implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // The intent is built for every click but started only for the eight cells. Its
            // seedClass extra equals the cell number, for example dream_ll_3 gives 3.
            Intent intent = new Intent(getContext(), SeedActivity.class);
            switch (v.getId()){
                case R.id.global_toolbar_imgv_share:
                case R.id.global_toolbar_tv_share:
                    bSDialogShareMode.show();
                    break;
                case R.id.dream_ll_center:
                    // Gives the dialog the stored board and the shared presenter, so the dialog
                    // can send the title update and the result comes back here through
                    // updateDreamBoardTitleSuccess or Fail.
                    dreamUpdateDialogFrgm = DreamUpdateDialogFrgm.getInstance();
                    dreamUpdateDialogFrgm.setDreamBoardDto(dreamBoardDto);
                    dreamUpdateDialogFrgm.setPresenterDream(presenterDream);
                    dreamUpdateDialogFrgm.setCancelable(true);
                    dreamUpdateDialogFrgm.show(getFragmentManager(), "dreamUpdateDialogFrgm");
                    break;
                case R.id.dream_ll_1:
                    intent.putExtra("seedClass", 1);
                    startActivity(intent);
                    break;
                case R.id.dream_ll_2:
                    intent.putExtra("seedClass", 2);
                    startActivity(intent);
                    break;
                case R.id.dream_ll_3:
                    intent.putExtra("seedClass", 3);
                    startActivity(intent);
                    break;
                case R.id.dream_ll_4:
                    intent.putExtra("seedClass", 4);
                    startActivity(intent);
                    break;
                case R.id.dream_ll_5:
                    intent.putExtra("seedClass", 5);
                    startActivity(intent);
                    break;
                case R.id.dream_ll_6:
                    intent.putExtra("seedClass", 6);
                    startActivity(intent);
                    break;
                case R.id.dream_ll_7:
                    intent.putExtra("seedClass", 7);
                    startActivity(intent);
                    break;
                case R.id.dream_ll_8:
                    intent.putExtra("seedClass", 8);
                    startActivity(intent);
                    break;
            }
        }
    }

    private IWXAPI api;// 微信api
    /**
     * Starts as the timeline scene; each sheet button overwrites it just before calling
     * shareImage.
     */
    private int mTargetScene = SendMessageToWX.Req.WXSceneTimeline;
    private void shareImage(){
        // Compares the level that the installed WeChat reports against a fixed threshold. Below
        // it, nothing is rendered or sent and only a toast is shown.
        if(api.getWXAppSupportAPI() >= 0x21020001){
            try{
                // Sharing needs a board that has already loaded; before the first success there is
                // nothing to render.
                if(dreamBoardDto == null){
                    ToastUtil.show("未获取到成就，分享失败");
                    return;
                }
                // Renders a separate share layout off screen rather than capturing the visible
                // fragment.
                Bitmap bitmap = DreamMode.createShareBitmap(getContext(), dreamBoardDto);//将图片转换位Bitmap对象
                WXImageObject imageObject = new WXImageObject(bitmap);
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imageObject;
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("img");
                req.message = msg;
                req.scene = mTargetScene;
                api.sendReq(req);//发送到微信
            }catch(Exception e){
                GLog.log(e);
                ToastUtil.show("分享失败");
            }
        }else{
            ToastUtil.show("微信版本太低，请升级微信版本");
        }

    }

    /**
     * Appends the current time in milliseconds to the type so each request gets its own
     * transaction, for example "img" at 12345 gives "img12345"; a null type gives only the number.
     */
    private String buildTransaction(final String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
