/*
 * Feeds a RecyclerView with one row per PlanDto, showing the plan's name, extra time and stars,
 * plus a hand image whose visibility follows a shared flag. A holder is inflated once and refilled
 * from the current list on every bind. Replacing the list through setDataList redraws all rows.
 * Inside a grid, every row is stretched to the full width.
 */
package com.solmenix.plan.module.growup.ui2;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmenix.plan.R;
import com.solmenix.plan.module.plan.bean.PlanDto;

import java.util.ArrayList;
import java.util.List;

public class GrowupDayRecyclerAdapter extends
                                      RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 上下文
     */
    public Context context;

    /**
     * 数据集
     */
    private List<PlanDto> dataList = new ArrayList<>();

    /**
     * Read on every bind, so a change affects only rows bound afterwards; setShowHand does not
     * notify the adapter, so rows already on screen keep their old state until they are rebound.
     */
    public boolean showHand = true;

    public GrowupDayRecyclerAdapter(Context context, List<PlanDto> dataList) {
        this.context = context;
        // The caller's list is kept by reference, not copied; a null list throws a
        // NullPointerException once getItemCount is called.
        this.dataList = dataList;
    }

    public GrowupDayRecyclerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_growup_day_finish, parent, false);
        return new GrowupDayRecycleHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GrowupDayRecycleHolder dayHolder = (GrowupDayRecycleHolder)holder;
        PlanDto dto = dataList.get(position);
        dayHolder.tvPlanName.setText(dto.getPlanName());
        // Joining with an empty string turns the numeric values into text before display.
        dayHolder.tvExTime.setText(dto.getPlanExTime()+"");
        dayHolder.tvStar.setText(dto.getPlanReStars()+"");
        // INVISIBLE rather than GONE keeps the image's space, so rows keep the same layout whether
        // the hand is shown or not.
        if(showHand){
            dayHolder.imgvHand.setVisibility(View.VISIBLE);
        }else{
            dayHolder.imgvHand.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Every position takes all of the grid's columns, so a GridLayoutManager lays
                    // out one full-width row per plan, as a list would.
                    return gridLayoutManager.getSpanCount();
                }
            });
        }
    }


    public void setDataList(List<PlanDto> dataList) {
        this.dataList = dataList;
        // Redraws every row, since no item-level change is reported.
        notifyDataSetChanged();
    }

    public boolean isShowHand() {
        return showHand;
    }

    public void setShowHand(boolean showHand) {
        this.showHand = showHand;
    }
}
