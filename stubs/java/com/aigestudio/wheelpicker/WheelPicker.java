/* Stand-in for the WheelPicker library (not served by any registry): the wheel is shown as a plain vertical list,
   one row per item. Tapping a row selects it (as scrolling the wheel onto it would) and tells the listener;
   setSelectedItemPosition only moves the selection. */
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("rawtypes")
public class WheelPicker extends LinearLayout {

    public interface OnItemSelectedListener {

        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private List data = new ArrayList();
    private int currentItemPosition;
    private int visibleItemCount = 7;
    private OnItemSelectedListener listener;

    public WheelPicker(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setData(List data) {
        this.data = data == null ? new ArrayList() : data;
        if (currentItemPosition >= this.data.size()) {
            currentItemPosition = 0;
        }
        removeAllViews();
        for (int i = 0; i < this.data.size(); i++) {
            final int position = i;
            TextView row = new TextView(getContext());
            row.setText(String.valueOf(this.data.get(i)));
            row.setGravity(Gravity.CENTER);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedItemPosition(position, false);
                    if (listener != null) {
                        listener.onItemSelected(WheelPicker.this, WheelPicker.this.data.get(position), position);
                    }
                }
            });
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        markSelectedRow();
    }

    public List getData() {
        return data;
    }

    /**
     * The count is stored but never read, so every item gets a row; in the WheelPicker library it
     * sets how many items the wheel shows at once.
     */
    public void setVisibleItemCount(int count) {
        this.visibleItemCount = count;
    }

    public void setSelectedItemPosition(int position, boolean animated) {
        if (position < 0 || position >= data.size()) {
            return;
        }
        currentItemPosition = position;
        markSelectedRow();
    }

    public int getCurrentItemPosition() {
        return currentItemPosition;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private void markSelectedRow() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == currentItemPosition);
        }
    }
}
