/*
 * Lists weekly tag summaries with a fixed header row at position 0, then one row per tag, then an
 * optional "more" footer. Every position-based method accounts for the header by offsetting by
 * one: tag rows read dataList at position minus one, and the footer sits at dataList.size() plus
 * one. Tapping a tag row passes its tag string to the ViewItemListener, and tapping the footer
 * text calls the ViewMoreListener. Either listener may be left null, and then the tap does
 * nothing.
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
import com.solmenix.plan.module.growup.bean.SummaryWeekTagDto;

import java.util.ArrayList;
import java.util.List;

public class GrowupWeekTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_HEADER = 10000;
    public static final int TYPE_FOOTER = 20000;
    /**
     * List indexes are one lower than adapter positions because of the header row.
     */
    private List<SummaryWeekTagDto> dataList = new ArrayList<>();
    ViewMoreListener viewMoreListener;
    ViewItemListener viewItemListener;
    public boolean hasViewMoreFootView = true;

    public GrowupWeekTagAdapter(Context context) {
        this.context = context;
    }



    public GrowupWeekTagAdapter(Context context, List<SummaryWeekTagDto> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Three layouts: header for position 0, footer for TYPE_FOOTER, and the tag row for
        // everything else.
        if(viewType == TYPE_HEADER){
            view = LayoutInflater.from(context).inflate(R.layout.item_list_growup_week_tag_head, parent, false);
            GrowupWeekTagHeadHolder viewHolder = new GrowupWeekTagHeadHolder(view);
            return viewHolder;
        }
         else if (viewType == TYPE_FOOTER) {
            view = LayoutInflater.from(context).inflate(R.layout.item_list_growup_week_tag_more, parent, false);
            GrowupWeekTagMoreHolder viewHolder = new GrowupWeekTagMoreHolder(view);
            return viewHolder;
        }
        else {
            view = LayoutInflater.from(context).inflate(R.layout.item_list_growup_week_tag, parent, false);
            GrowupWeekTagHolder viewHolder = new GrowupWeekTagHolder(view);
            return viewHolder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The header layout shows no per-item data, so nothing is bound for it.
        if (isHeadView(position)){
            return;
        }else if (isFooterView(position)) {
            GrowupWeekTagMoreHolder moreHolder = ((GrowupWeekTagMoreHolder) holder);
            moreHolder.tvTagMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (viewMoreListener != null) {
                        viewMoreListener.onClick(view);
                    }
                }
            });
            return;
        }
        // Example: with 3 tags, position 1 reads index 0 and position 3 reads index 2.
        final SummaryWeekTagDto summaryWeekTagDto = dataList.get(position-1);
        GrowupWeekTagHolder growupWeekTagHolder = ((GrowupWeekTagHolder) holder);
        growupWeekTagHolder.tvTime.setText(summaryWeekTagDto.getPlanExTime()+"");
        growupWeekTagHolder.tvName.setText(summaryWeekTagDto.getFlagTag());
        growupWeekTagHolder.tvStars.setText(summaryWeekTagDto.getPlanExStars()+"");

        // The dto is final so the handler can capture it; a tap reports the tag of the row bound
        // here, and listeners are read at tap time.
        growupWeekTagHolder.llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(viewItemListener!=null){
                    viewItemListener.onClick(v,summaryWeekTagDto.getFlagTag());
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 tags and the footer on, position 0 is the header, 1 to 3 are tags and 4
        // is the footer; with an empty list, positions 0 and 1 are header and footer.
        if (position==0){
            return TYPE_HEADER;
        }
        else if ((position) >= dataList.size()+1) {
            return TYPE_FOOTER;
        } else {
            return TYPE_NORMAL;
        }
    }

    @Override
    public int getItemCount() {
        // Adds two rows (header and footer) or one (header only); the header is always there, even
        // with an empty list.
        if (hasViewMoreFootView) {
            return dataList.size()+2;
        } else {
            return dataList.size()+1;
        }
    }

    private boolean isFooterView(int position) {
        // Matches the footer test in getItemViewType, so the holder cast in onBindViewHolder fits
        // the view type.
        return position >= dataList.size()+1;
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

    public interface ViewItemListener {
        public void onClick(View view,String tag);
    }

    public void setDataList(List<SummaryWeekTagDto> dataList) {
        // Swaps the list reference and rebinds every row, including the header and footer.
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
     * Only stores the flag; getItemCount reads it the next time the count is asked for.
     */
    public void setHasViewMoreFootView(boolean hasViewMoreFootView) {
        this.hasViewMoreFootView = hasViewMoreFootView;
    }

    public ViewItemListener getViewItemListener() {
        return viewItemListener;
    }

    public void setViewItemListener(ViewItemListener viewItemListener) {
        this.viewItemListener = viewItemListener;
    }

    private boolean isHeadView(int position){
        // Position 0 is the header in every state, so this check comes before the footer and tag
        // cases.
        return position==0;
    }

}
