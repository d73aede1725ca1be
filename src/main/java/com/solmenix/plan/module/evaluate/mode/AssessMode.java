/*
 * Renders an assessment result into an off-screen bitmap for sharing. createShareBitmap inflates a
 * share layout and sets up its RecyclerView with a vertical linear layout, a divider decoration
 * and a result adapter. It adds a header showing the subject and the given date string. It then
 * measures the detached view at screen width with unbounded height, lays it out, and draws it onto
 * a new ARGB_8888 bitmap sized to the measured view.
 */
package com.solmenix.plan.module.evaluate.mode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solmenix.plan.R;
import com.solmenix.plan.module.evaluate.adapter.ResultRecyclerAdapter;
import com.solmenix.plan.module.evaluate.bean.ResultDto;
import com.solmenix.plan.ui.recyclerview.DividerLinearItemSpaceDecoration;
import com.solmenix.plan.util.ScreenUtil;

public class AssessMode {
    public static Bitmap createShareBitmap(Context context, ResultDto data, String dateStr) {
        Bitmap bitmap;
        //build view
        View resultView = LayoutInflater.from(context).inflate(R.layout.activity_result_share, null);
        RecyclerView ryResult = resultView.findViewById(R.id.result_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        ryResult.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //set adapter
        ResultRecyclerAdapter adapter = new ResultRecyclerAdapter(context);
        ryResult.setAdapter(adapter);
        //set item decoration
        ryResult.addItemDecoration(new DividerLinearItemSpaceDecoration(context, LinearLayoutManager.VERTICAL, 5f));
        //set item animator
        ryResult.setItemAnimator(new DefaultItemAnimator());
        //set header view
        View resultHeader = LayoutInflater.from(context).inflate(R.layout.item_rv_result_header, ryResult, false);
        TextView tvSubject = resultHeader.findViewById(R.id.result_tv_subject);
        // The subject is set both on this header TextView and on the adapter below; dateStr is
        // shown in the title slot.
        tvSubject.setText(data.getResultSubject());
        TextView tvTitle = resultHeader.findViewById(R.id.result_tv_test_title);
        tvTitle.setText(dateStr);

        adapter.setResultSubject(data.getResultSubject());
        adapter.setDataList(data.getAssessTestResult());
        // Data and header are filled in before the adapter is attached again, so the measure pass
        // below sees every row.
        adapter.addHeaderView(resultHeader);
        ryResult.setAdapter(adapter);
        ryResult.setItemAnimator(new DefaultItemAnimator());

        //create bitmap
        resultView.setDrawingCacheEnabled(true);
        // Width is pinned to the screen width so rows wrap as they would on screen. UNSPECIFIED
        // height lets the view take its full content height instead of being clipped to a window.
        int width = ScreenUtil.getScreenWidth(context);
        resultView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Layout must follow measure; without it the view and its children keep zero bounds and
        // draw nothing.
        resultView.layout(0, 0, resultView.getMeasuredWidth(), resultView.getMeasuredHeight());
        // createBitmap throws if either measured size is 0. ARGB_8888 takes 4 bytes per pixel, so
        // a 1080 by 3000 result needs 1080*3000*4 = 12,960,000 bytes.
        bitmap = Bitmap.createBitmap(resultView.getMeasuredWidth(), resultView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // draw paints the whole inflated tree through the canvas into the bitmap, even though the
        // view is never attached to a window.
        resultView.draw(canvas);

        return bitmap;
    }


}
