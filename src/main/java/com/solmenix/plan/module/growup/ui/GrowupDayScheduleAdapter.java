/*
 * Lists plan summaries as rows with an icon, a name, a two-layer progress bar and three day
 * counts, optionally followed by one "more" row. The item count, the view type and isFooterView
 * all derive from dataList.size(): positions below the size are plan rows, and the position equal
 * to it is the footer. The footer exists only while hasViewMoreFootView is true. A click on the
 * footer's text is forwarded to the ViewMoreListener if one is set, and a grid layout gives each
 * row the full width.
 */
package com.solmenix.plan.module.growup.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmenix.plan.R;
import com.solmenix.plan.common.PluginApplication;
import com.solmenix.plan.module.growup.bean.SummaryPlanDto;
import com.solmenix.plan.util.ResUtil;

import java.util.ArrayList;
import java.util.List;

public class GrowupDayScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_HEADER = 10000;
    public static final int TYPE_FOOTER = 20000;
    /**
     * Plan rows map one-to-one to indexes of this list; the footer has no entry in it.
     */
    private List<SummaryPlanDto> dataList = new ArrayList<>();
    ViewMoreListener viewMoreListener;
    /**
     * Read by getItemCount each time the count is asked for; when true the count is one more than
     * the list size.
     */
    public boolean hasViewMoreFootView = true;

    public GrowupDayScheduleAdapter(Context context) {
        this.context = context;
    }



    public GrowupDayScheduleAdapter(Context context, List<SummaryPlanDto> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Any view type other than TYPE_NORMAL inflates the footer layout and gets a more holder.
        if (viewType == TYPE_NORMAL) {
            view = LayoutInflater.from(context).inflate(R.layout.item_list_growup_day_schedule, parent, false);
            GrowupDayScheduleHolder viewHolder = new GrowupDayScheduleHolder(view);
            return viewHolder;
        }
        else {
            view = LayoutInflater.from(context).inflate(R.layout.item_list_growup_day_schedule_more, parent, false);
            GrowupDayScheduleMoreHolder viewHolder = new GrowupDayScheduleMoreHolder(view);
            return viewHolder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The footer must be handled first, because its position equals dataList.size() and
        // dataList.get would be out of range.
        if (isFooterView(position)) {
            GrowupDayScheduleMoreHolder moreHolder = ((GrowupDayScheduleMoreHolder) holder);
            // The listener field is read at click time, not at bind time, so a listener set after
            // binding still receives the click.
            moreHolder.tvPlanMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (viewMoreListener != null) {
                        viewMoreListener.onClick(view);
                    }
                }
            });
            return;
        }
        SummaryPlanDto dto = dataList.get(position);
        GrowupDayScheduleHolder growupDayScheduleHolder = ((GrowupDayScheduleHolder) holder);
        growupDayScheduleHolder.imgvIco.setBackgroundResource(ResUtil.getDrawableId(PluginApplication.myApp, dto.getPlanImg()));
        growupDayScheduleHolder.tvPlanName.setText(dto.getPlanName());
        // Example: flagDayNum 21, planFinishDay 5 and planNoDay 8 draw a bar scaled to 21, with 5
        // filled in the primary layer and 8 in the secondary layer.
        growupDayScheduleHolder.pbPlan.setMax(dto.getFlagDayNum());
        growupDayScheduleHolder.pbPlan.setProgress(dto.getPlanFinishDay());
        growupDayScheduleHolder.pbPlan.setSecondaryProgress(dto.getPlanNoDay());
        // Appending "" turns the int into text; passing an int to setText would be taken as a
        // string resource id.
        growupDayScheduleHolder.tvPlanDayNum.setText(dto.getFlagDayNum() + "");

        growupDayScheduleHolder.tvExecuteDay.setText(dto.getPlanNoDay() + "");
        growupDayScheduleHolder.tvClockDay.setText(dto.getPlanFinishDay() + "");
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 plans, positions 0 to 2 give TYPE_NORMAL and position 3 gives
        // TYPE_FOOTER; with an empty list, position 0 is the footer.
        if ((position + 1) > dataList.size()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_NORMAL;
        }
    }

    @Override
    public int getItemCount() {
        // Example: 3 plans with the footer give 4 rows; an empty list with the footer still gives
        // one row, the more row alone.
        if (hasViewMoreFootView) {
            return dataList.size() + 1;
        } else {
            return dataList.size();
        }
    }

    /**
     * Uses the same boundary as getItemViewType, so binding and view type agree on which position
     * is the footer.
     */
    private boolean isFooterView(int position) {
        return position >= dataList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // every item fills a whole row
                    return gridManager.getSpanCount();
                }
            });
        }
    }

    public interface ViewMoreListener {
        public void onClick(View view);
    }

    public void setDataList(List<SummaryPlanDto> dataList) {
        // Swaps the list reference and rebinds every row, footer included.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public ViewMoreListener getViewMoreListener() {
        return viewMoreListener;
    }

    public void setViewMoreListener(ViewMoreListener viewMoreListener) {
        this.viewMoreListener = viewMoreListener;
    }

    public boolean isHasViewMoreFootView() {
        return hasViewMoreFootView;
    }

    /**
     * Only stores the flag; getItemCount picks it up the next time the RecyclerView asks for the
     * count.
     */
    public void setHasViewMoreFootView(boolean hasViewMoreFootView) {
        this.hasViewMoreFootView = hasViewMoreFootView;
    }
}
