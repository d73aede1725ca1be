/*
 * Binds a flat list of TodayPlanBVo rows, each either an interval header or a plan, to a
 * RecyclerView, and appends one extra footer row drawn with an empty layout. getItemViewType picks
 * header, plan or footer, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * fills it from the list. Plan rows are coloured by interval and expected duration and show a
 * status icon level. Clicking a plan row opens PlanDetailActivity with its PlanVo. When the
 * RecyclerView uses a GridLayoutManager, header rows span the full width.
 */
package com.solmenix.plan.module.plan.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmenix.plan.R;
import com.solmenix.plan.common.PluginApplication;
import com.solmenix.plan.module.plan.PlanDetailActivity;
import com.solmenix.plan.module.plan.bean.PlanDto;
import com.solmenix.plan.module.plan.bean.PlanVo;
import com.solmenix.plan.module.plan.bean.TodayPlanBVo;
import com.solmenix.plan.ui.recyclerview.EmptyHolder;
import com.solmenix.plan.util.ResUtil;

import java.util.ArrayList;
import java.util.List;

public class TodayRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder and the span
     * lookup, so the three values must stay distinct.
     */
    private final int TYPE_EMPTY = 0;
    private final int TYPE_ITEM = 1;
    private final int TYPE_GROUP = 2;

    /**
     * Rows in display order; setList and setData store the caller's list itself, so later changes
     * to that list show up here.
     */
    private List<TodayPlanBVo> list=new ArrayList<>();

    IItemTouchHelperAdapter itemTouchHelper;

    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Used both to inflate rows and to start PlanDetailActivity from a row click.
     */
    public Context context;

    public TodayRecyclerAdapter(Context context) {
        this.context = context;
    }
    public TodayRecyclerAdapter(Context context, List<TodayPlanBVo> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public int getItemViewType(int position) {
        // The footer is the position just past the list: with 3 entries, positions 0 to 2 come
        // from the list and position 3 is TYPE_EMPTY, so list.get is never called out of range.
        if (position+1==getItemCount()){
            return TYPE_EMPTY;
        }else if (list.get(position).isGroup()){
            return TYPE_GROUP;
        }else{
            return TYPE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_EMPTY) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_list_empty, parent,false);
            EmptyHolder emptyHolder = new EmptyHolder(view);
            return emptyHolder;
        } else if(viewType == TYPE_ITEM){
            View view = LayoutInflater.from(context).inflate(R.layout.item_list_today, parent,false);
            TodayContentHolder todayContentHolder = new TodayContentHolder(view);
            return todayContentHolder;
        } else{
            View view = LayoutInflater.from(context).inflate(R.layout.item_list_today_group, parent,false);
            TodayGroupHolder todayGroupHolder = new TodayGroupHolder(view);
            return todayGroupHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof TodayContentHolder){
            final PlanVo todayPlanVo = list.get(i).getPlanVo();
            TodayContentHolder contentHolder = (TodayContentHolder)viewHolder;
            // Cancelled plans get their own background whatever their duration; the others are
            // bucketed by planExTime, e.g. 25 fails the <10 and <20 checks and lands in the <30
            // bucket.
            if (todayPlanVo.getPlanInterval()==PlanDto.INTERVAL_NO_ARRANGE){
                contentHolder.llRoot .setBackgroundResource(R.drawable.bg_plan_level_not_arrage);
            }else{
                if (todayPlanVo.getPlanExTime()<10){
                    contentHolder.llRoot .setBackgroundResource(R.drawable.bg_plan_level_10);
                }else if (todayPlanVo.getPlanExTime()<20){
                    contentHolder.llRoot .setBackgroundResource(R.drawable.bg_plan_level_20);
                }else if (todayPlanVo.getPlanExTime()<30){
                    contentHolder.llRoot .setBackgroundResource(R.drawable.bg_plan_level_30);
                }else if (todayPlanVo.getPlanExTime()<45){
                    contentHolder.llRoot .setBackgroundResource(R.drawable.bg_plan_level_45);
                }else{
                    contentHolder.llRoot .setBackgroundResource(R.drawable.bg_plan_level_1000);
                }
            }

          // planImg already holds a drawable resource name as PlanBU.toPlanVo builds it, and it is
          // turned into an id at bind time.
          int drawableId= ResUtil.getDrawableId(PluginApplication.myApp,todayPlanVo.getPlanImg());
            contentHolder.imgvIco.setBackgroundResource(drawableId);
            contentHolder.tvPlanName.setText(todayPlanVo.getPlanName());
            // Appending "" turns the int into text so setText(CharSequence) is used; passing the
            // int alone would be read as a string resource id.
            contentHolder.tvDuration.setText(todayPlanVo.getPlanExTime()+"");
            contentHolder.tvStar.setText(todayPlanVo.getPlanReStars()+"");
            // NOT_ARRANGE and CANNOT_FINISH give icon level 0, RUNNING and NOT_STARTED give 1, and
            // FINISH gives 2; any other status sets no level, so a recycled holder keeps its
            // previous one.
            if (todayPlanVo.getPlanStatus()==PlanDto.STATUS_NOT_ARRANGE){
                contentHolder.imgvStatus.setImageLevel(0);
            }else if (todayPlanVo.getPlanStatus()==PlanDto.STATUS_CANNOT_FINISH){
                contentHolder.imgvStatus.setImageLevel(0);
            }else if (todayPlanVo.getPlanStatus()==PlanDto.STATUS_RUNNING
                    ||todayPlanVo.getPlanStatus()==PlanDto.STATUS_NOT_STARTED){
                contentHolder.imgvStatus.setImageLevel(1);
            }else if (todayPlanVo.getPlanStatus()==PlanDto.STATUS_FINISH){
                contentHolder.imgvStatus.setImageLevel(2);
            }
            // A fresh listener is set on every bind so a recycled holder opens the plan it now
            // shows; the PlanVo is passed as a Serializable extra under "planVo".
            contentHolder.llRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, PlanDetailActivity.class);
                    intent.putExtra("planVo",todayPlanVo);
                    context.startActivity(intent);
                }
            });
        }else if (viewHolder instanceof TodayGroupHolder){
            TodayGroupHolder groupHolder = (TodayGroupHolder)viewHolder;
            TodayPlanBVo vo = list.get(i);
            // Header rows carry their label in TodayPlanBVo itself, not in a PlanVo.
            groupHolder.tvInterval.setText(vo.getPlanIntervalStr());
        }

    }

    public List<TodayPlanBVo> getList() {
        return list;
    }

    public void setList(List<TodayPlanBVo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One more than the list size to make room for the footer, so an empty list still shows
        // one row.
        return list.size() + 1;
    }

    public void addNewItem(){
        if (list==null){
            list= new ArrayList<TodayPlanBVo>();
        }
        notifyItemInserted(0);
        notifyDataSetChanged();
    }

    public void addPullDownToRefreshData(){
        if (list==null){
            list= new ArrayList<TodayPlanBVo>();
        }
        // Asks for positions 0 to 3 to be rebound in place; the list itself is not changed.
        notifyItemRangeChanged(0, 4);
    }

    /*
     * 通过GridLayoutManager.SpanSizeLookup设置span大小
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Group headers take the whole row, while plan rows and the footer take one
                    // span each: with 3 spans a header fills a row and plans sit three across.
                    return (getItemViewType(position) == TYPE_GROUP) ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * Has the same effect as setList: it swaps the backing list and redraws every row.
     */
    public void setData(List<TodayPlanBVo> data) {
        this.list = data;
        notifyDataSetChanged();
    }

    public void addPullUpToRefreshData() {
        if (list==null){
            list= new ArrayList<TodayPlanBVo>();
        }
        notifyItemRangeChanged(list.size()-4, list.size()-1);
    }
}
