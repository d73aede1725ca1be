/*
 * Binds a list of ChannelDto items to a RecyclerView, with one image tile per channel.
 * onCreateViewHolder inflates a tile and wraps it in RecyclerHolderChannel. onBindViewHolder loads
 * the channel picture with Glide and wires a tap that opens ChannelDetailActivity, passing the
 * channel name and id as extras. The list is held by reference and replaced wholesale through
 * setDataList, which redraws every row.
 */
package com.solmenix.plan.module.circle.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solmenix.plan.R;
import com.solmenix.plan.module.circle.ChannelDetailActivity;
import com.solmenix.plan.module.circle.bean.ChannelDto;

import java.util.ArrayList;
import java.util.List;

public class RecyclerAdapterChannel extends RecyclerView.Adapter<RecyclerHolderChannel> {
    public Context context;
    public List<ChannelDto> dataList = new ArrayList<>();

    public RecyclerAdapterChannel(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerHolderChannel onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_circle_channel, parent, false);
        return new RecyclerHolderChannel(view);
    }

    @Override
    public void onBindViewHolder(RecyclerHolderChannel holder, int position) {
        // The listener below captures this position's item, so each bind replaces whatever
        // listener a recycled holder carried over from an earlier row.
        final ChannelDto channelDto = dataList.get(position);

        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ChannelDetailActivity.class);
                intent.putExtra("newsClassName", channelDto.getNewsClassName());
                intent.putExtra("newsClassId", channelDto.getNewsClassId());
                context.startActivity(intent);
            }
        });

        // Glide shows the same loading drawable while fetching and on failure, and caches both the
        // source and the resized image on disk.
        Glide.with(context)
                .load(channelDto.getNewsClassPic())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.bg_circle_slide_show_loading2)
                .error(R.drawable.bg_circle_slide_show_loading2)
                .into(holder.icon);

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public List<ChannelDto> getDataList() {
        return dataList;
    }

    /**
     * 设置数据集，并通知更新界面
     * @param dataList 数据集
     */
    public void setDataList(List<ChannelDto> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

}
