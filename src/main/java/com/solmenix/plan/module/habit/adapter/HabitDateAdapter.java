/*
 * Supplies the cells and headers of the habit ExcelPanel: plans down the left side, day labels
 * across the top and an Integer status mark for each plan and day in the body. Each create method
 * inflates a layout into one of three holders. Each bind method fetches the item for its position
 * from the base adapter and returns early unless both holder and item are present, then fills the
 * views. Cells and top headers use the same width formula so the columns line up. The shareMode
 * flag switches the headers and the corner to fixed colors.
 */
package com.solmenix.plan.module.habit.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhouchaoyuan.excelpanel.BaseExcelPanelAdapter;

import com.solmenix.plan.R;
import com.solmenix.plan.module.habit.bean.PlanScheduleColVo;
import com.solmenix.plan.util.DisplayUtil;
import com.solmenix.plan.util.ResUtil;
import com.solmenix.plan.util.ScreenUtil;

/**
 * The type parameters are the top, left and cell item types: String day labels, PlanScheduleColVo
 * plans and Integer status marks.
 */
public class HabitDateAdapter extends BaseExcelPanelAdapter<String, PlanScheduleColVo, Integer> {
    /**
     * The context given at construction. It is used for the screen width, for dp conversion and
     * for inflating the corner view.
     */
    private Context context;

    public interface CellClickListener{
        void onClick(View view,int row,int col);

    }

