/*
 * Runs the tag-management screen: two tab labels that swap a fresh TagRunningFragment for the
 * chosen status into the content frame, and a button that opens AddTagDialogFragment with this
 * activity as its listener. The listener callbacks onAddTag and onUpdateTag hand the work to
 * PresenterTagOperate, which reports back through the view methods here. A successful add or
 * rename posts an OperateEvent on the default EventBus, with code 401 or 402, for subscribers
 * elsewhere to refresh. Failures are toasted. The progress dialog is built once in onCreate and
 * shared by showLoading and dismissLoading.
 */
package com.solmenix.plan.module.tag;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solmenix.plan.R;
import com.solmenix.plan.module.addtarget.bean.TagDto;
import com.solmenix.plan.module.addtarget.bean.TagVo;
import com.solmenix.plan.module.addtarget.interf.TagOperateListener;
import com.solmenix.plan.module.addtarget.presenter.PresenterTagOperate;
import com.solmenix.plan.module.addtarget.ui.AddTagDialogFragment;
import com.solmenix.plan.module.addtarget.view.IViewTagOperate;
import com.solmenix.plan.module.base.BaseActivity;
import com.solmenix.plan.module.event.OperateEvent;
import com.solmenix.plan.util.ToastUtil;
import com.solmenix.plan.util.UiUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 标签管理：正在进行 / 已完成 两个选项卡，新建标签
 */
public class TagManageActivity extends BaseActivity implements IViewTagOperate, TagOperateListener {
    @BindView(R.id.statusBarView)
    View statusBarViewInXml;
    @BindView(R.id.global_toolbar_tv_title)
    TextView tvToolbarTitle;
    @BindView(R.id.tag_tv_running)
    TextView tvRunning;
    @BindView(R.id.tag_tv_finish)
    TextView tvFinish;
    @BindView(R.id.tag_fl_content)
    FrameLayout flContent;

    PresenterTagOperate presenterTagOperate;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_manage);
        ButterKnife.bind(this);
        // Built before any click is possible, so onAddTag and onUpdateTag always find a presenter.
        presenterTagOperate = new PresenterTagOperate(this);
        // Changes the placeholder's layout params in place so it matches the status bar height
        // before the first layout pass.
        statusBarViewInXml.getLayoutParams().height = UiUtil.getStatusBarHeight2(this);
        tvToolbarTitle.setText("标签管理");
        // Must exist before the presenter can call showLoading, which dereferences it without a
        // null check.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("数据请求中，请稍候");
        // The screen always opens on the running tab.
        showTab(TagDto.FLAG_STATUS_RUNNING);
    }

    /**
     * 切换选项卡，每次切换都重新加载该状态的标签
     */
    private void showTab(int tagStatus) {
        // Both labels are set on every switch so exactly one reads as selected.
        tvRunning.setSelected(tagStatus == TagDto.FLAG_STATUS_RUNNING);
        tvFinish.setSelected(tagStatus == TagDto.FLAG_STATUS_FINISH);
        // A new fragment every time, and replace drops the old one, so tapping the
        // already-selected tab still reloads its list.
        TagRunningFragment fragment = new TagRunningFragment();
        fragment.setTagStatus(tagStatus);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.tag_fl_content, fragment);
        transaction.commit();
    }

    @OnClick({R.id.global_imgv_back, R.id.tag_tv_running, R.id.tag_tv_finish, R.id.tag_btn_add_tag})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.global_imgv_back:
                finish();
                break;
            case R.id.tag_tv_running:
                showTab(TagDto.FLAG_STATUS_RUNNING);
                break;
            case R.id.tag_tv_finish:
                showTab(TagDto.FLAG_STATUS_FINISH);
                break;
            case R.id.tag_btn_add_tag:
                // The dialog calls back into onAddTag on this activity; the tag "addDialog"
                // identifies it in the fragment manager.
                AddTagDialogFragment addDialog = AddTagDialogFragment.getInstance();
                addDialog.setOperateListener(this);
                addDialog.setCancelable(true);
                addDialog.show(getSupportFragmentManager(), "addDialog");
                break;
        }
    }

    /**
     * 添加标签对话框确认
     */
    @Override
    public void onAddTag(String tagName) {
        presenterTagOperate.addFlag(tagName);
    }

    @Override
    public void onUpdateTag(int index, TagVo data, String newTagName) {
        // The presenter takes the arguments in a different order (data, new name, index) than the
        // listener supplies them.
        presenterTagOperate.updateFlag(data, newTagName, index);
    }

    @Override
    public void addTagSuccess() {
        // 通知标签列表刷新
        OperateEvent event = new OperateEvent();
        // Code 401 marks an add; updateTagSuccess uses 402 for a rename, so receivers can tell
        // them apart.
        event.setEventCode(401);
        EventBus.getDefault().post(event);
        ToastUtil.show("添加标签成功");
    }

    @Override
    public void addTagFail(String msg, Throwable throwable) {
        ToastUtil.show(msg);
    }

    @Override
    public void updateTagSuccess(int index, TagVo tagVo, String tagName) {
        OperateEvent event = new OperateEvent();
        event.setEventCode(402);
        EventBus.getDefault().post(event);
    }

    @Override
    public void updateTagFail(String msg, Throwable throwable) {
        ToastUtil.show(msg);
    }

    /**
     * Status-change and delete results take no action on this screen.
     */
    @Override
    public void updateTagStatusSuccess() {
    }

    @Override
    public void updateTagStatusFail(String msg, Throwable throwable) {
    }

    @Override
    public void deleteTagSuccess(int position) {
    }

    @Override
    public void deleteTagFail(String msg, Throwable throwable) {
    }

    @Override
    public void showLoading() {
        // The isShowing check makes repeated calls harmless instead of re-showing the dialog.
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
    public Context getViewContext() {
        return this;
    }

    @Override
    public void onUnCacheReqHandle(String msgCode, String msg) {
        // Only the code is shown; the message argument is not used.
        ToastUtil.show("未处理的返回值：" + msgCode);
    }

    @Override
    public void toast(String msg) {
        ToastUtil.show(msg);
    }
}
