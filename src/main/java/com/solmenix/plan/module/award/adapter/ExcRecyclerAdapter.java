/*
 * Feeds the prize-exchange list with one row per AwardVo and one footer row at the end that shows
 * the load-more state. getItemCount adds one to the list size, and getItemViewType marks that last
 * position as the footer, so onCreateViewHolder and onBindViewHolder choose the row or the footer
 * from the position alone. Rows show or hide their buttons by manage mode and stock count. Button
 * taps go to three optional OperateListener callbacks with the row's current adapter position.
 * Callers replace data with setData and move the footer through setLoadState; both redraw the
 * whole list.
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
import com.solmenix.plan.module.award.bean.AwardVo;
import com.solmenix.plan.util.ResUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换奖品界面列表适配器
 *
 */
public class ExcRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType and checked in onCreateViewHolder; they only
     * need to differ from each other.
     */
    private final int TYPE_ITEM = 1;
    private final int TYPE_LOAD_MORE = 2;
    /**
     * Footer states held in loadState and passed in through setLoadState; the footer binding
     * handles exactly these three values.
     */
    public static final int LOADING = 1;
    public static final int LOADING_COMPLETE = 2;
    public static final int LOADING_END = 3;
    /**
     * Starts at LOADING_COMPLETE, so the footer stays blank until a caller sets another state:
     * progress and text invisible, end layout gone.
     */
    private int loadState = 2;
    /**
     * Backing rows; every adapter position except the last maps to list.get(position).
     */
    private List<AwardVo> list = new ArrayList<>();
    public Context context;
    /**
     * Read in onBindViewHolder; change it through setManageMode so that visible rows are rebound.
     */
    public boolean isManageMode = false;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private OperateListener updateListener;
    private OperateListener deleteListener;
    private OperateListener exchangeListener;

    public ExcRecyclerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list reference, so changes the caller makes to that list appear after the
     * next notify call.
     */
    public ExcRecyclerAdapter(Context context, List<AwardVo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type comes from getItemViewType, so the footer layout is inflated only for the
        // last position.
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_list_exc_award, parent, false);
            return new ExcAwardHolder(view);
        } else if (viewType == TYPE_LOAD_MORE) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_rv_load_more_footer, parent, false);
            return new LoadMoreHolder(view);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer. With 3 prizes getItemCount is 4, so positions
        // 0-2 are rows and 3 is the footer. An empty list gives only the footer at position 0.
        if (position + 1 == getItemCount()) {
            return TYPE_LOAD_MORE;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ExcAwardHolder) {
            // Only row positions reach this branch, and each is below list.size().
            AwardVo vo = list.get(position);
            final ExcAwardHolder excHolder = (ExcAwardHolder) holder;
            // Turns the prize's stored image value into a drawable id through ResUtil, using the
            // application context rather than the adapter's context.
            excHolder.imgvIco.setBackgroundResource(ResUtil.getDrawableId(PluginApplication.myApp, vo.getPrizeImgRes()));
            excHolder.tvAward.setText(vo.getPrizeName());
            // The empty-string prefix turns the number into text, because setText with an int
            // would treat it as a string resource id.
            excHolder.tvTimes.setText("" + vo.getPrizeStockNum());
            excHolder.tvStars.setText("" + vo.getPrizeStars());
            // Every branch sets the visibility of all four controls, because recycled holders
            // would otherwise keep the state of the row they showed before.
            if (isManageMode) {//管理模式
                // In manage mode, a prize with stock above 0 can be edited or deleted. A stock of
                // 0 or less hides every button and shows the completed mark instead.
                if (vo.getPrizeStockNum() > 0) {
                    excHolder.btnUpdate.setVisibility(View.VISIBLE);
                    excHolder.btnDelete.setVisibility(View.VISIBLE);
                    excHolder.btnExchange.setVisibility(View.GONE);
                    excHolder.imgvComplete.setVisibility(View.GONE);
                } else {
                    excHolder.btnUpdate.setVisibility(View.GONE);
                    excHolder.btnDelete.setVisibility(View.GONE);
                    excHolder.btnExchange.setVisibility(View.GONE);
                    excHolder.imgvComplete.setVisibility(View.VISIBLE);

                }

            } else {//普通模式
                // In normal mode, update and delete are hidden, and the exchange button appears
                // only while stock is above 0; otherwise the completed mark takes its place.
                excHolder.btnUpdate.setVisibility(View.GONE);
                excHolder.btnDelete.setVisibility(View.GONE);
                excHolder.btnExchange.setVisibility(View.VISIBLE);

                if (vo.getPrizeStockNum() > 0) {
                    excHolder.imgvComplete.setVisibility(View.GONE);
                    excHolder.btnExchange.setVisibility(View.VISIBLE);
                } else {
                    excHolder.imgvComplete.setVisibility(View.VISIBLE);
                    excHolder.btnExchange.setVisibility(View.GONE);
                }
            }
            // Listeners are set again on each bind and read the holder's position at click time,
            // so a tap reports where the row is now. Taps do nothing while no listener is set.
            excHolder.btnUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (updateListener != null) {
                        updateListener.onClick(view, excHolder.getAdapterPosition());
                    }
                }
            });
            excHolder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (deleteListener != null) {
                        deleteListener.onClick(view, excHolder.getAdapterPosition());
                    }
                }
            });
            excHolder.btnExchange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (exchangeListener != null) {
                        exchangeListener.onClick(view, excHolder.getAdapterPosition());
                    }
                }
            });

        } else {
            // Any holder that is not a prize row is the footer created for TYPE_LOAD_MORE.
            LoadMoreHolder loadMoreHolder = (LoadMoreHolder) holder;
            // LOADING shows the spinner and text. LOADING_COMPLETE hides them but keeps their
            // space (INVISIBLE). LOADING_END removes them and shows the end-of-list layout. Any
            // other value leaves the footer as it was last bound.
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

    /**
     * Callback for the row buttons; it receives the tapped view and the row's adapter position.
     */
    public interface OperateListener {
        public void onClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        // The extra slot is for the footer, so the count is at least 1 even when the list is
        // empty.
        return list.size() + 1;
    }

    /**
     * Redraws the whole list so that every visible row rebinds its buttons for the new mode.
     */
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
        // Only replaces a null list with an empty one and then redraws. It adds no rows itself, so
        // new rows must already be in the list before the call.
        if (list == null)
            list = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public OperateListener getUpdateListener() {
        return updateListener;
    }

    public void setUpdateListener(OperateListener listener) {
        this.updateListener = listener;
    }

    public OperateListener getDeleteListener() {
        return deleteListener;
    }

    public void setDeleteListener(OperateListener listener) {
        this.deleteListener = listener;
    }

    public OperateListener getExchangeListener() {
        return exchangeListener;
    }

    public void setExchangeListener(OperateListener listener) {
        this.exchangeListener = listener;
    }

    /**
     * Stores the caller's list by reference and redraws everything. The list must not be null,
     * because getItemCount calls size() on it.
     */
    public void setData(List<AwardVo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * 添加更多上拉数据
     */
    public void addPullUpToRefreshData() {
        if (list == null)
            list = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * 设置加载状态
     *
     * @param loadState 加载状态 1正在加载 2加载完成 3加载到底
     */
    public void setLoadState(int loadState) {
        // Redraws every item, even though only the footer depends on loadState.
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
