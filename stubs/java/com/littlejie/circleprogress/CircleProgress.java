/* Stand-in for the CircleProgress library (not served by any registry): a progress view that keeps its value, maximum
   and hint text and draws nothing. */
package com.littlejie.circleprogress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgress extends View {

    private float value;
    private float maxValue = 100;
    private CharSequence hint;
    private boolean drawValue = true;

    public CircleProgress(Context context) {
        super(context);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setValue(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public void setHint(CharSequence hint) {
        this.hint = hint;
    }

    public CharSequence getHint() {
        return hint;
    }

    public void setDrawValue(boolean drawValue) {
        this.drawValue = drawValue;
    }
}
