/*
 * Screen for creating a dream seed, or renaming one, within a single category. Intent extras
 * choose the mode (pageType) and the category (seedClass), and in update mode they also carry the
 * SeedVo being edited. onCreate binds the views, reads these extras, creates the presenter, then
 * fills in the title, the name and the category label. Save checks the name and calls the
 * presenter's add or update. The presenter answers through IViewSeed: on success the page closes
 * and posts two OperateEvents, and on failure it toasts the status. The list, delete and top
 * callbacks do nothing here.
 */
package com.solmenix.plan.module.dream;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solmenix.plan.R;
import com.solmenix.plan.module.dream.bean.SeedDto;
import com.solmenix.plan.module.dream.bean.SeedVo;
import com.solmenix.plan.module.dream.presenter.PresenterSeed;
import com.solmenix.plan.module.dream.view.IViewSeed;
import com.solmenix.plan.module.event.OperateEvent;
import com.solmenix.plan.util.StringUtil;
import com.solmenix.plan.util.ToastUtil;
import com.solmenix.plan.util.UiUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 新建梦想种子页面
 *
 */
public class AddSeedActivity extends AppCompatActivity implements IViewSeed{

    @BindView(R.id.statusBarView)
    View statusBarViewInXml;//状态栏

    @BindView(R.id.global_toolbar_tv_title)
    TextView tvToolbarTitle;//标题

    @BindView(R.id.add_seed_tv_class)
    TextView tvClass;//种子归类

    @BindView(R.id.add_seed_edt_name)
    EditText edtName;//种子名称

    ProgressDialog progressDialog;

    /**
     * These are the values for the "pageType" extra. initUi and onClick treat any value other than
     * PAGE_TYPE_ADD_SEED as an update.
     */
    public static final int PAGE_TYPE_ADD_SEED = 100;//新增梦想种子
    public static final int PAGE_TYPE_UPDATE_SEED = 200;//修改梦想种子

    int pageType = PAGE_TYPE_ADD_SEED;//页面显示类型
    /**
     * Read only when pageType equals PAGE_TYPE_UPDATE_SEED; otherwise it stays null.
     */
    SeedVo seedVo;//修改的梦想种子 仅在修改时有数据
    /**
     * Category code from 1 to 8; the switch in initUi maps each code to its label. If the extra is
     * absent it is 1.
     */
    int seedClass = 1;//默认学习类

