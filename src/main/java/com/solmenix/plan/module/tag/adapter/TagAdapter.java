/*
 * Binds a list of TagVo into item_rv_tag_manage rows showing name, day count and a date or date
 * range, and remembers the single row last tapped. A tap stores the holder's current adapter
 * position in clickIndex, rebinds every row so only that one is selected, then hands the view and
 * position to the registered TagListOnclickListener so the caller can act on that item. Callers
 * can read or reset the index with getClickIndex and setClickIndex.
 */
package com.solmenix.plan.module.tag.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmenix.plan.R;
import com.solmenix.plan.module.addtarget.bean.TagDto;
import com.solmenix.plan.module.addtarget.bean.TagVo;
import com.solmenix.plan.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签管理列表的适配器，记下被点击的一项供底部弹框操作
 */
public class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagHolder> {
    public Context context;
    private List<TagVo> dataList = new ArrayList<>();
    private TagListOnclickListener onItemClickListener;
    // 当前被点击的一项，-1 表示没有
    private int clickIndex = -1;

    public TagAdapter(Context context) {
        this.context = context;
    }

    @Override
    public TagHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_tag_manage, parent, false);
        return new TagHolder(view);
    }

    @Override
    public void onBindViewHolder(final TagHolder holder, int position) {
        final TagVo tagVo = dataList.get(position);
        holder.tvName.setText(tagVo.getFlagTagName());
        holder.tvDay.setText(tagVo.getFlagTagDayNum());
        String date = DateUtil.getDateStr(tagVo.getFlagTagAddDate());
        // Only finished tags with a nonzero end date get a range, for example "start~end"; a
        // running tag, or a finished one whose end date is 0, shows just the add date.
        if (tagVo.getFlagTagStatus() == TagDto.FLAG_STATUS_FINISH && tagVo.getFlagTagEndDate() != 0) {
            date = date + "~" + DateUtil.getDateStr(tagVo.getFlagTagEndDate());
        }
        holder.tvDate.setText(date);
        // Selection state is recomputed on every bind so recycled rows never keep a stale
        // highlight.
        holder.llRoot.setSelected(position == clickIndex);
        holder.llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is read at click time from the holder rather than the bound position,
                // so it stays right after rows move.
                int index = holder.getAdapterPosition();
                clickIndex = index;
                // A full refresh is needed so the row selected before also loses its highlight.
                notifyDataSetChanged();
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(v, index);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setDataList(List<TagVo> dataList) {
        // Keeps the caller's list reference instead of copying it, and refreshes all rows.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public int getClickIndex() {
        return clickIndex;
    }

    /**
     * No refresh happens here; the highlight changes only on the next bind.
     */
    public void setClickIndex(int clickIndex) {
        this.clickIndex = clickIndex;
    }

    public void setOnItemClickListener(TagListOnclickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface TagListOnclickListener {
        void onClick(View view, int position);
    }

    static class TagHolder extends RecyclerView.ViewHolder {
        LinearLayout llRoot;
        TextView tvName;
        TextView tvDay;
        TextView tvDate;

        TagHolder(View itemView) {
            super(itemView);
            llRoot = (LinearLayout) itemView.findViewById(R.id.item_rv_tag_manage_ll_root);
            tvName = (TextView) itemView.findViewById(R.id.item_rv_tag_manage_tv_name);
            tvDay = (TextView) itemView.findViewById(R.id.item_rv_tag_manage_tv_day);
            tvDate = (TextView) itemView.findViewById(R.id.item_rv_tag_manage_tv_date);
        }
    }
}
