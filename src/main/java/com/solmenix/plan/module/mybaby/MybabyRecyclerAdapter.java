/*
 * Backs a RecyclerView list of babies in which header views come first, then one row per BabyVo,
 * then footer views. getItemViewType encodes each header or footer row as a base value plus its
 * index in its own list, and onCreateViewHolder splits that value back apart to pick the stored
 * View; data rows inflate item_list_mybaby. onBindViewHolder fills headers with the family name
 * and data rows from dataList, and reports switch taps through OperateListener as a data index.
 * Header and footer rows are stretched across the full width under grid and staggered layout
 * managers.
 */
package com.solmenix.plan.module.mybaby;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmenix.plan.R;
import com.solmenix.plan.module.mybaby.bean.BabyVo;

import java.util.ArrayList;
import java.util.List;

public class MybabyRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * ITEM的类型，一般如果有头布局和尾部局，这里有三种类型
     * 1. 头布局
     * 2. 尾布局
     * 3. 正常的item布局
     */
    public static final int TYPE_NORMAL = 0;
    /**
     * Header types count up from 10000 and footer types from 20000, the offset being the row's
     * index within mHeaderViews or mFooterViews; getTypeValue and getTypePosition decode this.
     */
    public static final int TYPE_HEADER = 10000;
    public static final int TYPE_FOOTER = 20000;

    /**
     * Holds the data rows shown between headers and footers; the constructor and setDataList store
     * the given list reference as is.
     */
    private List<BabyVo> dataList = new ArrayList<>();
    public Context context;
    /**
     * 头布局与尾布局
     */
    List<View> mHeaderViews = new ArrayList<>();
    List<View> mFooterViews = new ArrayList<>();
    private String familyName;
    /**
     * Receives taps on a row's switch button; while it is null, taps do nothing.
     */
    OperateListener switchListener;


    public MybabyRecyclerAdapter(Context context, List<BabyVo> data) {
        this.context = context;
        this.dataList = data;
    }

    public MybabyRecyclerAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getItemViewType(int position) {
        // With 2 headers, 3 data rows and 1 footer, positions 0 and 1 give 10000 and 10001,
        // positions 2 to 4 give TYPE_NORMAL, and position 5 gives 5 - 2 - 3 + 20000 = 20000.
        if (position < mHeaderViews.size()) {
            return position + TYPE_HEADER;
        } else if (position - mHeaderViews.size() >= dataList.size()) {
            return position - mHeaderViews.size() - dataList.size() + TYPE_FOOTER;
        } else {
            return TYPE_NORMAL;
        }
    }

    /**
     * 判断是否是头部局
     */
    private boolean isHeaderView(int position) {
        return position < mHeaderViews.size();
    }

    /**
     * 判断是否是尾部局
     */
    private boolean isFooterView(int position) {
        return position - mHeaderViews.size() >= dataList.size();
    }

    /**
     * 获取类型的type值
     */
    private int getTypeValue(int position) {
        if (position == TYPE_NORMAL) {
            return TYPE_NORMAL;
        }
        // The argument is a view type, not a position: 10001 - 10001 % 10000 = 10000 (header), and
        // 20000 - 0 = 20000 (footer).
        return position - position % TYPE_HEADER;
    }

    /**
     * 获取类型的position
     */
    private int getTypePosition(int position) {
        if (position == TYPE_NORMAL) {
            return TYPE_NORMAL;
        }
        // Gives the index within the header or footer list, so 10001 % 10000 = 1 selects the
        // second header View.
        return position % TYPE_HEADER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        final int typeValue = getTypeValue(viewType);
        final int typePosition = getTypePosition(viewType);
        switch (typeValue) {
            case TYPE_HEADER:
                // Each header index has its own view type, so a holder made for one header View is
                // never reused for another header.
                viewHolder = new MyBabyHeaderHolder(mHeaderViews.get(typePosition));
                break;

            case TYPE_FOOTER:
                viewHolder = new MyBabyFooterHolder(mFooterViews.get(typePosition));
                break;

            case TYPE_NORMAL:
            default:
                //指定item布局
                View view = LayoutInflater.from(this.context).inflate(R.layout.item_list_mybaby, parent, false);

                viewHolder = new MyBabyRecycleHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (isHeaderView(position)) {
            MyBabyHeaderHolder myBabyHeaderHolder = (MyBabyHeaderHolder) holder;
            // Every header row is shown the current familyName; setFamilyName does not refresh the
            // list, so a new name appears only at the next bind.
            myBabyHeaderHolder.tvFamilyName.setText(familyName);
            return;
        } else if (isFooterView(position)) {//尾部局
            return;
        } else {//正常布局
            final MyBabyRecycleHolder myBabyRecycleHolder = (MyBabyRecycleHolder) holder;

            // Subtracting the header count turns the adapter position into an index into dataList.
            BabyVo babyVo = dataList.get(position - mHeaderViews.size());
            myBabyRecycleHolder.tvName.setText(babyVo.getName());
            myBabyRecycleHolder.tvAge.setText(babyVo.getAge());
            // Only sex 1 (BabyDto.SEX_BOY) picks the boy avatar; any other value shows the girl
            // avatar.
            if (babyVo.getSex() == 1) {//男
                myBabyRecycleHolder.imgvHead.setBackgroundResource(R.drawable.ico_head_big_boy);
            } else {//女
                myBabyRecycleHolder.imgvHead.setBackgroundResource(R.drawable.ico_head_big_girl);
            }

            //监听
            myBabyRecycleHolder.tvSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (switchListener != null) {
                        //实际上是哪个数据下的
                        switchListener.onClick(v, position - mHeaderViews.size());
                    }
                }
            });


            //当前数据是否是正在管理的
            if (babyVo.getIsManaging()) {
                // Both branches set both views because holders are reused across rows; the managed
                // baby shows the selected mark in place of the switch button.
                myBabyRecycleHolder.tvSwitch.setVisibility(View.GONE);
                myBabyRecycleHolder.imgvSel.setVisibility(View.VISIBLE);
            } else {
                myBabyRecycleHolder.tvSwitch.setVisibility(View.VISIBLE);
                myBabyRecycleHolder.imgvSel.setVisibility(View.GONE);
            }
        }

    }


    /**
     * 清空头部局
     */
    public void cleanHeaderView() {
        this.mHeaderViews.clear();
        // Adding or removing a header shifts every data position, so the whole list is rebound.
        notifyDataSetChanged();
    }

    /**
     * 清空底部局
     */
    public void cleanFooterView() {
        this.mFooterViews.clear();
        notifyDataSetChanged();
    }

    public boolean hasHeaderView() {
        return !this.mHeaderViews.isEmpty();
    }

    public boolean hasFooterView() {
        return !this.mFooterViews.isEmpty();
    }

    public void addHeaderView(View headerView) {
        this.mHeaderViews.add(headerView);
        notifyDataSetChanged();
    }

    public void removeHeaderView(View headerView) {
        this.mHeaderViews.remove(headerView);
        notifyDataSetChanged();
    }

    public void addFooterView(View footerView) {
        this.mFooterViews.add(footerView);
        notifyDataSetChanged();
    }

    public void removeFooterView(View footerView) {
        this.mFooterViews.remove(footerView);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // Sum of the three sections; getItemViewType and onBindViewHolder rely on headers, then
        // data, then footers, in that order.
        return this.mHeaderViews.size() + this.mFooterViews.size() + this.dataList.size();
    }


    /**
     * 针对网格布局
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        final RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Header and footer rows take the full span count so they fill a row; data
                    // rows take one column each.
                    return (isHeaderView(position) || isFooterView(position)) ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * 针对流布局
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        final ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            // Staggered grids have no span lookup, so header and footer rows are marked full span
            // on their own layout params as they appear.
            if (isFooterView(holder.getLayoutPosition()) || isHeaderView(holder.getLayoutPosition())) {
                ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
            }
        }

    }

    /**
     * Swaps in the list without notifying the RecyclerView, so the list is not redrawn until the
     * next notify call.
     */
    public void setmHeaderViews(List<View> mHeaderViews) {
        this.mHeaderViews = mHeaderViews;
    }

    public void setmFooterViews(List<View> mFooterViews) {
        this.mFooterViews = mFooterViews;
    }

    public void setDataList(List<BabyVo> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public OperateListener getSwitchListener() {
        return switchListener;
    }

    public void setSwitchListener(OperateListener switchListener) {
        this.switchListener = switchListener;
    }

    public interface OperateListener {
        /**
         * position is the index into dataList, not the adapter position.
         */
        void onClick(View view, int position);
    }


}
