/*
 * Shows a list of class names as rows, followed by two empty filler rows at the end. getItemCount
 * adds two to the data size and getItemViewType marks the last two positions as empty.
 * onCreateViewHolder therefore inflates an EmptyHolder there, and onBindViewHolder binds only
 * RecycleHolderTargetClass holders. Row backgrounds alternate in pairs, and a row click goes to
 * the OnItemClickListener with its position.
 */
package com.solmenix.plan.module.addtarget.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmenix.plan.R;
import com.solmenix.plan.ui.recyclerview.EmptyHolder;

import java.util.ArrayList;
import java.util.List;

public class RvTargetClassAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int TYPE_EMPTY = 0;

    private final int TYPE_ITEM = 1;

    private List<String> dataList = new ArrayList<String>();

    public Context context;

    private OnItemClickListener onItemClickListener;

    public RvTargetClassAdapter(Context context) {
        this.context = context;
    }

    public RvTargetClassAdapter(Context context, List<String> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than TYPE_ITEM gets the empty layout.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(
                    R.layout.item_rv_target_class, parent, false);
            RecycleHolderTargetClass holder = new RecycleHolderTargetClass(view);
            viewHolder = holder;
        } else {
            View emptyView = LayoutInflater.from(context).inflate(
                    R.layout.item_list_empty, parent, false);
            EmptyHolder holder = new EmptyHolder(emptyView);
            viewHolder = holder;
        }
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof RecycleHolderTargetClass) {
            RecycleHolderTargetClass holder1 = (RecycleHolderTargetClass) holder;
            holder1.tvClass.setText(dataList.get(position));
            // Positions cycle in fours: 0 and 1 get the level-10 background, 2 and 3 get the
            // level-45 one, and then 4 and 5 get level-10 again.
            if (position % 4 >= 2) {
                holder1.llRoot.setBackgroundResource(R.drawable.bg_plan_level_45);
            } else {
                holder1.llRoot.setBackgroundResource(R.drawable.bg_plan_level_10);
            }
            // If no listener is set, the click does nothing. The position passed is the one
            // captured at bind time.
            holder1.llRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemClickListener!=null){
                        onItemClickListener.onClick(v,position);
                    }
                }
            });
        }

    }

    /**
     * With three names the count is five. Positions 3 and 4 give 5 and 6, both at least 5, so they
     * are empty rows. Position 2 gives 4 and is an item. An empty list yields just the two empty
     * rows.
     */
    @Override
    public int getItemViewType(int position) {
        if ((position + 2) >= getItemCount()) {
            return TYPE_EMPTY;
        }
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        //有空视图 增加两个布局的长度
        return dataList.size() + 2;

    }

    public List<String> getDataList() {
        return dataList;
    }

    public void setDataList(List<String> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        public void onClick(View view, int position);
    }
}
