/*
 * Feeds the redeemed-prize list with one row per HExAwardVo and one footer row at the end that
 * shows the load-more state. getItemCount adds one for the footer and getItemViewType marks the
 * last position, which decides both which holder is created and how it is bound. A row whose
 * status equals 1 shows the completed mark; any other status shows the use button, whose taps go
 * to a single optional listener. setData and setLoadState redraw the whole list, while the two
 * pull methods only rebind fixed ranges of four positions.
 */
package com.solmenix.plan.module.award.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solmenix.plan.R;
import com.solmenix.plan.common.PluginApplication;
import com.solmenix.plan.module.award.bean.HExAwardVo;
import com.solmenix.plan.util.ResUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 已兑换界面列表适配器
 *
 */
public class HExRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int TYPE_ITEM = 1;
    private final int TYPE_LOAD_MORE = 2;
    public static final int LOADING = 1;
    public static final int LOADING_COMPLETE = 2;
    public static final int LOADING_END = 3;
    /**
     * Starts at LOADING_COMPLETE, so the footer stays blank until setLoadState is called.
     */
    private int loadState = 2;
    private List<HExAwardVo> list = new ArrayList<>();
    public Context context;
    public boolean isManageMode = false;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private OperateListener useRightNowListener;

    public HExRecyclerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list reference; changes the caller makes to it appear after the next
     * notify call.
     */
    public HExRecyclerAdapter(Context context, List<HExAwardVo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 records getItemCount is 6, so positions 0-4 are rows and 5 is the footer. An
        // empty list gives only the footer at position 0.
        if (position + 1 == getItemCount()) {
            return TYPE_LOAD_MORE;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer layout is inflated only for the view type that getItemViewType gives the last
        // position.
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_list_hc_award, parent, false);
            return new HExAwardHolder(view);
        } else if (viewType == TYPE_LOAD_MORE) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_rv_load_more_footer, parent, false);
            return new LoadMoreHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HExAwardHolder) {
            // Only row positions reach this branch, and each is below list.size().
            final HExAwardVo vo = list.get(position);
            HExAwardHolder hExHolder = (HExAwardHolder) holder;
            hExHolder.imgvIco.setBackgroundResource(ResUtil.getDrawableId(PluginApplication.myApp, vo.getHasExPrizeImgRes()));
            hExHolder.tvAward.setText(vo.getHasExPrizeName());
            hExHolder.tvDate.setText(vo.getHasExPrizeDateStr());
            // Both views are set in each branch, because a recycled holder keeps whatever
            // visibility its previous row left behind.
            if (vo.getHasExPrizeStatus() == 1) {
                hExHolder.btnUse.setVisibility(View.GONE);
                hExHolder.imgvComplete.setVisibility(View.VISIBLE);
            } else {
                hExHolder.btnUse.setVisibility(View.VISIBLE);
                hExHolder.imgvComplete.setVisibility(View.GONE);
            }
            // The listener gets the position captured at bind time, that is, the row's place when
            // it was last bound. Taps do nothing while no listener is set.
            hExHolder.btnUse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (useRightNowListener != null) {
                        useRightNowListener.onClick(view, position);
                    }
                }
            });
        } else {
            LoadMoreHolder loadMoreHolder = (LoadMoreHolder) holder;
            // LOADING shows the spinner and text, LOADING_COMPLETE hides them but keeps their
            // space, and LOADING_END swaps them for the end-of-list layout.
            switch (loadState) {
                case LOADING:
                    loadMoreHolder.pbLoading.setVisibility(View.VISIBLE);
                    loadMoreHolder.tvLoading.setVisibility(View.VISIBLE);
                    loadMoreHolder.llEnd.setVisibility(View.GONE);
                    break;
                case LOADING_COMPLETE:
                    loadMoreHolder.pbLoading.setVisibility(View.INVISIBLE);
                    loadMoreHolder.tvLoading.setVisibility(View.INVISIBLE);
                    loadMoreHolder.llEnd.setVisibility(View.GONE);
                    break;
                case LOADING_END:
                    loadMoreHolder.pbLoading.setVisibility(View.GONE);
                    loadMoreHolder.tvLoading.setVisibility(View.GONE);
                    loadMoreHolder.llEnd.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    public interface OperateListener {
        void onClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        // The extra slot is for the footer, so the count is never 0.
        return list.size() + 1;
    }

    public void setManageMode(boolean isManageMode) {
        this.isManageMode = isManageMode;
        notifyDataSetChanged();
    }

    public void addNewItem() {
        if (list == null)
            list = new ArrayList<>();
        notifyItemInserted(0);
        notifyDataSetChanged();
    }

    /**
     * 添加更多下拉数据
     */
    public void addPullDownToRefreshData() {
        if (list == null)
            list = new ArrayList<>();
        // Rebinds only positions 0 to 3. The records must already be in the list, because this
        // method adds none.
        notifyItemRangeChanged(0, 4);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Replaces the list reference and redraws everything. The list must not be null, because
     * getItemCount calls size() on it.
     */
    public void setData(List<HExAwardVo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * 添加更多上拉数据
     */
    public void addPullUpToRefreshData() {
        if (list == null)
            list = new ArrayList<>();
        // Rebinds the last four record positions counted back from list.size(). With 10 records
        // that is positions 6 to 9; the footer at position 10 is not included.
        notifyItemRangeChanged(list.size() - 4, 4);
    }

    public OperateListener getUseRightNowListener() {
        return useRightNowListener;
    }

    public void setUseRightNowListener(OperateListener listener) {
        this.useRightNowListener = listener;
    }

    /**
     * 设置加载状态
     *
     * @param loadState 加载状态 1正在加载 2加载完成 3加载到底
     */
    public void setLoadState(int loadState) {
        // Redraws every item, even though only the footer reads loadState.
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    /**
     * 是否为加载到底状态
     */
    public boolean isLoadStateEnd() {
        // True only while the footer is in LOADING_END.
        return loadState == LOADING_END ? true : false;
    }


    /**
     * 上拉加载更多
     */
    class LoadMoreHolder extends RecyclerView.ViewHolder {
        /**
         * Footer widgets found once in item_rv_load_more_footer: the spinner, the loading text and
         * the end-of-list container.
         */
        ProgressBar pbLoading;
        TextView tvLoading;
        LinearLayout llEnd;

        LoadMoreHolder(View itemView) {
            super(itemView);
            pbLoading = (ProgressBar) itemView.findViewById(R.id.pb_loading);
            tvLoading = (TextView) itemView.findViewById(R.id.tv_loading);
            llEnd = (LinearLayout) itemView.findViewById(R.id.ll_end);
        }
    }
}
