/*
 * Lists the dream seeds of one class, chosen by the seedClass extra, and offers add, update,
 * delete and put-on-board actions for the selected seed. Update, put-on-board and delete first
 * read the adapter's click index through getSelectedSeed, and stop with a toast when nothing valid
 * is selected. Results arrive through the IViewSeed callbacks. Each successful delete or
 * put-on-board reloads the list and posts Code_ToDream_Refresh on EventBus. The page also reloads
 * when a Code_ToSeed_Refresh event carries its own seedClass as the index.
 */
package com.solmenix.plan.module.dream;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solmenix.plan.R;
import com.solmenix.plan.module.dream.adapter.SeedAdapter;
import com.solmenix.plan.module.dream.bean.DreamBU;
import com.solmenix.plan.module.dream.bean.SeedDto;
import com.solmenix.plan.module.dream.bean.SeedVo;
import com.solmenix.plan.module.dream.presenter.PresenterSeed;
import com.solmenix.plan.module.dream.view.IViewSeed;
import com.solmenix.plan.module.event.OperateEvent;
import com.solmenix.plan.ui.tool.DialogTool;
import com.solmenix.plan.util.ToastUtil;
import com.solmenix.plan.util.UiUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * 梦想种子列表页面（梦想板某一归类的种子：新建、修改、删除、上板）
 *
 */
public class SeedActivity extends AppCompatActivity implements IViewSeed {

    View statusBarViewInXml;//状态栏
    TextView tvToolbarTitle;//标题
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    Button btnAdd;//新建
    Button btnTop;//上板
    Button btnUpdate;//修改
    Button btnDelete;//删除

    ProgressDialog progressDialog;
    Onclick onclick;

    SeedAdapter seedAdapter;
    /**
     * Decides which seeds are loaded, the page title, and which refresh events this page answers.
     */
    int seedClass = 1;//种子归类 默认学习类

