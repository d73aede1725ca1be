/*
 * Feeds a RecyclerView with a list of plans the user can tick, plus one load-more footer row after
 * the last plan. Check state lives on each TargetVo, so toggles, checkAll and the getCheck*
 * queries all read and write the objects in dataList. loadState decides what the footer shows, and
 * doingMode decides which summary text a plan row shows. A row click flips its box, redraws that
 * row and tells the OperateListener the position and the new number of ticked plans.
 */
package com.solmenix.plan.module.targetmanage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solmenix.plan.R;
import com.solmenix.plan.module.plan.bean.TargetVo;
import com.solmenix.plan.util.ResUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 计划管理列表的适配器：可多选的计划项，末尾是加载更多的底部
 */
public class TargetManageRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    /** 加载状态：加载中 */
    public static final int LOAD_STATE_LOADING = 1;
    /** 加载状态：加载完成 */
    public static final int LOAD_STATE_COMPLETE = 2;
    /** 加载状态：已经到底 */
    public static final int LOAD_STATE_END = 3;

    public Context context;
    private List<TargetVo> dataList = new ArrayList<>();
    private OperateListener clickOperateListener;
    // 是否是正在进行的列表
    private boolean doingMode = true;
    /**
     * Starts as COMPLETE, so the footer shows neither the spinner nor the end block until
     * setLoadState changes it.
     */
    private int loadState = LOAD_STATE_COMPLETE;

    public TargetManageRecyclerAdapter(Context context) {
        this.context = context;
    }

    public TargetManageRecyclerAdapter(Context context, List<TargetVo> dataList) {
        this.context = context;
        // Keeps the caller's list itself, not a copy, so later changes to it show up after a
        // notify call.
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_rv_load_more_footer, parent, false);
            return new FooterHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_target_manage, parent, false);
        return new TargetHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer's views depend on loadState: LOADING shows the spinner and text, END shows
        // the end block, and COMPLETE hides all three.
        if (holder instanceof FooterHolder) {
            FooterHolder footer = (FooterHolder) holder;
            footer.pbLoading.setVisibility(loadState == LOAD_STATE_LOADING ? View.VISIBLE : View.GONE);
            footer.tvLoading.setVisibility(loadState == LOAD_STATE_LOADING ? View.VISIBLE : View.GONE);
            footer.llEnd.setVisibility(loadState == LOAD_STATE_END ? View.VISIBLE : View.GONE);
            return;
        }
        final TargetHolder h = (TargetHolder) holder;
        TargetVo vo = dataList.get(position);
        h.imgv.setBackgroundResource(ResUtil.getDrawableId(context, vo.getFlagImgRes()));
        h.tvName.setText(vo.getFlagName());
        h.tvDate.setText(vo.getFlagAddDateStr() + "~" + vo.getFlagEndDateStr());
        if (doingMode) {
            // Ongoing plans show days and stars; otherwise only the total day count is shown.
            h.tvInfo.setText(vo.getFlagDayNum() + "天 " + vo.getFlagReStars() + "星");
        } else {
            h.tvInfo.setText("共" + vo.getFlagDayNum() + "天");
        }
        h.ckb.setChecked(vo.isCheck());
        // A new listener is made on each bind and set on both the row and the checkbox, so a tap
        // on either one toggles the plan.
        View.OnClickListener toggle = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's position at click time rather than the bound position, which
                // may have shifted; NO_POSITION means the row has no current adapter position, and
                // the click is dropped.
                int index = h.getAdapterPosition();
                if (index == RecyclerView.NO_POSITION) {
                    return;
                }
                TargetVo clicked = dataList.get(index);
                clicked.setCheck(!clicked.isCheck());
                // Only this row is rebound, and its checkbox picks up the flipped value from the
                // TargetVo.
                notifyItemChanged(index);
                if (clickOperateListener != null) {
                    clickOperateListener.onClick(v, index, getCheckNum());
                }
            }
        };
        h.llRoot.setOnClickListener(toggle);
        h.ckb.setOnClickListener(toggle);
    }

    @Override
    public int getItemViewType(int position) {
        // Position dataList.size() is one past the last plan, which is where the footer sits.
        return position == dataList.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    /**
     * Example: 5 plans give 6 rows with the footer at position 5; an empty list gives 0 rows, so
     * no footer is shown either.
     */
    @Override
    public int getItemCount() {
        // 有数据时末尾加一个加载更多的底部
        return dataList.isEmpty() ? 0 : dataList.size() + 1;
    }

    public void setData(List<TargetVo> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void setDoingMode(boolean doingMode) {
        this.doingMode = doingMode;
    }

    public void setClickOperateListener(OperateListener clickOperateListener) {
        this.clickOperateListener = clickOperateListener;
    }

    /**
     * Rebinds every row, not just the footer.
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    public boolean isLoadStateEnd() {
        return loadState == LOAD_STATE_END;
    }

    /** 全选或全不选 */
    public void checkAll(boolean check) {
        for (TargetVo vo : dataList) {
            vo.setCheck(check);
        }
        notifyDataSetChanged();
    }

    /**
     * Builds the checked list each time just to count it, so each call is a full pass over the
     * data.
     */
    public int getCheckNum() {
        return getCheckList().size();
    }

    public List<TargetVo> getCheckList() {
        List<TargetVo> checkList = new ArrayList<>();
        for (TargetVo vo : dataList) {
            if (vo.isCheck()) {
                checkList.add(vo);
            }
        }
        return checkList;
    }

    /** 第一个选中项在列表中的位置，没有时为 -1 */
    public int getFirstCheckIndex() {
        // Returns the lowest position among checked plans; plan positions match adapter positions
        // because the plans come before the footer.
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).isCheck()) {
                return i;
            }
        }
        return -1;
    }

    /** 选中计划的 id，以逗号分隔 */
    public String getCheckIds() {
        // Puts a comma only between ids, never at the end: checked plans with ids 3 and 7 give
        // "3,7", and with none checked nothing is appended.
        StringBuilder ids = new StringBuilder();
        for (TargetVo vo : getCheckList()) {
            if (ids.length() > 0) {
                ids.append(",");
            }
            ids.append(vo.getFlagId());
        }
        return ids.toString();
    }

    public interface OperateListener {
        /**
         * position is the clicked row's adapter position, and checkNum is the count of checked
         * plans after the toggle.
         */
        void onClick(View v, int position, int checkNum);
    }

    static class TargetHolder extends RecyclerView.ViewHolder {
        LinearLayout llRoot;
        CheckBox ckb;
        ImageView imgv;
        TextView tvName;
        TextView tvDate;
        TextView tvInfo;

        TargetHolder(View itemView) {
            super(itemView);
            llRoot = (LinearLayout) itemView.findViewById(R.id.item_rv_target_manage_ll_root);
            ckb = (CheckBox) itemView.findViewById(R.id.item_rv_target_manage_ckb);
            imgv = (ImageView) itemView.findViewById(R.id.item_rv_target_manage_imgv);
            tvName = (TextView) itemView.findViewById(R.id.item_rv_target_manage_tv_name);
            tvDate = (TextView) itemView.findViewById(R.id.item_rv_target_manage_tv_date);
            tvInfo = (TextView) itemView.findViewById(R.id.item_rv_target_manage_tv_info);
        }
    }

    static class FooterHolder extends RecyclerView.ViewHolder {
        ProgressBar pbLoading;
        TextView tvLoading;
        LinearLayout llEnd;

        FooterHolder(View itemView) {
            super(itemView);
            pbLoading = (ProgressBar) itemView.findViewById(R.id.pb_loading);
            tvLoading = (TextView) itemView.findViewById(R.id.tv_loading);
            llEnd = (LinearLayout) itemView.findViewById(R.id.ll_end);
        }
    }
}
