/*
 * A BottomSheetDialog subclass that only passes the context to the parent constructor.
 */
package com.solmenix.plan.ui;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;

/**
 * 底部弹出的对话框
 */
public class BaseBottomSheetDialog extends BottomSheetDialog {

    public BaseBottomSheetDialog(Context context) {
        super(context);
    }
}