    PresenterSeed presenterSeed;//梦想种子相关方法

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seed);
        // initParam must come before initUi, which uses seedClass for the title. initData must
        // come before initUi, which attaches onclick, and before getSeed, which needs the
        // presenter.
        initParam();
        initData();
        initUi();
        // Registered after the presenter exists, because toSeedEvent calls it.
        EventBus.getDefault().register(this);
        presenterSeed.getSeed(seedClass);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before detaching, so no refresh event can reach the presenter after it is
        // detached.
        EventBus.getDefault().unregister(this);
        presenterSeed.detachView();
        super.onDestroy();
    }

    private void initParam(){
        seedClass = getIntent().getIntExtra("seedClass", 1);
    }

    private void initData(){
        presenterSeed = new PresenterSeed(this);
        onclick = new Onclick();
    }

    private void initUi(){
        statusBarViewInXml = findViewById(R.id.statusBarView);
        tvToolbarTitle = findViewById(R.id.global_toolbar_tv_title);
        swipeRefreshLayout = findViewById(R.id.seed_srl);
        recyclerView = findViewById(R.id.seed_recyclerview);
        btnAdd = findViewById(R.id.seed_btn_add);
        btnTop = findViewById(R.id.seed_btn_top);
        btnUpdate = findViewById(R.id.seed_btn_update);
        btnDelete = findViewById(R.id.seed_btn_delete);

        statusBarViewInXml.getLayoutParams().height = UiUtil.getStatusBarHeight2(this);
        // Example: seedClass 2 gives "运动梦想种子", while an unknown class such as 9 gives "其它梦想种子".
        tvToolbarTitle.setText(getClassName(seedClass) + "梦想种子");

        // A single dialog, reused by showLoading and dismissLoading.
        progressDialog = new ProgressDialog(SeedActivity.this);
        progressDialog.setMessage("数据加载中，请稍候...");

        seedAdapter = new SeedAdapter(this);
        seedAdapter.setOnItemClickListener(new SeedAdapter.OnItemClickListener() {
            // Only redraws the rows. The selection itself is read later through
            // seedAdapter.getClickIndex().
            @Override
            public void onClick(View view, int position) {
                //选中的种子
                seedAdapter.notifyDataSetChanged();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(seedAdapter);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenterSeed.getSeed(seedClass);
            }
        });

        findViewById(R.id.global_imgv_back).setOnClickListener(onclick);
        btnAdd.setOnClickListener(onclick);
        btnTop.setOnClickListener(onclick);
        btnUpdate.setOnClickListener(onclick);
        btnDelete.setOnClickListener(onclick);
    }

    /**
     * Maps classes 1 to 7 to their names. Any other value gives "其它".
     */
    private String getClassName(int seedClass){
        switch (seedClass){
            case 1:
                return "学习";
            case 2:
                return "运动";
            case 3:
                return "效能";
            case 4:
                return "特长";
            case 5:
                return "娱乐";
            case 6:
                return "家庭";
            case 7:
                return "责任";
            default:
                return "其它";
        }
    }

    /**
     * 选中的梦想种子，未选中时提示并返回null
     */
    private SeedVo getSelectedSeed(){
        // The index is -1 after each reload, because getSeedSuccess resets it, so the user must
        // pick a seed again. Example: with 3 items, index 3 is rejected just like -1.
        int index = seedAdapter.getClickIndex();
        if(index < 0 || index >= seedAdapter.getDataList().size()){
            ToastUtil.show("请先选择梦想种子");
            return null;
        }
        return seedAdapter.getDataList().get(index);
    }

    /**
     * 通知梦想板重新加载
     */
    private void refreshDreamBoard(){
        // Tells the dream board, through EventBus, to reload after a seed has been deleted or put
        // on the board.
        OperateEvent operateEvent = new OperateEvent();
        operateEvent.setEventCode(OperateEvent.Code_ToDream_Refresh);
        EventBus.getDefault().post(operateEvent);
    }

    class Onclick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Declared final so the delete confirmation listener can capture it.
            final SeedVo seedVo;
            switch (v.getId()) {
                case R.id.global_imgv_back:
                    finish();
                    break;
                case R.id.seed_btn_add:
                    Intent intent = new Intent(SeedActivity.this, AddSeedActivity.class);
                    intent.putExtra("pageType", AddSeedActivity.PAGE_TYPE_ADD_SEED);
                    intent.putExtra("seedClass", seedClass);
                    startActivity(intent);
                    break;
                case R.id.seed_btn_update:
                    seedVo = getSelectedSeed();
                    if(seedVo == null){
                        return;
                    }
                    Intent updateIntent = new Intent(SeedActivity.this, AddSeedActivity.class);
                    updateIntent.putExtra("pageType", AddSeedActivity.PAGE_TYPE_UPDATE_SEED);
                    updateIntent.putExtra("seedClass", seedClass);
                    // The selected seed object goes to the editor as an extra, together with the
                    // update page type and its class.
                    updateIntent.putExtra("seedVo", seedVo);
                    startActivity(updateIntent);
                    break;
                case R.id.seed_btn_top:
                    seedVo = getSelectedSeed();
                    if(seedVo == null){
                        return;
                    }
                    // The click index goes along as the position. topSuccess ignores it and
                    // reloads the whole list.
                    presenterSeed.top(seedVo.getDreamSeedId(), seedAdapter.getClickIndex());
                    break;
                case R.id.seed_btn_delete:
                    seedVo = getSelectedSeed();
                    if(seedVo == null){
                        return;
                    }
                    // Captured before the dialog opens, so the delete uses the seed selected at
                    // tap time even if the selection changes while the dialog is shown.
                    final int index = seedAdapter.getClickIndex();
                    DialogTool.showNormalDialog2(SeedActivity.this, "是否删除梦想种子？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            presenterSeed.delete(seedVo.getDreamSeedId(), index);
                        }
                    }, null);
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toSeedEvent(OperateEvent event){
        // Reloads only when the event's index equals this page's class, so pages for other classes
        // ignore it.
        if(event.eventCode == OperateEvent.Code_ToSeed_Refresh && event.index == seedClass){
            presenterSeed.getSeed(seedClass);
        }
    }

    /*---------------------------------- 实现IViewSeed接口 ---------------------------*/

    @Override
    public void getSeedSuccess(List<SeedDto> seedDtos) {
        // Clears the selection before the new data arrives, so an old index never points into the
        // new list.
        seedAdapter.setClickIndex(-1);
        seedAdapter.setDataList(DreamBU.toSeedVoList(seedDtos));
    }

    @Override
    public void getSeedFail(String stat, Throwable t) {
        ToastUtil.show(stat);
    }

    @Override
    public void deleteSuccess(int position) {
        // Reloads the whole list rather than removing the item at position, then asks the dream
        // board to refresh.
        ToastUtil.show("删除成功");
        presenterSeed.getSeed(seedClass);
        refreshDreamBoard();
    }

    @Override
    public void deleteFail(String stat, Throwable t) {
        ToastUtil.show(stat);
    }

    @Override
    public void topSuccess(int position) {
        ToastUtil.show("已上板");
        presenterSeed.getSeed(seedClass);
        refreshDreamBoard();
    }

    @Override
    public void topFail(String stat, Throwable t) {
        ToastUtil.show(stat);
    }

    @Override
    public void addSeedSuccess() {

    }

    @Override
    public void addSeedFail(String stat, Throwable t) {

    }

    @Override
    public void updateSeedSuccess() {

    }

    @Override
    public void updateSeedFail(String stat, Throwable t) {

    }

    @Override
    public void showListRefresh() {
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void dismissListRefresh() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showLoading() {
        // The isShowing guard keeps repeated calls from showing the dialog again.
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
        // Network failures only toast here, because showNetErr and hideNetErr do nothing on this
        // page.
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
        ToastUtil.show(msg);
    }

    @Override
    public Context getViewContext() {
        return SeedActivity.this;
    }

    @Override
    public void onUnCacheReqHandle(String url, String body) {

    }

    /*------------------------------  实现IViewSeed接口 ---------------------------*/
}
