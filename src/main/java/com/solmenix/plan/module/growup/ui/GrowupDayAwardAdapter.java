/*
 * Shows a list of drawable names as a single column of icons. Each string in dataList is resolved
 * to a drawable id through ResUtil.getDrawableId and set as the background of one inflated row.
 * Data comes either from the two-argument constructor or from setDataList, which swaps the list
 * and redraws every row. When the list is attached to a grid, every row is stretched across all
 * spans, so the grid lays out as one column.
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
import com.solmenix.plan.util.ResUtil;

import java.util.ArrayList;
import java.util.List;

public class GrowupDayAwardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Starts empty, so getItemCount is zero until data is supplied. A list passed in later is kept
     * by reference.
     */
    private List<String> dataList = new ArrayList<>();
    public boolean showHand = true;

    public GrowupDayAwardAdapter(Context context) {
        this.context = context;
    }

    public GrowupDayAwardAdapter(Context context, List<String> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout's own size parameters apply.
        view = LayoutInflater.from(context).inflate(R.layout.item_list_growup_day_award, parent, false);
        GrowupDayAwardHolder viewHolder = new GrowupDayAwardHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The position indexes dataList directly because this list has no header or footer rows.
        String img = dataList.get(position);
        GrowupDayAwardHolder growupDayAwardHolder = (GrowupDayAwardHolder) holder;
        // The name is resolved against PluginApplication.myApp rather than the adapter's context
        // field.
        growupDayAwardHolder.imgvIco.setBackgroundResource(ResUtil.getDrawableId(PluginApplication.myApp, img));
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

    public interface ViewMoreListener {
        public void onClick(View view);
    }

    /**
     * Replaces the list reference and rebinds every row; later edits to the passed list appear
     * only after another notify.
     */
    public void setDataList(List<String> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

}
