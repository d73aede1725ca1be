/*
 * Binds integral records to rows and adds one footer row after them that reflects the load-more
 * state. getItemCount is the list size plus one, and getItemViewType gives the footer type only to
 * the last position, so even an empty list shows the footer. setData and setLoadState both trigger
 * a full rebind, which is how the fragment pushes new pages and footer changes. The type field,
 * set from the fragment's recordType, decides which image name each record's icon comes from.
 */
package com.solmenix.plan.module.integral.adapter;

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
import com.solmenix.plan.module.integral.bean.IntegralVo;
import com.solmenix.plan.util.ResUtil;

import java.util.ArrayList;
import java.util.List;

public class IntegralAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int TYPE_ITEM = 1; //普通Item View
    private final int TYPE_LOAD_MORE = 2; //底部FootView

    public static final int LOADING = 1; //正在加载
    public static final int LOADING_COMPLETE = 2; //加载完成
    public static final int LOADING_END = 3; //加载到底

    /**
     * Starts as LOADING_COMPLETE, so the footer stays blank until a load begins.
     */
    private int loadState = LOADING_COMPLETE;
    public Context context;
    private List<IntegralVo> list = new ArrayList<IntegralVo>();
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * 0 uses getIntegralRecordImg and 2 uses getIntegralRecordImg2; any other value leaves a
     * recycled icon's old background in place.
     */
    int type = 0;

    public IntegralAdapter(Context context) {
        super();
        this.context = context;
    }

    public IntegralAdapter(Context context, List<IntegralVo> list) {
        super();
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 records the count is 6, so position 5 is the footer and positions 0 to 4 are
        // records.
        if (position + 1 == getItemCount()) {//最后一项为底部加载更多
            return TYPE_LOAD_MORE;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {//创建 new 出 ViewHolder ，
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_list_integral, parent, false);
            viewHolder = new IntegralHolder(view);
        } else if (viewType == TYPE_LOAD_MORE) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_rv_load_more_footer, parent, false);
            viewHolder = new LoadMoreHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {//复用 ViewHolder 中的控件，
        if (holder instanceof IntegralHolder) {
            // Only non-footer positions reach here, so position is always within the list.
            final IntegralVo bean = list.get(position);
            IntegralHolder myHolder = (IntegralHolder) holder;
            switch (type) {
                case 0:
                    // The record's image name is turned into a drawable id through ResUtil, using
                    // PluginApplication.myApp as the context.
                    myHolder.imgvIco.setBackgroundResource(ResUtil.getDrawableId(PluginApplication.myApp,bean.getIntegralRecordImg()));
                    break;
                case 2:
                    myHolder.imgvIco.setBackgroundResource(ResUtil.getDrawableId(PluginApplication.myApp,bean.getIntegralRecordImg2()));
                    break;
            }
            myHolder.tvName.setText(bean.getIntegralRecordName());
            myHolder.tvDate.setText(bean.getIntegralAddDateStr());
            // Concatenating "" turns the value into text, so setText always receives a string.
            myHolder.tvStar.setText(bean.getIntegralRecordIntegral() + "");
        } else {
            LoadMoreHolder loadMoreHolder = (LoadMoreHolder) holder;
            // LOADING_COMPLETE uses INVISIBLE so the footer keeps its height, while LOADING_END
            // removes the progress views with GONE and shows llEnd.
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

    @Override
    public int getItemCount() {//列表长度，包含底部加载更多项
        return list.size() + 1;
    }

    public void addNewItem() {
        if (list == null) {
            list = new ArrayList<>();
        }
        //通知有Item插入了  指定插入Item的位置
        notifyItemInserted(0);
        //通知有数据改变时，Item归位，也就是有动画效果
        notifyDataSetChanged();
    }

    public void addPullDownToRefreshData() {
        if (list == null) {
            list = new ArrayList<>();
        }
        notifyItemRangeChanged(0, 4);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * 设置数据集合并刷新列表
     */
    public void setData(List<IntegralVo> list) {
        // Keeps the caller's list object rather than a copy, so later changes the caller makes
        // show up at the next rebind.
        this.list = list;
        notifyDataSetChanged();
    }

    public void addPullUpToRefreshData() {
        if (list == null) {
            list = new ArrayList<>();
        }
        notifyItemRangeChanged(list.size() - 4, list.size() - 1);
    }

    public void setLoadState(int loadState) {
        // notifyDataSetChanged rebinds the footer along with every row.
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    public boolean isLoadStateEnd() {
        return loadState == LOADING_END;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public interface OperateListener {
        void onClick(View v, int position);
    }

    class LoadMoreHolder extends RecyclerView.ViewHolder {
        LinearLayout llEnd;
        ProgressBar pbLoading;
        TextView tvLoading;

        /**
         * Footer views for the three load states, looked up once from item_rv_load_more_footer.
         */
        LoadMoreHolder(View itemView) {
            super(itemView);
            pbLoading = (ProgressBar) itemView.findViewById(R.id.pb_loading);
            tvLoading = (TextView) itemView.findViewById(R.id.tv_loading);
            llEnd = (LinearLayout) itemView.findViewById(R.id.ll_end);
        }
    }
}