    PresenterSeed presenterSeed;//梦想种子相关方法

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_seed);
        // Binding must come before initUi, which writes to the bound views; initParam must also
        // run first so that pageType and seedVo are set.
        ButterKnife.bind(this);
        initParam();
        initData();
        initUi();
    }

    private void initParam(){
        pageType = getIntent().getIntExtra("pageType",PAGE_TYPE_ADD_SEED);
        seedClass = getIntent().getIntExtra("seedClass",1);
        if(pageType == PAGE_TYPE_UPDATE_SEED){
            seedVo = (SeedVo) getIntent().getSerializableExtra("seedVo");
        }
    }

    private void initData(){
        presenterSeed = new PresenterSeed(this);
    }

    private void initUi(){

        // Sets the status-bar placeholder view's height to the value from UiUtil so the toolbar
        // sits below the system status bar.
        statusBarViewInXml.getLayoutParams().height = UiUtil.getStatusBarHeight2(this);

        if(pageType == PAGE_TYPE_ADD_SEED){
            tvToolbarTitle.setText("新建梦想种子");
        } else {
            tvToolbarTitle.setText("修改梦想种子");
            edtName.setText(seedVo.getDreamSeedName());
        }

        progressDialog=new ProgressDialog(AddSeedActivity.this);


        progressDialog.setMessage("数据加载中，请稍候...");

        // For example, seedClass 3 gives "效能". A code outside 1–8 leaves the label as the layout
        // set it.
        switch (seedClass){
            case 1:
                tvClass.setText("学习");
                break;
            case 2:
                tvClass.setText("运动");
                break;
            case 3:
                tvClass.setText("效能");
                break;
            case 4:
                tvClass.setText("特长");
                break;
            case 5:
                tvClass.setText("娱乐");
                break;
            case 6:
                tvClass.setText("家庭");
                break;
            case 7:
                tvClass.setText("责任");
                break;
            case 8:
                tvClass.setText("其它");
                break;
        }
    }

    @OnClick({R.id.global_imgv_back, R.id.add_seed_btn_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.global_imgv_back:
                finish();
                break;
            case R.id.add_seed_btn_save:

                String seedName = edtName.getText().toString();

                // Stops with a toast and calls neither add nor update when the name is empty.
                if(StringUtil.isEmpty(seedName)){
                    ToastUtil.show("请输入种子名称");
                    return;
                }

                // An update sends the existing seed's id with the new name and the current
                // seedClass.
                if(pageType == PAGE_TYPE_ADD_SEED){
                    //新增梦想种子
                    presenterSeed.add(seedName,seedClass);
                } else {
                    //修改梦想种子
                    presenterSeed.update(seedVo.getDreamSeedId(),seedName,seedClass);
                }

                break;
        }
    }

    /*---------------------------------- 实现IViewSeed接口 ---------------------------*/

    @Override
    public void getSeedSuccess(List<SeedDto> seedDtos) {

    }

    @Override
    public void getSeedFail(String stat, Throwable t) {

    }

    @Override
    public void deleteSuccess(int position) {

    }

    @Override
    public void deleteFail(String stat, Throwable t) {

    }

    @Override
    public void topSuccess(int position) {

    }

    @Override
    public void topFail(String stat, Throwable t) {

    }

    @Override
    public void addSeedSuccess() {
        // finish() does not destroy the activity at once, so the posts below still run. Event 1102
        // carries the category in its index field; event 1101 carries no payload.
        finish();

        OperateEvent operateEvent = new OperateEvent();
        operateEvent.setEventCode(1102);
        operateEvent.setIndex(seedClass);
        EventBus.getDefault().post(operateEvent);

        OperateEvent operateEventForLoadUi = new OperateEvent();
        operateEventForLoadUi.setEventCode(1101);
        EventBus.getDefault().post(operateEventForLoadUi);
    }

    @Override
    public void addSeedFail(String stat, Throwable t) {
        ToastUtil.show(stat);
    }

    @Override
    public void updateSeedSuccess() {
        // Does the same close-and-notify steps as addSeedSuccess.
        finish();

        OperateEvent operateEvent = new OperateEvent();
        operateEvent.setEventCode(1102);
        operateEvent.setIndex(seedClass);
        EventBus.getDefault().post(operateEvent);

        OperateEvent operateEventForLoadUi = new OperateEvent();
        operateEventForLoadUi.setEventCode(1101);
        EventBus.getDefault().post(operateEventForLoadUi);
    }

    @Override
    public void updateSeedFail(String stat, Throwable t) {
        ToastUtil.show(stat);
    }


    @Override
    public void showListRefresh() {

    }

    @Override
    public void dismissListRefresh() {

    }

    /**
     * The isShowing checks make repeated or unbalanced show and dismiss calls harmless.
     */
    @Override
    public void showLoading() {
        if (!progressDialog.isShowing()) {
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
    public void onNetErr() {
        ToastUtil.show("网络异常,访问失败");
    }

    @Override
    public void showNetErr() {

    }

    @Override
    public void hideNetErr() {

    }

    @Override
    public void onNetBad() {
        ToastUtil.show("访问超时");
    }

    @Override
    public void toast(String msg) {

    }

    @Override
    public Context getViewContext() {
        // The presenter gets this activity as its Context.
        return AddSeedActivity.this;
    }

    @Override
    public void onUnCacheReqHandle(String url, String body) {

    }

    /*------------------------------  实现IViewSeed接口 ---------------------------*/
}
