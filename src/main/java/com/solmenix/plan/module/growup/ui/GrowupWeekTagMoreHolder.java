/*
 * Holds the text view of the tag list's footer row; the adapter binds its "more" click handler to
 * this view only.
 */
package com.solmenix.plan.module.growup.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solmenix.plan.R;

public class GrowupWeekTagMoreHolder extends RecyclerView.ViewHolder {
    TextView tvTagMore;

    public GrowupWeekTagMoreHolder(View itemView) {
        super(itemView);
        tvTagMore = (TextView) itemView.findViewById(R.id.item_list_growup_week_tag_tv_more);
    }
}
