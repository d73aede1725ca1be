/*
 * Shows a list of TagDto entries as rows, each with the tag name and at most one badge chosen by
 * the tag's recommend status. Rows are inflated into RecycleHolderHotTag holders. A click on a
 * row's root goes to the registered HotFlagSelListener with the row's position. The list can be
 * swapped through setDataList, which redraws every row.
 */
package com.solmenix.plan.module.addtarget.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmenix.plan.R;
import com.solmenix.plan.module.addtarget.bean.TagDto;

import java.util.ArrayList;
import java.util.List;

public class RvHotTagAdapter extends RecyclerView.Adapter<RecycleHolderHotTag> {
    /**
     * Starts empty so that getItemCount returns 0 before any data is set. The two-argument
     * constructor and setDataList replace it with the caller's list.
     */
    private List<TagDto> dataList = new ArrayList<>();

    private HotFlagSelListener hotFlagSelListener;

    public Context context;

    public RvHotTagAdapter(Context context) {
        this.context = context;
    }

    public RvHotTagAdapter(Context context, List<TagDto> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    /**
     * Inflates with attachToRoot false because the RecyclerView attaches the row itself. The
     * parent is still passed so that the row gets its layout params.
     */
    @Override
    public RecycleHolderHotTag onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_rv_hot_tag, parent, false);
        RecycleHolderHotTag recycleHolderHotTag = new RecycleHolderHotTag(view);
        return recycleHolderHotTag;
    }

    @Override
    public void onBindViewHolder(RecycleHolderHotTag holder, final int position) {
        holder.tvTagName.setText(dataList.get(position).getFlagTagName());

        // 0: no badge, 1: hot, 2: recommended, 3: new
        switch (dataList.get(position).getFlagTagRecStatus()) {
            case 0:
                holder.tvHot.setVisibility(View.GONE);
                holder.tvRec.setVisibility(View.GONE);
                holder.tvNew.setVisibility(View.GONE);
                break;

            case 1:
                holder.tvHot.setVisibility(View.VISIBLE);
                holder.tvRec.setVisibility(View.GONE);
                holder.tvNew.setVisibility(View.GONE);
                break;

            case 2:
                holder.tvHot.setVisibility(View.GONE);
                holder.tvRec.setVisibility(View.VISIBLE);
                holder.tvNew.setVisibility(View.GONE);
                break;

            case 3:
                holder.tvHot.setVisibility(View.GONE);
                holder.tvRec.setVisibility(View.GONE);
                holder.tvNew.setVisibility(View.VISIBLE);
                break;

            // Any other status sets no visibility, so a recycled holder keeps the badges of the
            // row it showed before.
            default:
        }

        // The listener receives the position captured at bind time. If no listener is set, the
        // click does nothing.
        holder.llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hotFlagSelListener != null) {
                    hotFlagSelListener.onClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public List<TagDto> getDataList() {
        return dataList;
    }

    /**
     * Keeps the given list by reference and redraws all rows. The list must not be null, since
     * getItemCount calls size on it.
     */
    public void setDataList(List<TagDto> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public HotFlagSelListener getHotFlagSelListener() {
        return hotFlagSelListener;
    }

    public void setHotFlagSelListener(HotFlagSelListener hotFlagSelListener) {
        this.hotFlagSelListener = hotFlagSelListener;
    }

    /**
     * Callback for a row click, given the clicked root view and the row's bind-time position.
     */
    public interface HotFlagSelListener {
        public void onClick(View view, int position);
    }

}
