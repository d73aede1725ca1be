/*
 * Binds a flat list of ThisWeekPlanBVo rows to a RecyclerView, each row being a week header or a
 * plan. getItemViewType reads isGroup to pick the layout and holder; plan rows show icon, name,
 * duration, stars and a status image and open PlanDetailActivity on tap. setData keeps the
 * caller's list itself, and onItemMove and onItemDismiss reorder or remove entries in that same
 * list for the drag callback.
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
import com.solmenix.plan.module.plan.bean.PlanVo;
import com.solmenix.plan.module.plan.bean.ThisWeekPlanBVo;
import com.solmenix.plan.util.ResUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ThisWeekRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IItemTouchHelperAdapter {

    /**
     * Starts empty so getItemCount returns 0 before any data; setData and the second constructor
     * replace it with the caller's list object.
     */
    private List<ThisWeekPlanBVo> list = new ArrayList<>();
    public Context context;
    private final int TYPE_ITEM = 1; //普通布局
    private final int TYPE_GROUP = 2;  //分组布局
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public ThisWeekRecyclerAdapter(Context context) {
        this.context = context;
    }

    public ThisWeekRecyclerAdapter(Context context, List<ThisWeekPlanBVo> list) {
        this.context = context;
        this.list = list;
    }

    //判断当前item是普通布局  还是分组布局
    @Override
    public int getItemViewType(int position) {
        if (list.get(position).isGroup()) {
            return TYPE_GROUP;
        }
        return TYPE_ITEM;
    }

    //创建新View，被LayoutManager所调用
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Any type other than TYPE_ITEM gets a header holder, so onBindViewHolder can split on the
        // holder class.
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_list_this_week, viewGroup, false);
            ThisWeekContentHolder vh = new ThisWeekContentHolder(view);
            return vh;
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_list_this_week_group, viewGroup, false);
            ThisWeekGroupHolder vh = new ThisWeekGroupHolder(view);
            return vh;
        }
    }

    //将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ThisWeekContentHolder) {
            final PlanVo thisWeekPlanVo = list.get(position).getThisWeekPlanVo();
            final ThisWeekContentHolder contentHolder = (ThisWeekContentHolder) holder;
            // The plan's image value is turned into a drawable id by ResUtil using the application
            // context.
            int id = ResUtil.getDrawableId(PluginApplication.myApp, thisWeekPlanVo.getPlanImg());
            contentHolder.imgvIco.setBackgroundResource(id);
            contentHolder.tvPlanName.setText(thisWeekPlanVo.getPlanName());
            // Appending an empty string hands setText text; a bare int would be read as a string
            // resource id.
            contentHolder.tvDuration.setText(thisWeekPlanVo.getPlanExTime() + "");
            contentHolder.tvStar.setText(thisWeekPlanVo.getPlanReStars() + "");

            // 进行设置imgvStatus ImageLevel 不同状态时展示不同的图片
            if (thisWeekPlanVo.getPlanStatus() == -1) {
                contentHolder.imgvStatus.setImageLevel(0);
            } else if (thisWeekPlanVo.getPlanStatus() == 1 || thisWeekPlanVo.getPlanStatus() == 0) {
                contentHolder.imgvStatus.setImageLevel(1);
            } else if (thisWeekPlanVo.getPlanStatus() == 9) {
                contentHolder.imgvStatus.setImageLevel(2);
            }

            contentHolder.llRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 跳转到 plandetail 页面
                    Intent intent = new Intent(context, PlanDetailActivity.class);
                    // The PlanVo is sent under the key planVo, which compiles only because it is
                    // Parcelable or Serializable.
                    intent.putExtra("planVo",thisWeekPlanVo);
                    context.startActivity(intent);
                }
            });


        } else {
            ThisWeekGroupHolder groupHolder = (ThisWeekGroupHolder) holder;
            ThisWeekPlanBVo thisWeekPlanBVo = list.get(position);
            groupHolder.tvWeek.setText(thisWeekPlanBVo.getPlanWeekNumStr());
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 添加新的数据后，刷新当前页面
     */
    public void addNewItem() {
        if (list == null) list = new ArrayList<ThisWeekPlanBVo>();
        notifyItemInserted(0); //此方法可以显示加载的动画
        notifyDataSetChanged();

    }

    /**
     * 通过下拉刷新，添加新的数据刷新当前页面
     */
    public void addPullDownToRefreshData() {
        if (list == null) list = new ArrayList<ThisWeekPlanBVo>();

        // The second argument is an item count, so this marks rows 0 to 3 as changed.
        notifyItemRangeChanged(0, 4);

    }

    /**
     * 网格布局时，分组项占满一整行
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only grid layouts need a span lookup; with the LinearLayoutManager set in
        // ThisWeekFragment nothing changes.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager)manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                @Override
                public int getSpanSize(int position) {

                    // Headers take the whole row, e.g. with 3 spans a header gets 3 and a plan row
                    // 1.
                    return getItemViewType(position) == TYPE_GROUP ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    public void setData(List<ThisWeekPlanBVo> listBVos) {
        // Stores the caller's list object, so later moves and removals change the caller's list as
        // well.
        this.list = listBVos;
        notifyDataSetChanged();
    }


    public void addPullUpToRefreshData() {
        if (list == null) list = new ArrayList<ThisWeekPlanBVo>();

        // The start index is four before the end; the null check above makes size() callable.
        notifyItemRangeChanged(list.size() - 4, list.size() - 1);
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                // Adjacent swaps shift the rows in between by one, e.g. moving 1 to 3 swaps 1 and
                // 2, then 2 and 3, so the old rows 2 and 3 end up at 1 and 2.
                Collections.swap(list, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(list, i, i - 1);
            }
        }

        // 不同的Item之间移动
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemDismiss(int adapterPosition) {
        // Removes the entry from the shared list first, then tells RecyclerView the row at that
        // position is gone.
        list.remove(adapterPosition);
        notifyItemRemoved(adapterPosition);
    }

    @Override
    public void onItemChangeTo(int adapterPosition) {
    }


}