    public HabitDateAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.excel_habit_normal_cell, parent,false);
        return new CellHolder(view);
    }

    @Override
    public void onBindCellViewHolder(RecyclerView.ViewHolder holder, int vItemPosition, int hItemPosition) {
        Integer majorItem = getMajorItem(vItemPosition, hItemPosition);
        if (holder == null){
            return;
        }
        if (!(holder instanceof CellHolder)){
            return;
        }
        if (majorItem == null){
            return;
        }
        CellHolder cellHolder= (CellHolder) holder;


        //动态调整单元格宽度
        ViewGroup.LayoutParams layoutParams = cellHolder.rlRoot.getLayoutParams();
        // The seven day columns share the screen width left over after 210dp. For example, a
        // 1080px screen at density 3 gives (1080 - 630) / 7 = 64px, with the remainder dropped by
        // integer division.
        layoutParams.width = (ScreenUtil.getScreenWidth(context) - DisplayUtil.dp2px(context,210))/7;
        cellHolder.rlRoot.setLayoutParams(layoutParams);

       int mark = majorItem.intValue();
        // Holders are recycled, so the icon is hidden first. Without this, a cell whose mark has
        // no case that shows the icon, such as 10, 11, 12 or any unlisted value, would keep the
        // icon of the cell it showed last.
        cellHolder.imgvStatus.setVisibility(View.GONE);
        // Marks map to image levels of the status icon: -2 and -1 to level 1, 0 to level 2, 1 to
        // level 3 and 9 to level 4. -1000 leaves the icon hidden.
        switch (mark){
            case -1000:// 表示空白的时候，消除小图标
                cellHolder.imgvStatus.setVisibility(View.GONE);
                break;
            case -2:
            case -1:
                cellHolder.imgvStatus.setVisibility(View.VISIBLE);
                cellHolder.imgvStatus.setImageLevel(1);
                break;
            case 1:
                cellHolder.imgvStatus.setVisibility(View.VISIBLE);
                cellHolder.imgvStatus.setImageLevel(3);
                break;
            case 0:
                cellHolder.imgvStatus.setVisibility(View.VISIBLE);
                cellHolder.imgvStatus.setImageLevel(2);
                break;
            case 9:
                cellHolder.imgvStatus.setVisibility(View.VISIBLE);
                cellHolder.imgvStatus.setImageLevel(4);
                break;
            case 10:
                break;
            case 11:
                break;
            case 12:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateTopViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.execl_habit_top_header_item, parent,false);
        TopHolder topHolder = new TopHolder(view);
        //动态调整顶部宽度
        ViewGroup.LayoutParams layoutParams = topHolder.rlRoot.getLayoutParams();
        // Uses the same width formula as the cells so each header sits over its column. It is set
        // once at creation because it does not depend on position.
        layoutParams.width = (ScreenUtil.getScreenWidth(context) - DisplayUtil.dp2px(context,210))/7;
        topHolder.rlRoot.setLayoutParams(layoutParams);
        topHolder.rlRoot.requestLayout();
        return topHolder;
    }

    @Override
    public void onBindTopViewHolder(RecyclerView.ViewHolder holder, int position) {
        String topItem = getTopItem(position);
        if (holder == null){
            return;
        }
        if (!(holder instanceof TopHolder)){
            return;
        }
        if (topItem == null){
            return;
        }
        TopHolder topHolder = (TopHolder) holder;
        topHolder.tvWeek.setText(topItem);

        /**
         * 分享模式下设置每天的背景色
         */
        if (isShareMode()){
            // Positions 0 to 6 match the seven rowTitles entries, each getting its own fixed
            // color. Any other position keeps the layout's own background.
            switch (position){
                case 0:
                    topHolder.tvWeek.setBackgroundColor(Color.parseColor("#ea5c73"));
                    break;
                case 1:
                    topHolder.tvWeek.setBackgroundColor(Color.parseColor("#f678ac"));
                    break;
                case 2:
                    topHolder.tvWeek.setBackgroundColor(Color.parseColor("#f2bf49"));
                    break;
                case 3:
                    topHolder.tvWeek.setBackgroundColor(Color.parseColor("#9875d7"));
                    break;
                case 4:
                    topHolder.tvWeek.setBackgroundColor(Color.parseColor("#64d2f9"));
                    break;
                case 5:
                    topHolder.tvWeek.setBackgroundColor(Color.parseColor("#6eaef8"));
                    break;
                case 6:
                    topHolder.tvWeek.setBackgroundColor(Color.parseColor("#8fc31f"));
                    break;
            }

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateLeftViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.excel_habit_left_header_item, parent,false);
        LeftHolder leftHolder = new LeftHolder(view);
        return leftHolder;
    }

    @Override
    public void onBindLeftViewHolder(RecyclerView.ViewHolder holder, int position) {
        PlanScheduleColVo leftItem = getLeftItem(position);
        if (holder == null){
            return;
        }
        if (!(holder instanceof LeftHolder)){
            return;
        }
        if (leftItem == null){
            return;
        }
        LeftHolder leftHolder = (LeftHolder) holder;
        leftHolder.tvPlan.setText(leftItem.getPlanName());
        // The icon is set as the view's background, not its image, using a drawable id that
        // ResUtil resolves from the plan's image value.
        leftHolder.imgvIco.setBackgroundResource(ResUtil.getDrawableId(context,leftItem.getPlanImg()));

    }

    /**
     * 创建左上角视图，分享模式下改变其颜色
     */
    @Override
    public View onCreateTopLeftView() {
        // Inflated without a parent, so layout params on the root of that layout are not applied
        // here.
        View view = LayoutInflater.from(context).inflate(R.layout.excel_habit_left_top_header_item, null);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.excel_habit_top_left_ll);
        TextView tvTopLeft = (TextView) view.findViewById(R.id.excel_habit_top_left_tv);

        // shareMode is read only when this view is created, so changing it later does not recolor
        // a corner view that already exists.
        if (isShareMode()){
            linearLayout.setBackgroundColor(Color.parseColor("#ff9900"));
            tvTopLeft.setTextColor(Color.parseColor("#ffffff"));
        }

        return view;
    }

    /**
     * Holds the cell root, whose width is reset on every bind, and the status icon that the mark
     * shows or hides.
     */
    static class CellHolder extends RecyclerView.ViewHolder{
        public final RelativeLayout rlRoot;
        public final LinearLayout llContent;
        public final ImageView imgvStatus;

        public CellHolder(View itemView) {
            super(itemView);
            rlRoot = (RelativeLayout) itemView.findViewById(R.id.excel_habit_cell_rl);
            llContent = (LinearLayout) itemView.findViewById(R.id.excel_habit_cell_ll);
            imgvStatus = (ImageView) itemView.findViewById(R.id.excel_habit_cell_imgv_status);
        }
    }

    static class TopHolder extends RecyclerView.ViewHolder{

        public final RelativeLayout rlRoot;
        public final TextView tvWeek;

        public TopHolder(View itemView) {
            super(itemView);
            rlRoot = (RelativeLayout) itemView.findViewById(R.id.excel_habit_row_rl_root);
            tvWeek = (TextView) itemView.findViewById(R.id.excel_habit_row_tv_week);
        }
    }

    static class LeftHolder extends RecyclerView.ViewHolder{

        public TextView tvPlan = null;
        public ImageView imgvIco = null;

        public LeftHolder(View itemView) {
            super(itemView);
            tvPlan = (TextView) itemView.findViewById(R.id.excel_habit_col_tv_plan);
            imgvIco = (ImageView) itemView.findViewById(R.id.excel_habit_col_imgv_ico);
        }
    }

    /**
     * Off by default; HabitMode turns it on before attaching the adapter. Top headers read it on
     * every bind, while the corner view reads it only when it is created.
     */
    boolean shareMode = false;

    public boolean isShareMode() {
        return shareMode;
    }

    public void setShareMode(boolean shareMode) {
        this.shareMode = shareMode;
    }
}
