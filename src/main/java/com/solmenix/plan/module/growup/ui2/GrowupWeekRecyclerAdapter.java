/*
 * Deprecated adapter that shows one weekly summary row per GrowupWeekPlanDto2 in a RecyclerView.
 * Each holder is inflated once from the weekly row layout and refilled on every bind with the
 * entry's counts, extra time, stars, tag and plan names. setDataList swaps the list and redraws
 * all rows. Inside a grid layout, every row spans the full width.
 */
package com.solmenix.plan.module.growup.ui2;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmenix.plan.R;
import com.solmenix.plan.module.growup.bean.GrowupWeekPlanDto2;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class GrowupWeekRecyclerAdapter extends
                                     RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 上下文
     */
    public Context context;

    /**
     * 数据集
     */
    private List<GrowupWeekPlanDto2> dataList = new ArrayList<>();

    public GrowupWeekRecyclerAdapter(Context context, List<GrowupWeekPlanDto2> dataList) {
        this.context = context;
        // The list is held by reference, so later changes to it appear only after the adapter is
        // notified.
        this.dataList = dataList;
    }

    public GrowupWeekRecyclerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_growup_week, parent, false);
        return new GrowupWeekRecycleHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only this holder type and no view
        // types are used.
        GrowupWeekRecycleHolder weekHolder = (GrowupWeekRecycleHolder)holder;
        GrowupWeekPlanDto2 dto = dataList.get(position);
        // Numeric fields are joined with an empty string to turn them into text, while the tag and
        // plan names are set as they are.
        weekHolder.tvPlanNum.setText(dto.getPlanNum()+"");
        weekHolder.tvFinishDay.setText(dto.getFinishDay()+"");
        weekHolder.tvUnFinishedDay.setText(dto.getUnFinishDay()+"");
        weekHolder.tvStar.setText(dto.getReStars()+"");
        weekHolder.tvExtime.setText(dto.getExTime()+"");
        weekHolder.tvFlagTag.setText(dto.getFlagTag());
        weekHolder.tvPlanName.setText(dto.getPlanNames());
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
                    // Returning the full span count makes each position fill a whole grid row.
                    return gridLayoutManager.getSpanCount();
                }
            });
        }
    }


    public void setDataList(List<GrowupWeekPlanDto2> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }
}
