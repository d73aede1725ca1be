/*
 * Shows a list of tag strings as rows, each with a delete icon. Clicking the icon calls deleteItem
 * with the bind-time position and then calls the TagDelListener, if one is set. The list starts
 * empty and is swapped by setTargetTagList, which redraws all rows.
 */
package com.solmenix.plan.module.addtarget.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmenix.plan.R;

import java.util.ArrayList;

public class RvTargetTagAdapter extends RecyclerView.Adapter<RecycleHolderTargetTag> {

    public Context context;
    private java.util.ArrayList<String> targetTagList = new java.util.ArrayList<>();

    private TagDelListener tagDelListener;

    public RvTargetTagAdapter(Context context) {
        this.context = context;
    }

    public RvTargetTagAdapter(Context context, java.util.ArrayList<String> targetTagList) {
        this.context = context;
        this.targetTagList = targetTagList;
    }

    @Override
    public RecycleHolderTargetTag onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_rv_plantag, parent, false);
        RecycleHolderTargetTag recycleHolderTargetTag = new RecycleHolderTargetTag(view);
        return recycleHolderTargetTag;
    }

    @Override
    public void onBindViewHolder(RecycleHolderTargetTag holder, final int position) {
        holder.tvTag.setText(targetTagList.get(position));
        holder.imageDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteItem(position);
                if(tagDelListener!=null){
                    tagDelListener.onClick(v,position);
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        return targetTagList.size();
    }


    /**
     * Sends only notifications and leaves targetTagList unchanged. It calls notifyItemRemoved for
     * the position, then a range change from there to the list's current size. A null or empty
     * list returns early.
     */
    public void deleteItem(int position) {
        if (targetTagList == null || targetTagList.isEmpty()) {
            return;
        }
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, targetTagList.size());

    }

    public ArrayList<String> getTargetTagList() {
        return targetTagList;
    }

    /**
     * Keeps the given list by reference and redraws all rows.
     */
    public void setTargetTagList(ArrayList<String> targetTagList) {
        this.targetTagList = targetTagList;
        notifyDataSetChanged();
    }

    public TagDelListener getTagDelListener() {
        return tagDelListener;
    }

    public void setTagDelListener(TagDelListener tagDelListener) {
        this.tagDelListener = tagDelListener;
    }

    /**
     * Called after deleteItem, with the clicked icon view and the row's bind-time position.
     */
    public interface TagDelListener{
         public void onClick(View view, int position);
    }
}
