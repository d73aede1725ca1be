/*
 * Shows a flat list of MedalVo rows in a RecyclerView, where rows flagged as class become category
 * headers and the rest become clickable medal rows. getItemViewType reads the flag,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder checks the
 * holder type to fill it from the same list position. Tapping a medal row opens
 * MedalDetailActivity with that medal's name and number. The list is replaced as a whole through
 * setData, which then redraws every row.
 */
package com.solmenix.plan.module.achievement.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmenix.plan.R;
import com.solmenix.plan.common.PluginApplication;
import com.solmenix.plan.module.achievement.MedalDetailActivity;
import com.solmenix.plan.module.achievement.bean.MedalVo;
import com.solmenix.plan.module.plan.adapter.IItemTouchHelperAdapter;
import com.solmenix.plan.util.ResUtil;

import java.util.ArrayList;
import java.util.List;

public class MedalRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty, so the item count is zero before data arrives; a passed list is kept by
     * reference, so changes made to it from outside show only after a notify call.
     */
    private List<MedalVo> list = new ArrayList<>();

    /**
     * Used both to inflate row layouts and to start the detail activity.
     */
    public Context context;

    public MedalRecyclerAdapter(Context context) {
        this.context = context;
    }

    public MedalRecyclerAdapter(Context context, List<MedalVo> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * View type codes; onCreateViewHolder builds a header for any type other than TYPE_ITEM.
     */
    private final int TYPE_ITEM = 1;
    private final int TYPE_CLASS = 2;


    //判断view类型
    @Override
    public int getItemViewType(int position) {
        // Example: for [header, medal, medal], positions 0, 1 and 2 give types 2, 1 and 1.
        if (list.get(position).getIsClass()) {
            return TYPE_CLASS;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * 用于创建viewholder
     * 此方法是为item创建对应id的view，并返回对应的viewholder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        //返回勋章项的holder
        if (viewType == TYPE_ITEM) {
            // attachToRoot is false because RecyclerView adds the row itself; parent is still
            // passed so the row's layout params are applied.
            View view = LayoutInflater.from(context).inflate(R.layout.item_rv_medal, parent, false);
            viewHolder = new MedalHolder(view);
        }
        //返回勋章分类的holder
        else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_rv_medal_class, parent, false);
            viewHolder = new MedalClassHolder(view);
        }
        return viewHolder;
    }

    /**
     * 此方法将viewHolder与数据进行绑定
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MedalVo medalVo = list.get(position);
        // Branches on the holder class instead of the view type; both come from the same isClass
        // flag, so they agree.
        if (holder instanceof MedalHolder) {
            final MedalHolder btnHolder = ((MedalHolder) holder);
            // Hands the drawable names built in MedalBU to ResUtil to get resource ids, for
            // example the name "ico_target_ico_5_nor" for picture code "5".
            btnHolder.imgvPic.setBackgroundResource(ResUtil.getDrawableId(PluginApplication.myApp, medalVo.getMedalPic()));
            btnHolder.imgvPicBg.setBackgroundResource(ResUtil.getDrawableId(PluginApplication.myApp, medalVo.getMedalPicBg()));
            btnHolder.tvMedalName.setText(medalVo.getMedalName());
            btnHolder.tvDate.setText(medalVo.getMedalAddDateStr());
            // A new listener is set on every bind so a recycled row opens the medal it now shows;
            // medalVo is final so the anonymous listener can capture it.
            btnHolder.llRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MedalDetailActivity.class);
                    // These extra keys must match the ones MedalDetailActivity reads.
                    intent.putExtra("medalName", medalVo.getMedalName());
                    intent.putExtra("medalNo", medalVo.getMedalNo());
                    context.startActivity(intent);
                }
            });
        } else if (holder instanceof MedalClassHolder) {
            final MedalClassHolder btnHolder = ((MedalClassHolder) holder);
            btnHolder.tvClassName.setText(medalVo.getMedalClassName());
        }


    }


    @Override
    public int getItemCount() {
        return list.size();
    }


    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }

    IItemTouchHelperAdapter itemTouchHelper;

    /**
     * Swaps in the new list and calls notifyDataSetChanged, so every visible row is rebound from
     * it.
     */
    public void setData(List<MedalVo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

}
