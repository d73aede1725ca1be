/*
 * Shows result items between optional header and footer views in one RecyclerView. Positions run
 * headers first, then dataList, then footers. getItemViewType packs a header or footer's index
 * into its view type, and onCreateViewHolder unpacks it to reuse the stored View. Only data rows
 * are inflated and bound. Grid and staggered layouts are adjusted so headers and footers span the
 * full width.
 */
package com.solmenix.plan.module.evaluate.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmenix.plan.R;
import com.solmenix.plan.module.evaluate.bean.ResultItemDto;

import java.util.ArrayList;
import java.util.List;

public class ResultRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
    public Context context;
    /**
     * Data rows sit after the headers, so data index equals adapter position minus the header
     * count.
     */
    private List<ResultItemDto> dataList = new ArrayList<>();
    /**
     * 普通布局类型为0，Header类型从10000开始，Footer类型从20000开始，类型值加上各自的位置
     */
    public static final int TYPE_NORMAL = 0;
    /**
     * Header types are 10000 plus the header index and footer types are 20000 plus the footer
     * index. Decoding splits on 10000, so this only works with fewer than 10000 headers and fewer
     * than 10000 footers.
     */
    public static final int TYPE_HEADER = 10000;
    public static final int TYPE_FOOTER = 20000;

    /**
     * 这里声明的两个ArrayList 是用于存放HeaderView和FooterView的
     */
    List<View> mHeaderViews = new ArrayList<>();
    /**
     * The stored Views become holder item views directly rather than being inflated per bind.
     */
    List<View> mFooterViews = new ArrayList<>();
    public ResultRecyclerAdapter(Context context){
        this.context = context;
    }

    public ResultRecyclerAdapter(Context context, List<ResultItemDto> dataList){
        this.context = context;
        this.dataList = dataList;
    }

    /**
     * Encodes header/footer type together with the index of the header or footer view.
     */
    @Override
    public int getItemViewType(int position) {
        // Example with 2 headers, 3 data items and 1 footer: positions 0 and 1 give 10000 and
        // 10001, positions 2 to 4 give 0, and position 5 gives 20000.
        if (position < mHeaderViews.size()) {
            return TYPE_HEADER + position; //Header的类型值加上其在Header列表中的位置
        }
        //如果当前位置 - header的数量 >= 数据的数量，则此处为footer
        else if ((position - mHeaderViews.size()) >= dataList.size()) {
            // The footer index is the position minus headers and data; position 5 in the example
            // gives 5 - 2 - 3 = 0.
            return TYPE_FOOTER + (position - mHeaderViews.size() - dataList.size());
        }
        //不是以上的情况，则为普通类型
        return TYPE_NORMAL;
    }

    private boolean isHeaderView(int position) {
        return position < mHeaderViews.size();
    }

    /**
     * Checks only that the position is past the data, so it must be called after isHeaderView has
     * ruled out headers, as onBindViewHolder does.
     */
    private boolean isFooterView(int position) {
        return (position - mHeaderViews.size()) >= dataList.size();
    }


    private int getTypeValue(int viewType) {
        if (viewType == TYPE_NORMAL) return TYPE_NORMAL;
        // Strips the index: 20003 - 20003 % 10000 = 20000.
        return viewType - viewType % 10000;
    }

    private int getTypePosition(int viewType) {
        if (viewType == TYPE_NORMAL) return 0;
        // Keeps only the index: 20003 % 10000 = 3, the fourth footer.
        return viewType % 10000;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        /**
         * 从viewType中拆出类型和位置，Header和Footer直接使用事先添加的View
         */
        int valueType = getTypeValue(viewType);
        int position = getTypePosition(viewType);

        switch (valueType) {
            case TYPE_HEADER:
                // The header at the decoded index becomes the holder's item view.
                return new ResultHeaderHolder(mHeaderViews.get(position));
            case TYPE_FOOTER:
                return new ResultFooterHolder(mFooterViews.get(position));
            case TYPE_NORMAL:
            default:
                // Data rows get a new view from item_rv_result.
                View view = LayoutInflater.from(context).inflate(R.layout.item_rv_result, parent, false);
                return new ResultHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Headers and footers are bound only when they are created, so only data rows are filled
        // here.
        if (isHeaderView(position)) {
            //头部不需要绑定数据
            ResultHeaderHolder resultHeaderHolder = (ResultHeaderHolder)holder;
        } else if (isFooterView(position)) {
            //底部也不需要绑定数据
        } else {
            final ResultHolder resultHolder = ((ResultHolder) holder);
            // Subtracts the header count: with 2 headers, position 2 shows dataList item 0.
            final ResultItemDto resultItemDto = dataList.get(position - mHeaderViews.size());
            resultHolder.tvItem.setText(resultItemDto.getResultItem());
            resultHolder.tvItemValue.setText(resultItemDto.getResultItemValue());
        }
    }



    /**
     * 清空HeaderView和FooterView 的
     */
    public void cleanHeaderView() {
        // Each add, remove and clear call refreshes the whole list, because all later positions
        // and encoded types shift.
        mHeaderViews.clear();
        notifyDataSetChanged();
    }

    public void cleanFooterView() {
        mFooterViews.clear();
        notifyDataSetChanged();
    }
    /**
     * 以下都是查询、添加和移除HeaderView和FooterView的方法
     */
    public boolean hasHeaderView() {
        return !mHeaderViews.isEmpty();
    }

    public boolean hasFooterView() {
        return !mFooterViews.isEmpty();
    }

    public void addHeaderView(View headerView) {
        mHeaderViews.add(headerView);
        notifyDataSetChanged();
    }

    public void removeHeaderView(View headerView) {
        // Removes by reference; a view that is not in the list leaves the list unchanged, but the
        // list still redraws.
        mHeaderViews.remove(headerView);
        notifyDataSetChanged();
    }

    public void addFooterView(View footerView) {
        mFooterViews.add(footerView);
        notifyDataSetChanged();
    }

    public void removeFooterView(View footerView) {
        mFooterViews.remove(footerView);
        notifyDataSetChanged();
    }

    /**
     * 要加上 HeaderView 和FooterView的总数目
     */
    @Override
    public int getItemCount() {
        // Headers plus footers plus data; with 2, 1 and 3 this is 6.
        return mHeaderViews.size() + mFooterViews.size() + dataList.size();
    }

    /**
     * 这里需要适配GridView的情况
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager already set when the adapter attaches gets this lookup: headers
        // and footers take the full span count and data rows take one span.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    //这里需要根据具体位置判断是否需要全部占一行
                    boolean isHeaderOrFooter = isHeaderView(position) || isFooterView(position);
                    return isHeaderOrFooter ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * 这里需要适配StaggeredGrid的情况
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // In a staggered grid, headers and footers are marked full-span when they come on screen;
        // data rows keep their normal width.
        if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            //这里是为了把header和footer添加到StaggeredGrid里面去，让他们跟所有列的宽度一样
            boolean isHeaderOrFooter = isFooterView(holder.getLayoutPosition()) ||
                    isHeaderView(holder.getLayoutPosition());
            if (isHeaderOrFooter) {
                ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
            }
        }
    }

    /**
     * These setters replace the lists without notifying, so the caller must refresh the list
     * afterwards.
     */
    public void setmHeaderViews(List<View> mHeaderViews) {
        this.mHeaderViews = mHeaderViews;
    }

    public void setmFooterViews(List<View> mFooterViews) {
        this.mFooterViews = mFooterViews;
    }

    /**
     * Replaces the data rows and redraws every position, headers and footers included.
     */
    public void setDataList(List<ResultItemDto> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public String getResultSubject() {
        return resultSubject;
    }

    /**
     * Only stores the subject; nothing in this adapter shows it.
     */
    public void setResultSubject(String resultSubject) {
        this.resultSubject = resultSubject;
    }

    private String resultSubject;
    public interface OperateListener {
        void onClick(View v, int position);
    }
}
