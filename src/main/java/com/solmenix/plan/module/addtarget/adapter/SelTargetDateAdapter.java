/*
 * Feeds a spreadsheet-like panel for picking target dates, with String labels for the top header
 * row and the left header column and a Cell at each grid position, each bound through its own
 * holder and layout. Cell clicks go to the CellClickListener passed in the constructor. Each
 * cell's status decides whether the cell can be clicked and whether the selection image shows. The
 * adapter holds no grid data itself and reads items back through getMajorItem, getTopItem and
 * getLeftItem.
 */
package com.solmenix.plan.module.addtarget.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zhouchaoyuan.excelpanel.BaseExcelPanelAdapter;

import com.solmenix.plan.R;
import com.solmenix.plan.module.addtarget.bean.Cell;
import com.solmenix.plan.util.GLog;

/**
 * 选择目标日期的表格adapter
 */
public class SelTargetDateAdapter extends BaseExcelPanelAdapter<String, String, Cell> {
    private Context context;
    /**
     * Receives every cell click; it may be null, in which case clicks are ignored.
     */
    private CellClickListener cellClickListener;


    public SelTargetDateAdapter(Context context,CellClickListener listener) {
        super(context);
        this.context = context;
        this.cellClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int verticalPosition) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.room_status_normal_cell, parent, false);
        return new CellHolder(view);
    }

    @Override
    public void onBindCellViewHolder(RecyclerView.ViewHolder holder,
                                     final int verticalPosition, final int horizontalPosition) {
        // Looks up the Cell at this row and column; a null cell or a holder of another type
        // returns early, so the view keeps whatever it showed from its last bind.
        final Cell cell = getMajorItem(verticalPosition, horizontalPosition);
        if (holder == null || !(holder instanceof CellHolder) || cell == null) {return;}

        CellHolder h = (CellHolder)holder;
        // The Cell is stored as the container's tag, so it can be read back from the View handed
        // to the listener.
        h.cellContainer.setTag(cell);

        //设置时间选中区域的响应点击
        h.cellContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cellClickListener != null) {
                    // Positions are captured from this bind; the row index arrives as x and the
                    // column index as y.
                    cellClickListener.onClick(v, verticalPosition, horizontalPosition);
                }
            }
        });
        //设置可选时间段和不可选的不同样式
        GLog.logD("adapter中的" + cell.getStatus());
        //不可用状态
        if(cell.getStatus() == -1){
            // Status -1 disables the container so it takes no clicks and hides the selection
            // image. Status 0 is enabled with no image. Any other value, for example 1, is enabled
            // with the image shown.
            h.cellContainer.setEnabled(false);
            h.imgvStatusSel.setVisibility(View.GONE);
       }
        else {
           h.cellContainer.setEnabled(true);
            //正常展示
            if(cell.getStatus() == 0){
                h.imgvStatusSel.setVisibility(View.GONE);
            }
            //被选中状态
            else {
                h.imgvStatusSel.setVisibility(View.VISIBLE);
            }
        }
    }

    static class CellHolder extends RecyclerView.ViewHolder {
        public final ImageView imgvStatusSel;
        public final LinearLayout cellContainer;

        public CellHolder(View itemView) {
            super(itemView);
            imgvStatusSel = (ImageView) itemView.findViewById(R.id.room_status_select);
            cellContainer = (LinearLayout) itemView.findViewById(R.id.pms_cell_container);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateTopViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.room_status_top_header_item, parent, false);
        return new TopHolder(view);
    }

    @Override
    public void onBindTopViewHolder(RecyclerView.ViewHolder holder, int position) {
        final String item = getTopItem(position);

        // A null label or a holder of another type is skipped, leaving the recycled text
        // unchanged.
        if (holder == null || !(holder instanceof TopHolder) || item == null) {return;}

        TopHolder h = (TopHolder) holder;
        h.roomWeek.setText(item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateLeftViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.room_status_left_header_item, parent, false);
        return new LeftHolder(view);
    }

    @Override
    public void onBindLeftViewHolder(RecyclerView.ViewHolder holder, int position) {
        final String item = getLeftItem(position);

        if (holder == null || !(holder instanceof LeftHolder) || item == null) {return;}

        LeftHolder h = (LeftHolder) holder;
        h.roomTypeLabel.setText(item);

        ViewGroup.LayoutParams lp = h.root.getLayoutParams();
        h.root.setLayoutParams(lp);
    }

    @Override
    public View onCreateTopLeftView() {
        // Inflated with a null parent, so the layout root gets no layout params generated from a
        // parent.
        return LayoutInflater.from(context).inflate(R.layout.room_status_left_top_header_item, null);
    }

    /**
     * Head holder
     */
    static class TopHolder extends RecyclerView.ViewHolder {
        public final TextView roomWeek;

        public TopHolder(View itemView) {
            super(itemView);
            roomWeek = (TextView) itemView.findViewById(R.id.week_label);
        }
    }

    static class LeftHolder extends RecyclerView.ViewHolder {
        public final TextView roomTypeLabel;
        public final View root;

        public LeftHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.rocket_rl_root);
            roomTypeLabel = (TextView) itemView.findViewById(R.id.room_type_label);
        }
    }

    public interface CellClickListener{
        /**
         * x is the cell's vertical (row) position and y its horizontal (column) position, as
         * passed from onBindCellViewHolder.
         */
        void onClick(View v,int x,int y);
    }

}
