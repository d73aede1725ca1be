/*
 * Shows a list of assessment tests, one row per AssessDto. onBindViewHolder fills an
 * AssessHolder's title, question count and duration. It labels the button by whether the test is
 * finished. A tap on a finished test goes to the registered OperateListener with the row position.
 * A tap on an unfinished test starts QuestionActivity with the test id and title. The list can be
 * replaced through setData, which redraws every row.
 */
package com.solmenix.plan.module.evaluate.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmenix.plan.R;
import com.solmenix.plan.module.evaluate.QuestionActivity;
import com.solmenix.plan.module.evaluate.bean.AssessDto;

import java.util.ArrayList;
import java.util.List;

public class AssessRecyclerAdapter extends RecyclerView.Adapter<AssessHolder> {
    /**
     * The constructor and setData keep the caller's list reference, so changes the caller makes
     * show up after the next notify call.
     */
    private List<AssessDto> list = new ArrayList<>();
    public Context context;
    /**
     * setManageMode stores this flag and redraws every row.
     */
    public boolean isManageMode = false;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    public AssessRecyclerAdapter(Context context){
        this.context = context;
    }

    /**
     * Unlike the one-argument constructor, this keeps the given list as-is, so a null list here
     * fails in getItemCount.
     */
    public AssessRecyclerAdapter(Context context, List<AssessDto> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public AssessHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_assess, parent, false);
        return new AssessHolder(view);
    }


    @Override
    public void onBindViewHolder(final AssessHolder holder, final int position) {
        final  AssessDto assessDto = list.get(position);
        holder.tvTitle.setText(assessDto.getAssessTestTitle());
        holder.tvTopicNum.setText(assessDto.getAssessTestTopicNum() + "");
        holder.tvDuration.setText(assessDto.getAssessTestDuration() + "");
        // A finish flag of exactly 1 labels the button "查看"; any other value, such as 0, labels it
        // "测评".
        if(assessDto.getAssessTestIsFinish() == 1) {
            holder.btnAssess.setText("查看");
        } else {
            holder.btnAssess.setText("测评");
        }
        holder.btnAssess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,  QuestionActivity.class);
                // The intent is built on every tap but only used for unfinished tests; finished
                // tests are passed on and need a listener set, or the tap does nothing.
                if (assessDto.getAssessTestIsFinish() == 1) {
                    if (assessListener != null) {
                        assessListener.onClick(view, position);
                    }
                } else {
                    // QuestionActivity receives the test under the keys "assessTestId" and
                    // "assessTestTitle".
                    intent.putExtra("assessTestId", assessDto.getAssessTestId());
                    intent.putExtra("assessTestTitle", assessDto.getAssessTestTitle());
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    public void setManageMode(boolean b){
        this.isManageMode = b;
        notifyDataSetChanged();
    }
    public void addNewItem() {
        // Replaces a null list with an empty one so the notify calls and getItemCount do not fail.
        if(list == null) {
            list = new ArrayList<>();
        }
        notifyItemInserted(0);
        notifyDataSetChanged();
    }
    public void addPullDownToRefreshData() {
        if(list == null) {
            list = new ArrayList<>();
        }
        // Rebinds the first four positions, those at the top after a pull-down refresh.
        notifyItemRangeChanged(0, 4);
    }
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
    public void setData(List<AssessDto> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void addPullUpToRefreshData() {
        if(list == null) {
            list = new ArrayList<>();
        }
        // Rebinds the last up to four rows: with 10 items this is start 6, count 4; with 2 items
        // it is start 0, count 2.
        notifyItemRangeChanged(Math.max(0, list.size() - 4), Math.min(4, list.size()));
    }


    /**
     * Optional handler for taps on finished tests; while it is null those taps are ignored.
     */
    private OperateListener assessListener;

    public interface OperateListener {
        void onClick(View v, int position);
    }

    public OperateListener getAssessListener() {
        return assessListener;
    }

    public void setAssessListener(OperateListener assessListener) {
        this.assessListener = assessListener;
    }
}
