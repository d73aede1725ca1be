/*
 * Lists TargetDateVo entries as rows of week and periods text, each with a delete icon. Clicking
 * the icon first removes the entry through deleteItem and then calls the DateDelListener, so the
 * listener sees the list already shortened. The adapter keeps the caller's list itself, so those
 * removals also show in the caller's list.
 */
package com.solmenix.plan.module.addtarget.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmenix.plan.R;
import com.solmenix.plan.module.addtarget.bean.TargetDateVo;
import com.solmenix.plan.util.GLog;

import java.util.ArrayList;

public class RvPlanDateAdapter extends RecyclerView.Adapter<RecycleHolderTargetDate> {

    public Context context;
    private ArrayList<TargetDateVo> targetDateVoList;
    private DateDelListener dateDelListener;

    public RvPlanDateAdapter(Context context, ArrayList<TargetDateVo> targetDateVoList) {
        this.context = context;
        this.targetDateVoList = targetDateVoList;

    }

    @Override
    public RecycleHolderTargetDate onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_rv_plandate, parent, false);
        RecycleHolderTargetDate recycleHolderTargetDate = new RecycleHolderTargetDate(view);
        return recycleHolderTargetDate;
    }

    @Override
    public void onBindViewHolder(RecycleHolderTargetDate holder, final int position) {
        TargetDateVo targetDateVo = targetDateVoList.get(position);
        holder.tvWeek.setText(targetDateVo.getWeek());
        holder.tvPeriods.setText(targetDateVo.getPeriods());
        holder.imageDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteItem(position);
                if (dateDelListener != null) {
                    dateDelListener.onClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return targetDateVoList.size();
    }


    public void deleteItem(int position) {
        // A null or empty list returns here without sending any notification.
        if (targetDateVoList == null || targetDateVoList.isEmpty()) {
            return;
        }
        // Removes the entry only when position lies inside the list and logs any exception, then
        // notifies. For a list of three, deleting position 1 leaves two entries and calls
        // notifyItemRemoved(1) and notifyItemRangeChanged(1, 2). The range change rebinds the
        // later rows so that their click handlers capture their new positions.
        try {
            if (position < targetDateVoList.size()) {
                targetDateVoList.remove(position);
            }

        } catch (Exception e) {
            GLog.log(e);
        }
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, targetDateVoList.size());

    }

    public ArrayList<TargetDateVo> getTargetDateVoList() {
        return targetDateVoList;
    }

    /**
     * Swaps the list without notifying, so the rows change only on a later notify call.
     */
    public void setTargetDateVoList(ArrayList<TargetDateVo> targetDateVoList) {
        this.targetDateVoList = targetDateVoList;
    }

    public DateDelListener getDateDelListener() {
        return dateDelListener;
    }

    public void setDateDelListener(DateDelListener dateDelListener) {
        this.dateDelListener = dateDelListener;
    }

    public interface DateDelListener {
        public void onClick(View view, int position);
    }

}
