/*
 * Shows TargetVo entries as single-choice rows with an icon, a name and a radio button, plus one
 * empty row after the last item. Clicking the row root or its radio button marks that entry as the
 * only checked one in the data list, records its position in choiceIndex and redraws all rows.
 * Binding then sets each radio button from its entry's check flag. The selection thus lives in the
 * TargetVo objects and in choiceIndex, and the caller can read both after a click.
 */
package com.solmenix.plan.module.addtarget.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmenix.plan.R;
import com.solmenix.plan.common.PluginApplication;
import com.solmenix.plan.module.plan.bean.TargetVo;
import com.solmenix.plan.ui.recyclerview.EmptyHolder;
import com.solmenix.plan.util.ResUtil;

import java.util.ArrayList;
import java.util.List;

public class RvTargetClassTargetListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int TYPE_EMPTY = 0;

    private final int TYPE_ITEM = 1;

    private List<TargetVo> dataList = new ArrayList<TargetVo>();

    public Context context;

    private OnItemClickListener onItemClickListener;

    /**
     * Stays -1 until a row is clicked or setChoiceIndex is called. After a click, it holds the
     * position of the last clicked row.
     */
    private int choiceIndex = -1;

    public RvTargetClassTargetListAdapter(Context context) {
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(
                    R.layout.item_rv_target_class_list, parent, false);
            RecycleHolderTargetClassList holder = new RecycleHolderTargetClassList(view);

            viewHolder = holder;
        } else {
            View emptyView = LayoutInflater.from(context).inflate(
                    R.layout.item_list_empty, parent, false);
            EmptyHolder holder = new EmptyHolder(emptyView);
            viewHolder = holder;
        }
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof RecycleHolderTargetClassList) {
            RecycleHolderTargetClassList holder1 = (RecycleHolderTargetClassList) holder;
            // The drawable id comes from ResUtil, using the application context in
            // PluginApplication.myApp rather than the adapter's context, and the entry's
            // getFlagImgRes value.
            Context ctx = PluginApplication.myApp;
            int res = ResUtil.getDrawableId(ctx, dataList.get(position).getFlagImgRes());
            holder1.imgv.setBackgroundResource(res);
            holder1.tvTarget.setText(dataList.get(position).getFlagName());
            holder1.llRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dataList.get(position).isCheck()) {
                        dataList.get(position).setCheck(false);
                    } else {
                        dataList.get(position).setCheck(true);
                    }
                    // doCheck clears every flag and then sets this one. Whatever state the toggle
                    // above left, the clicked entry ends up checked and all others unchecked.
                    doCheck(position);
                    choiceIndex = position;
                    // A full redraw is needed because the row that was checked before may be
                    // anywhere in the list.
                    notifyDataSetChanged();
                }
            });
            // Handles the click the same way as the row root, so tapping the radio button gives
            // the same single choice.
            holder1.radb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dataList.get(position).isCheck()) {
                        dataList.get(position).setCheck(false);
                    } else {
                        dataList.get(position).setCheck(true);
                    }
                    doCheck(position);
                    choiceIndex = position;
                    notifyDataSetChanged();
                }
            });
            // The checked state is set on every bind because holders are recycled and would
            // otherwise keep another row's state.
            if (dataList.get(position).isCheck()) {
                holder1.radb.setChecked(true);
            } else {
                holder1.radb.setChecked(false);
            }
        }


    }

    /**
     * Keeps at most one entry checked, and position must be below dataList.size(). With three
     * entries and position 2, the flags become false, false, true.
     */
    private void doCheck(int position) {
        for (int i = 0; i < dataList.size(); i++) {
            dataList.get(i).setCheck(false);
        }
        dataList.get(position).setCheck(true);
    }


    /**
     * The last position is the empty row. With two entries the count is three, so position 2 is
     * empty and positions 0 and 1 are items. An empty list shows only that row.
     */
    @Override
    public int getItemViewType(int position) {
        if ((position + 1) == getItemCount()) {
            return TYPE_EMPTY;
        }
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        //有空视图 增加一个布局的长度
        return dataList.size() + 1;

    }

    public List<TargetVo> getDataList() {
        return dataList;
    }

    /**
     * Replaces the list and redraws all rows, leaving choiceIndex as it was.
     */
    public void setDataList(List<TargetVo> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        public void onClick(View view, int position);
    }

    public int getChoiceIndex() {
        return choiceIndex;
    }

    public void setChoiceIndex(int choiceIndex) {
        this.choiceIndex = choiceIndex;
    }
}
