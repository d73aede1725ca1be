/*
 * Shows the tags of one status in a pull-to-refresh list, loading them through PresenterTagList
 * and changing them through PresenterTagOperate. Both presenters report back through the
 * IViewTagList and IViewTagOperate callbacks implemented here. Tapping a row opens a bottom sheet
 * with update, finish, delete and cancel actions. Those actions find their row through the
 * adapter's click index. Successful changes update dataList and the adapter and post OperateEvent
 * codes on EventBus, while incoming codes 401 and 402 reload the list. The presenters are created
 * in onCreate, before onCreateView makes the first request.
 */
package com.solmenix.plan.module.tag;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmenix.plan.R;
import com.solmenix.plan.module.addtarget.bean.TagBU;
import com.solmenix.plan.module.addtarget.bean.TagDto;
import com.solmenix.plan.module.addtarget.bean.TagVo;
import com.solmenix.plan.module.addtarget.presenter.PresenterTagList;
import com.solmenix.plan.module.addtarget.presenter.PresenterTagOperate;
import com.solmenix.plan.module.addtarget.ui.UpdateTagDialogFragment;
import com.solmenix.plan.module.addtarget.view.IViewTagList;
import com.solmenix.plan.module.addtarget.view.IViewTagOperate;
import com.solmenix.plan.module.event.OperateEvent;
import com.solmenix.plan.module.tag.adapter.TagAdapter;
import com.solmenix.plan.ui.recyclerview.DividerLinearItemDecoration;
import com.solmenix.plan.ui.tool.DialogTool;
import com.solmenix.plan.util.CollectUtil;
import com.solmenix.plan.util.GLog;
import com.solmenix.plan.util.NetUtil;
import com.solmenix.plan.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TagRunningFragment extends Fragment implements
        IViewTagList, IViewTagOperate {
    RelativeLayout rlNoData;
    public RelativeLayout rlNetErr;
    public Button btnRetry;


    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;


    TagAdapter recyclerAdapter;

    /**
     * Adapter positions are used as indexes into this list, so it must stay in the same order as
     * the adapter's rows. getTagListSuccess replaces it with a new list.
     */
    List<TagVo> dataList = new ArrayList<>();


    PresenterTagList presenterTagList;
    PresenterTagOperate presenterTagOperate;


    OnClick onClick;


    ProgressDialog progressDialog;

    BottomSheetDialog bSDialogTargetManage;

    UpdateTagDialogFragment updateDialog;

    // 列出的标签状态：0 正在进行，1 已完成
    int tagStatus = TagDto.FLAG_STATUS_RUNNING;

    /**
     * Only affects the next getTagList call and does not reload by itself, so it must be set
     * before the view is created for the first load to use it.
     */
    public void setTagStatus(int tagStatus) {
        this.tagStatus = tagStatus;
    }


    public TagRunningFragment() {
        // Required empty public constructor
    }

    /**
     * Both parameters are ignored.
     */
    public static TagRunningFragment newInstance(String param1, String param2) {
        TagRunningFragment fragment = new TagRunningFragment();
        return fragment;
    }


    /**
     * Only the retry button goes through this network check; pull-to-refresh, the first load and
     * the event reloads call the presenter directly.
     */
    private void refreshNetData() {
        if (!NetUtil.isNetworkAvailable(getContext())) {
            ToastUtil.show("网络异常,刷新访问失败");
            return;
        }
        presenterTagList.getTagList(tagStatus);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenters must exist before onCreateView, because initAction uses presenterTagList
        // there.
        initData();
    }


    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, and EventBus refuses to register the
        // same subscriber twice, so registration is skipped when it already holds.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_tag_running, container, false);
        initUi(view);
        initAction();
        return view;
    }


    private void initData() {
        presenterTagList = new PresenterTagList(this);
        presenterTagOperate = new PresenterTagOperate(this);
    }

    private void initUi(View view) {
        rlNoData = (RelativeLayout) view.findViewById(R.id.global_rl_no_data);
        rlNetErr = (RelativeLayout) view.findViewById(R.id.global_rl_net_err);
        btnRetry = (Button) view.findViewById(R.id.global_btn_retry);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.tag_running_srl);
        recyclerView = (RecyclerView) view.findViewById(R.id.tag_running_rv);


        onClick = new OnClick();
        btnRetry.setOnClickListener(onClick);

        // Built once per view; showLoading and dismissLoading toggle this same instance.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("数据请求中，请稍候");

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerAdapter = new TagAdapter(getContext());
        // A row tap only opens the bottom sheet; the sheet's actions work out which row was
        // tapped.
        recyclerAdapter.setOnItemClickListener(onItemClick);
        recyclerView.setAdapter(recyclerAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerLinearItemDecoration(getContext(), LinearLayoutManager.VERTICAL));

        // 调整下拉刷新进度圈的位置
        swipeRefreshLayout.setProgressViewOffset(true, -20, 150);
        //设置进度条的颜色变化,最多能设置四种
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);

        //给下拉刷新设置下拉监听
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //执行获取列表数据的操作
                presenterTagList.getTagList(tagStatus);
            }
        });

        // Must run after the adapter is created, because the sheet's dismiss listener and actions
        // use recyclerAdapter.
        initSheetDialog();
    }

    /**
     * The position argument is not used; the sheet actions call recyclerAdapter.getClickIndex()
     * instead.
     */
    TagAdapter.TagListOnclickListener onItemClick = new TagAdapter.TagListOnclickListener() {
        @Override
        public void onClick(View view, int position) {
            bSDialogTargetManage.show();
        }
    };

    /**
     * Opens the edit dialog for the row at position. Unlike the sheet's update action, it does not
     * pass this fragment through setFrgmTagOperate.
     */
    TagAdapter.TagListOnclickListener onClickToUpdate = new TagAdapter.TagListOnclickListener() {
        @Override
        public void onClick(View view, int position) {
            updateDialog = UpdateTagDialogFragment.getInstance();
            updateDialog.setTagVo(dataList.get(position));
            updateDialog.setIndex(position);
            updateDialog.setCancelable(true);
            updateDialog.show(getFragmentManager(), "updateDialog");
        }

    };


    /**
     * Deletes at once without asking for confirmation, passing the position so deleteTagSuccess
     * can remove that row.
     */
    TagAdapter.TagListOnclickListener onDeleteClick = new TagAdapter.TagListOnclickListener() {
        @Override
        public void onClick(View view, int position) {
            GLog.logD("正在删除第" + position + "个tag");
            presenterTagOperate.deleteFlag(dataList.get(position).getFlagTagId(), position);
        }
    };

    /**
     * Only the retry button is handled; any other id is ignored.
     */
    class OnClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.global_btn_retry:
                    refreshNetData();
                    break;
                default:
                    break;
            }
        }
    }

    private void initSheetDialog() {
        // Inflated with no parent; the dialog gives it one in setContentView, which the
        // BottomSheetBehavior lookup below depends on.
        View sheetView = View.inflate(getContext(), R.layout.item_bs_dialog_tag_running, null);

        TextView tvUpdate = (TextView) sheetView.findViewById(R.id.item_bs_tag_running_tv_update);
        TextView tvFinish = (TextView) sheetView.findViewById(R.id.item_bs_tag_running_tv_finish);
        TextView tvDelete = (TextView) sheetView.findViewById(R.id.item_bs_tag_running_tv_delete);
        TextView tvCancel = (TextView) sheetView.findViewById(R.id.item_bs_tag_running_tv_cancel);

        bSDialogTargetManage = new BottomSheetDialog(getContext());
        bSDialogTargetManage.setContentView(sheetView);

        bSDialogTargetManage.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Setting the click index to -1 clears the adapter's record of the tapped row, and
                // every row is redrawn.
                recyclerAdapter.setClickIndex(-1);
                recyclerAdapter.notifyDataSetChanged();
            }
        });


        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index is read before dismissing, because the dismiss listener sets it to -1,
                // and dataList.get(-1) would throw.
                int currentIndex = recyclerAdapter.getClickIndex();
                bSDialogTargetManage.dismiss();

                updateDialog = UpdateTagDialogFragment.getInstance();
                updateDialog.setTagVo(dataList.get(currentIndex));
                updateDialog.setIndex(currentIndex);
                updateDialog.setCancelable(true);
                updateDialog.setFrgmTagOperate(TagRunningFragment.this);
                updateDialog.show(getFragmentManager(), "updateDialog");
            }
        });

        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int currentIndex = recyclerAdapter.getClickIndex();
                TagVo tagVo = dataList.get(currentIndex);
                // Status 1 marks the tag finished. On success, updateTagStatusSuccess reloads the
                // list instead of editing dataList.
                presenterTagOperate.updateFlagStatus(tagVo, 1);
                bSDialogTargetManage.dismiss();
            }
        });

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index and TagVo are captured before dismissing, so the confirm callback
                // still targets the chosen row after the click index is reset to -1.
                final int index = recyclerAdapter.getClickIndex();
                final TagVo tagVo = dataList.get(index);
                bSDialogTargetManage.dismiss();

                DialogTool.showNormalDialog2(TagRunningFragment.this.getContext(), "确定删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenterTagOperate.deleteFlag(tagVo.getFlagTagId(), index);
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }
        });


        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bSDialogTargetManage.dismiss();
            }
        });


        // The sheet view's parent is the dialog's bottom-sheet container, which exists only after
        // setContentView and carries the behavior.
        final BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((View) sheetView.getParent());
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int i) {
                // 滑出隐藏后关闭对话框，并把状态恢复为折叠以便下次显示
                if (i == BottomSheetBehavior.STATE_HIDDEN) {
                    bSDialogTargetManage.dismiss();
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }

            @Override
            public void onSlide(@NonNull View view, float v) {
            }
        });

    }

    private void initAction() {
        // The first load on every view creation, with no network check, using whatever tagStatus
        // holds now.
        presenterTagList.getTagList(tagStatus);
    }


    /**
     * 处理事件数据, eventCode 为 401 或 402 时重新获取标签列表
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toMainEvent(OperateEvent event) {
        // Codes 401 and 402 both reload this fragment's list for its current status; other codes
        // are ignored.
        switch (event.eventCode) {
            case 401:
                presenterTagList.getTagList(tagStatus);
                break;
            case 402:
                presenterTagList.getTagList(tagStatus);
                break;

            default:
                break;
        }
    }

    @Override
    public Context getViewContext() {
        return this.getContext();
    }

    @Override
    public void onNetErr() {
        // With nothing on screen, the full error layout is shown; when rows are already listed
        // they stay, and only a toast reports the failure.
        if (CollectUtil.isEmpty(dataList)) {
            showNetErr();
        } else {
            ToastUtil.show("网络异常,访问失败");
        }
    }


    @Override
    public void onNetBad() {
        if (CollectUtil.isEmpty(dataList)) {
            showNetErr();
        } else {
            ToastUtil.show("访问超时");
        }
    }

    @Override
    public void showNetErr() {
        rlNetErr.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNetErr() {
        rlNetErr.setVisibility(View.GONE);
    }

    @Override
    public void toast(String s) {

    }

    @Override
    public void showLoading() {
        // These checks make showLoading and dismissLoading safe to call repeatedly when requests
        // overlap.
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
     * 删除标签成功
     *
     * @param index
     */
    @Override
    public void deleteTagSuccess(int index) {
        // index must be a valid position in dataList. For example, with 5 rows, deleting index 1
        // leaves 4, and rows 1 to 3 (a count of 4 - 1 = 3) are rebound so they report their new
        // positions.
        dataList.remove(index);
        recyclerAdapter.notifyItemRemoved(index);
        recyclerAdapter.notifyItemRangeChanged(index, dataList.size() - index);
        if (CollectUtil.isEmpty(dataList)) {
            rlNoData.setVisibility(View.VISIBLE);
        } else {
            rlNoData.setVisibility(View.GONE);
        }
        // Code 404 is posted after every successful delete, rename or status change.
        OperateEvent event = new OperateEvent();
        event.setEventCode(404);
        EventBus.getDefault().post(event);
    }

    @Override
    public void deleteTagFail(String e, Throwable t) {

    }


    @Override
    public void updateTagSuccess(int index, TagVo tagVo, String name) {
        // Changes the passed TagVo in place, then stores it at index and redraws only that row.
        tagVo.setFlagTagName(name);
        dataList.set(index, tagVo);
        recyclerAdapter.notifyItemChanged(index);

        OperateEvent event = new OperateEvent();
        event.setEventCode(404);
        EventBus.getDefault().post(event);
    }

    @Override
    public void updateTagFail(String e, Throwable t) {

    }

    @Override
    public void updateTagStatusSuccess() {
        //更新列表,并发送 404 和 403 事件
        presenterTagList.getTagList(tagStatus);
        // Posted right after the reload request, so subscribers can receive 404 and 403 before the
        // new list arrives.
        OperateEvent event = new OperateEvent();
        event.setEventCode(404);
        EventBus.getDefault().post(event);
        OperateEvent status = new OperateEvent();
        status.setEventCode(403);
        EventBus.getDefault().post(status);
    }

    @Override
    public void updateTagStatusFail(String msg, Throwable t) {

    }

    @Override
    public void addTagSuccess() {
        //no action
    }

    @Override
    public void addTagFail(String msg, Throwable t) {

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
    public void getTagListSuccess(List<TagDto> tagDtoList) {
        // The adapter is given the same list object that dataList now refers to.
        dataList = TagBU.toTagVoList(tagDtoList);
        recyclerAdapter.setDataList(dataList);
        // Emptiness is checked on the server's list, not on the converted one.
        if (CollectUtil.isEmpty(tagDtoList)) {
            rlNoData.setVisibility(View.VISIBLE);
        } else {
            rlNoData.setVisibility(View.GONE);
        }
    }

    @Override
    public void getTagListFail(String msg, Throwable t) {

    }

    @Override
    public void onUnCacheReqHandle(String apiName, String errInf) {

    }

    public void refreshNetDataIfNetErr() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onStart, so events still arrive between onStop and
        // onDestroy and can trigger reloads while the fragment is not visible.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void getRecTagListSuccess(List<TagDto> result) {

    }

    @Override
    public void getRecTagListFail(String err, Throwable t) {

    }

}
