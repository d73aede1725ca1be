/*
 * Builds and shows a two-button confirm/cancel alert dialog with a fixed title and fixed button
 * texts.
 */
package com.solmenix.plan.ui.tool;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * 常用对话框
 */
public class DialogTool {

    /**
     * 确定 / 取消 对话框
     */
    public static AlertDialog showNormalDialog2(Context context, String message, DialogInterface.OnClickListener okListener,
                                                DialogInterface.OnClickListener cancelListener) {
        // Either listener may be null; the button is still shown and then only dismisses the
        // dialog.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("确定", okListener)
                .setNegativeButton("取消", cancelListener)
                .create();
        dialog.show();
        return dialog;
    }
}
