/*
 * An empty DialogFragment that only declares a public no-argument constructor and adds no
 * behavior.
 */
package com.solmenix.plan.module.targetmanage.ui;

import android.support.v4.app.DialogFragment;

/**
 * 中止计划对话框
 * 计划管理页只声明了它；中止计划由列表页的确认框调用 StopFlag 完成
 */
public class CancelTargetDialogFrgm extends DialogFragment {
    public CancelTargetDialogFrgm() {
    }
}
