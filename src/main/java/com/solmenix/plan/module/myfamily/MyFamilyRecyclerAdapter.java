/*
 * Lays out one list as header views, then member rows, then footer views; headers and footers are
 * supplied as ready-made Views. Each header or footer gets its own view type, a base value plus
 * its index, which onCreateViewHolder decodes to find the stored View to wrap. Members share type
 * 0 and get a freshly inflated row. Only member rows are bound, and a tap on one reaches
 * OperateListener with the adapter position, headers included. Grid and staggered grid layouts
 * give headers and footers the full width.
 */
package com.solmenix.plan.module.myfamily;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmenix.plan.R;
import com.solmenix.plan.module.myfamily.bean.FamilyMemberVo;

import java.util.ArrayList;
import java.util.List;

public class MyFamilyRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Starts empty, so getItemCount works before data arrives; setDataList and the two-argument
     * constructor store the given list without copying, and it must not be null.
     */
    private List<FamilyMemberVo> dataList = new ArrayList<>();
    List<View> mHeaderViews = new ArrayList<>();
    List<View> mFooterViews = new ArrayList<>();
    OperateListener editMemberListener;

    public static final int TYPE_NORMAL = 0;
    /**
     * Type bases are 10000 apart, so fewer than 10000 headers and fewer than 10000 footers keep
     * the encoded indexes from overlapping.
     */
    public static final int TYPE_HEADER = 10000;
    public static final int TYPE_FOOTER = 20000;

    public MyFamilyRecyclerAdapter(Context context, List<FamilyMemberVo> mDataList) {
        this.context = context;
        this.dataList = mDataList;
    }

    public MyFamilyRecyclerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Example with one header, three members and one footer: position 0 gives 10000, positions 1
     * to 3 give 0, and position 4 gives 20000 + 4 - 1 - 3 = 20000.
     */
    @Override
    public int getItemViewType(int position) {
        if (position < mHeaderViews.size()) {
            //头部
            return TYPE_HEADER + position;
        }
        if (position - mHeaderViews.size() >= dataList.size()) {
            //尾部
            return TYPE_FOOTER + position - mHeaderViews.size() - dataList.size();
        }
        return TYPE_NORMAL;
    }


    private boolean isHeaderView(int position) {
        return position < mHeaderViews.size();
    }

    private boolean isFooterView(int position) {
        return position - mHeaderViews.size() >= dataList.size();
    }

    private int getTypeValue(int viewType) {
        if (viewType == TYPE_NORMAL) {
            return TYPE_NORMAL;
        }
        // Strips the index, for example 10002 - 10002 % 10000 = 10000, the header base.
        return viewType - viewType % 10000;

    }

    private int getTypePosition(int viewType) {
        if (viewType == TYPE_NORMAL) {
            return TYPE_NORMAL;
        }
        // Index within its list, for example 10002 % 10000 = 2, the third header.
        return viewType % 10000;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        int type = getTypeValue(viewType);
        int position = getTypePosition(viewType);

        switch (type) {
            case TYPE_HEADER:
                // The stored View itself becomes the row, so each header or footer has a single
                // holder.
                return new MyFamilyHeaderHolder(mHeaderViews.get(position));

            case TYPE_FOOTER:
                return new MyFamilyFooterHolder(mFooterViews.get(position));
            default:

                View view = LayoutInflater.from(context).inflate(R.layout.item_list_myfamily, parent, false);
                return new MyFamilyRecycleHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        //判断是否是HeaderView or FooterView
        if (isHeaderView(position)) {
            return;
        }
        if (isFooterView(position)) {
            return;
        }

        // The member index is the position minus the header count; with one header, position 1
        // reads dataList.get(0).
        MyFamilyRecycleHolder myFamilyRecycleHolder = (MyFamilyRecycleHolder) holder;
        FamilyMemberVo familyMemberVo = dataList.get(position - mHeaderViews.size());
        myFamilyRecycleHolder.tvName.setText(familyMemberVo.getFamilyMemberName());
        myFamilyRecycleHolder.tvRole.setText(familyMemberVo.getRoleName());

        // A new listener is set on every bind and passes the position this bind received; nothing
        // happens while no listener is set.
        myFamilyRecycleHolder.llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMemberListener != null) {
                    editMemberListener.onClick(v, position);
                }
            }
        });


    }

    /**
     * 添加头部视图
     *
     * @param view
     */
    public void addHeaderView(View view) {
        // ArrayList.add always returns true, so adding always triggers a full refresh; removal
        // refreshes only if the view was present.
        if (mHeaderViews.add(view)) {
            notifyDataSetChanged();
        }
    }

    /**
     * 移出头部视图
     *
     * @param view
     */
    public void removeHeaderView(View view) {
        if (mHeaderViews.remove(view)) {
            notifyDataSetChanged();
        }
    }


    /**
     * 添加尾部视图
     *
     * @param view
     */
    public void addFooterView(View view) {
        if (mFooterViews.add(view)) {
            notifyDataSetChanged();
        }
    }

    /**
     * 移出尾部视图
     *
     * @param view
     */
    public void removeFooterView(View view) {
        if (mFooterViews.remove(view)) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // With no members, the header and footer rows still show.
        return mHeaderViews.size() + mFooterViews.size() + dataList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Takes effect only if the layout manager is set before the adapter is attached; headers
        // and footers then take all columns, and members take one.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isHeaderView(position) || isFooterView(position)) {
                        //如果是HeaderView或FooterView，占满列数
                        return gridLayoutManager.getSpanCount();
                    }
                    //默认占用一列
                    return 1;
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // StaggeredGridLayoutManager has no span lookup, so full width is set on each header or
        // footer as it is attached.
        if (lp != null
                && lp instanceof StaggeredGridLayoutManager.LayoutParams
                && (isFooterView(holder.getLayoutPosition()) || isHeaderView(holder.getLayoutPosition()))) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(true);
        }
    }

    public List<FamilyMemberVo> getDataList() {
        return dataList;
    }

    public void setDataList(List<FamilyMemberVo> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void setmHeaderViews(List<View> mHeaderViews) {
        // Replaces the list without notifying, so the RecyclerView keeps its old row count until
        // the next notify call.
        this.mHeaderViews = mHeaderViews;
    }

    public void setmFooterViews(List<View> mFooterViews) {
        this.mFooterViews = mFooterViews;
    }

    public OperateListener getEditMemberListener() {
        return editMemberListener;
    }


    public void setEditMemberListener(OperateListener editMemberListener) {
        this.editMemberListener = editMemberListener;
    }

    public interface OperateListener {
        /**
         * position is the adapter position, header rows included; callers subtract the header
         * count to index the member list.
         */
        void onClick(View v, int position);
    }


}
