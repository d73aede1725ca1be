/*
 * Lists selectable tags as rows showing a name and a day description, with one extra blank row
 * after the last tag. Tapping a row or its radio button makes that tag the single checked one in
 * the shared TagVo list and rebinds every row, so radio states follow the isCheck flags.
 * getCheckList reads the checked names back out of that same list, which the constructor or
 * setDataList can replace.
 */
package com.solmenix.plan.module.addtarget.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmenix.plan.R;
import com.solmenix.plan.module.addtarget.bean.TagVo;
import com.solmenix.plan.ui.recyclerview.EmptyHolder;

import java.util.ArrayList;
import java.util.List;

public class SelTargetTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types: TYPE_EMPTY only for the final extra position, TYPE_ITEM for every tag.
     */
    private final int TYPE_EMPTY = 0;
    private final int TYPE_ITEM = 1;
    public Context context;
    /**
     * Kept by reference: the second constructor and setDataList store the caller's list, so its
     * TagVo check flags change as the user taps.
     */
    private List<TagVo> dataList = new ArrayList<>();


    public SelTargetTagAdapter(Context context) {
        this.context = context;
    }

    public SelTargetTagAdapter(Context context, List<TagVo> dataList){
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == TYPE_EMPTY){
            View view = LayoutInflater.from(context).inflate(R.layout.item_list_empty,parent,false);
            return new EmptyHolder(view);
        }
        else{
            View view = LayoutInflater.from(context).inflate(R.layout.item_sel_plan_tag_rv, parent, false);
            return new RecycleHolderSelTag(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The blank tail row uses EmptyHolder and gets no binding here.
        if(holder instanceof RecycleHolderSelTag){
            final RecycleHolderSelTag recycleHolder = (RecycleHolderSelTag) holder;
            recycleHolder.tvTag.setText(dataList.get(position).getFlagTagName());
            recycleHolder.tvDay.setText(dataList.get(position).getFlagTagDayNum());
            //item click
            recycleHolder.llRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggle is followed by doCheck, which clears every flag and then sets
                    // this one, so the tapped tag ends checked either way: tapping checked tag B
                    // keeps B checked, and tapping A moves the check from B to A.
                    if(dataList.get(position).isCheck()){
                        dataList.get(position).setCheck(false);
                    }else{
                        dataList.get(position).setCheck(true);
                    }
                    doCheck(position);
                    // A full refresh is needed because unchecking the previous tag changes another
                    // row's radio button.
                    notifyDataSetChanged();
                }
            });
            recycleHolder.radb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(dataList.get(position).isCheck()){
                        dataList.get(position).setCheck(false);
                    }else{
                        dataList.get(position).setCheck(true);
                    }
                    doCheck(position);
                    notifyDataSetChanged();
                }
            });
            // The radio state is set explicitly on every bind, so a recycled holder never carries
            // over another tag's check.
            if(dataList.get(position).isCheck()){
                recycleHolder.radb.setChecked(true);
            }else{
                recycleHolder.radb.setChecked(false);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // 最后一项为空白尾部
        if(position+1==getItemCount()){
            return TYPE_EMPTY;
        }else{
            return TYPE_ITEM;
        }
    }


    @Override
    public int getItemCount() {
        // One more than the tag count, for the blank tail row; with an empty list the count is 1
        // and position 0 is the empty row.
        return dataList.size() + 1;
    }

    /**
     * Enforces single selection: every tag is unchecked, then only the one at position is checked.
     */
    private void doCheck(int position) {
        for (int j = 0; j < dataList.size(); j++) {
            dataList.get(j).setCheck(false);
        }
        dataList.get(position).setCheck(true);

    }

    /**
     * Returns checked tag names in list order. After taps this holds one name, but flags preset by
     * TagBU from a list of names can yield several.
     */
    public ArrayList<String> getCheckList() {
        ArrayList<String> checkedList = new ArrayList<>();
        for (TagVo vo : dataList) {
            if (vo.isCheck()) {
                checkedList.add(vo.getFlagTagName());
            }
        }
        return checkedList;
    }

    public List<TagVo> getDataList() {
        return dataList;
    }

    public void setDataList(List<TagVo> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public interface TagListOnclickListener {
        void onClick(View view, int position);
    }


}
