/*
 * Shows a list of seeds in a RecyclerView and always adds one extra row, built from an empty-state
 * layout, after the data. getItemCount and getItemViewType together make the last position that
 * empty row. onCreateViewHolder inflates the matching layout, and onBindViewHolder fills only seed
 * rows. A click records the row's position in clickIndex and reports it to the registered
 * listener, and the highlight follows clickIndex on later binds.
 */
package com.solmenix.plan.module.dream.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmenix.plan.R;
import com.solmenix.plan.module.dream.bean.SeedVo;
import com.solmenix.plan.ui.recyclerview.EmptyHolder;

import java.util.ArrayList;
import java.util.List;

public class SeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int TYPE_EMPTY = 0;
    private final int TYPE_ITEM = 1;

    public Context context;

    private List<SeedVo> dataList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    /**
     * -1 matches no position, so no row binds as selected until a click or setClickIndex sets a
     * real index.
     */
    int clickIndex = -1;


    public SeedAdapter(Context context){
        this.context = context;
    }

    public SeedAdapter(Context context, List<SeedVo> dataList){
        this.context = context;
        this.dataList = dataList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.item_rv_seed, parent, false);
            holder = new RecycleHolderSeed(view);
        } else {
            View item_list_empty = LayoutInflater.from(context)
                    .inflate(R.layout.item_list_empty, parent, false);
            holder = new EmptyHolder(item_list_empty);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof RecycleHolderSeed) {

            RecycleHolderSeed recycleHolder = (RecycleHolderSeed) holder;

            if(position == clickIndex){
                recycleHolder.llRoot.setSelected(true);
            }else{
                recycleHolder.llRoot.setSelected(false);
            }

            // Position 0, the first seed, gets the green icon and every other seed the grey one,
            // whatever the selection.
            if(position == 0){
                recycleHolder.imgvIco.setBackgroundResource(R.drawable.ico_dream_board_green);
            }else{
                recycleHolder.imgvIco.setBackgroundResource(R.drawable.ico_dream_board_grey);
            }

            recycleHolder.tvName.setText(dataList.get(position).getDreamSeedName());
            recycleHolder.tvBoardDate.setText(dataList.get(position).getDreamSeedUpBoardDate());
            // Concatenating with an empty string passes text; TextView.setText(int) would instead
            // read the day count as a string resource id.
            recycleHolder.tvBoardDays.setText(""+dataList.get(position).getDreamSeedUpBoardDays());
            recycleHolder.tvDate.setText(dataList.get(position).getDreamSeedCreateDate());

            // The listener keeps the position from this bind, and clickIndex changes only when a
            // listener is registered. No notify call follows, so other rows keep their old
            // highlight until they are bound again.
            recycleHolder.llRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        clickIndex = position;
                        onItemClickListener.onClick(v, position);
                    }
                }
            });

        }
    }

    /**
     * With 3 seeds getItemCount is 4, so positions 0 to 2 give TYPE_ITEM and position 3 (3 + 1 >=
     * 4) gives TYPE_EMPTY. An empty list yields a single empty row.
     */
    @Override
    public int getItemViewType(int position) {
        if (position + 1 >= this.getItemCount()) {
            return TYPE_EMPTY;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size() + 1;
    }


    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    public List<SeedVo> getDataList() {
        return dataList;
    }

    /**
     * The list is kept by reference and the whole view is redrawn; a null list makes the next
     * getItemCount throw NullPointerException.
     */
    public void setDataList(List<SeedVo> dataList) {
        this.dataList = dataList;
        this.notifyDataSetChanged();
    }

    public int getClickIndex() {return clickIndex;}

    public void setClickIndex(int clickIndex) {this.clickIndex = clickIndex;}
}
