/*
 * Shows a paged list of NewsDto items followed by one footer row that reports load-more progress.
 * getItemCount adds one to the list size, and getItemViewType marks the last position as the
 * footer, so onCreateViewHolder and onBindViewHolder branch on that type. News rows get an image,
 * title, summary and tags, plus a tap that opens CircleContentActivity, while the footer's widgets
 * follow loadState. Callers drive paging by setting the state with setLoadState and by growing the
 * list through setDataList or the notifyItemRangeInserted overload, and they can check
 * isLoadStateEnd to stop asking for more.
 */
package com.solmenix.plan.module.circle.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solmenix.plan.R;
import com.solmenix.plan.module.circle.CircleContentActivity;
import com.solmenix.plan.module.circle.bean.NewsDto;

import java.util.ArrayList;
import java.util.List;

public class RecyclerAdapterHot extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Held by reference, and getDataList returns this same list, so changes made through it only
     * show after a notify call.
     */
    List<NewsDto> dataList = new ArrayList<>();
    private final int TYPE_ITEM = 1;
    private final int TYPE_LOAD_MORE = 2;

    /**
     * Footer states passed to setLoadState. Any other value matches no case in the switch and
     * leaves the footer views as they were last bound.
     */
    public static final int LOADING = 1; // 正在加载，显示进度条
    public static final int LOADING_COMPLETE = 2; // 加载完成
    public static final int LOADING_END = 3; // 加载到底，显示没有更多
    private int loadState = LOADING_COMPLETE; // 默认加载完成

    public RecyclerAdapterHot(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_rv_circle_hot, parent, false);
            return new RecyclerHolderHot(view);
        } else if(viewType == TYPE_LOAD_MORE) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_rv_load_more_footer, parent, false);
            return new LoadMoreHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof RecyclerHolderHot) {

            final NewsDto newsDto = dataList.get(position);

            RecyclerHolderHot holderHot = (RecyclerHolderHot) holder;

            Glide.with(context)
                            .load(newsDto.getNewsPic())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.bg_circle_slide_show_loading3)
                            .error(R.drawable.bg_circle_slide_show_loading3)
                            .into(holderHot.imgvIcon);

            holderHot.tvTitle.setText(newsDto.getNewsTitle());
            holderHot.tvContent.setText(newsDto.getNewsNaviContent());
            holderHot.tvTag.setText(newsDto.getNewsTags());
            holderHot.llRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CircleContentActivity.class);
                    intent.putExtra("newsType", newsDto.getNewsType());
                    intent.putExtra("newsLink", newsDto.getNewsLink());
                    intent.putExtra("newsContentUrl", newsDto.getNewsContentUrl());
                    context.startActivity(intent);
                }
            });

        } else {
            // Any holder that is not a news row is the footer, which sits at position
            // dataList.size() and has no matching list item.
            LoadMoreHolder loadMoreHolder = (LoadMoreHolder) holder;
            loadMoreHolder.llLoading.setPadding(0,0,0,0);
            switch (loadState) {
                case LOADING: // 正在加载
                    loadMoreHolder.pbLoading.setVisibility(View.VISIBLE);
                    loadMoreHolder.tvLoading.setVisibility(View.VISIBLE);
                    loadMoreHolder.llEnd.setVisibility(View.GONE);
                    break;
                case LOADING_COMPLETE:// 加载完成
                    // INVISIBLE keeps the progress bar and text taking up space, so the footer
                    // holds its height between loads, while LOADING_END uses GONE to collapse them
                    // behind the end view.
                    loadMoreHolder.pbLoading.setVisibility(View.INVISIBLE);
                    loadMoreHolder.tvLoading.setVisibility(View.INVISIBLE);
                    loadMoreHolder.llEnd.setVisibility(View.GONE);
                    break;
                case LOADING_END:// 加载到底
                    loadMoreHolder.pbLoading.setVisibility(View.GONE);
                    loadMoreHolder.tvLoading.setVisibility(View.GONE);
                    loadMoreHolder.llEnd.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is always the last position. With 3 news items getItemCount is 4, positions 0
        // to 2 are items and position 3 is the footer. With an empty list the only row, position
        // 0, is the footer.
        if (position + 1 == getItemCount()) {
            return TYPE_LOAD_MORE;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size() + 1;
    }

    /**
     * 设置加载状态
     * @param loadState 加载状态
     */
    public void setLoadState(int loadState) {
        // Rebinds every row, not only the footer, because notifyDataSetChanged is used.
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    public boolean isLoadStateEnd() {
        return loadState == LOADING_END;
    }

    public List<NewsDto> getDataList() {
        return dataList;
    }

    /**
     * 设置数据集，并通知更新界面
     * @param dataList 数据集
     */
    public void setDataList(List<NewsDto> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * 替换数据集，并通知新插入的区间
     * @param dataList 数据集
     * @param positionStart 开始的位置
     * @param itemCount 数量
     */
    public void notifyItemRangeInserted(List<NewsDto> dataList, int positionStart, int itemCount) {
        // Unlike setDataList, this only announces the given range, so positionStart must match
        // where the new items begin in the list. For example, growing from 10 to 15 items passes
        // 10 and 5, and RecyclerView then moves the footer from position 10 to 15 without
        // rebinding the old rows.
        this.dataList = dataList;
        super.notifyItemRangeInserted(positionStart, itemCount);
    }

    class LoadMoreHolder extends RecyclerView.ViewHolder{
        LinearLayout llLoading;
        ProgressBar pbLoading;
        TextView tvLoading;
        LinearLayout llEnd;

        LoadMoreHolder(View view) {
            super(view);
            // The four views are looked up once per holder, so binding only has to toggle their
            // visibility.
            llLoading = (LinearLayout) view.findViewById(R.id.ll_loading);
            pbLoading = (ProgressBar)view.findViewById(R.id.pb_loading);
            tvLoading = (TextView) view.findViewById(R.id.tv_loading);
            llEnd = (LinearLayout) view.findViewById(R.id.ll_end);
        }
    }

}
