/*
 * Shows a list of plans, each as an icon and a name, with no header or footer. The icon comes from
 * building a drawable name around the plan's image value and resolving it through ResUtil with the
 * adapter's own context. setDataList swaps the list and rebinds every row, and a grid layout gives
 * each row the full width.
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
import com.solmenix.plan.module.growup.bean.SimplePlanDto;
import com.solmenix.plan.util.ResUtil;

import java.util.ArrayList;
import java.util.List;

public class GrowupWeekTagPlanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Starts empty, so nothing is shown until data is set; rows map directly to indexes here.
     */
    private List<SimplePlanDto> dataList = new ArrayList<>();

    public GrowupWeekTagPlanAdapter(Context context) {
        this.context = context;
    }

    public GrowupWeekTagPlanAdapter(Context context, List<SimplePlanDto> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.item_list_plan_tag_detail_plan, parent, false);
        GrowupWeekTagPlanHolder viewHolder = new GrowupWeekTagPlanHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Final is not required here, since no inner class captures this value.
        final SimplePlanDto simplePlanDto = dataList.get(position);
        GrowupWeekTagPlanHolder growupWeekTagPlanHolder = ((GrowupWeekTagPlanHolder) holder);

        // The image value is wrapped in a fixed prefix and suffix before lookup; for example, an
        // image value of "run" becomes "ico_target_ico_run_nor".
        int mainIcoId = ResUtil.getDrawableId(context, "ico_target_ico_" + simplePlanDto.getPlanImg() + "_nor");
        growupWeekTagPlanHolder.imgvIco.setBackgroundResource(mainIcoId);
        growupWeekTagPlanHolder.tvName.setText(simplePlanDto.getPlanName());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager gets the full-width span lookup; other managers are left as
        // they are.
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

    public void setDataList(List<SimplePlanDto> dataList) {
        // Replaces the list reference and rebinds every row.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

}
