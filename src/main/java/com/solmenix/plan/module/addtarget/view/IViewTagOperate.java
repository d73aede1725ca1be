/*
 * Callback contract for a view that adds, renames, changes the status of or deletes tags, with one
 * success and one failure callback per operation plus loading, context and toast hooks.
 * updateTagSuccess returns the index, tag and new name together.
 */
package com.solmenix.plan.module.addtarget.view;

import android.content.Context;

import com.solmenix.plan.module.addtarget.bean.TagVo;

public interface IViewTagOperate {
    void addTagSuccess();
    void updateTagSuccess(int index, TagVo tagVo, String tagName);
    void updateTagStatusSuccess();
    void deleteTagSuccess(int position);

    void addTagFail(String msg, Throwable throwable);
    void updateTagFail(String msg, Throwable throwable);
    void updateTagStatusFail(String msg, Throwable throwable);
    void deleteTagFail(String msg, Throwable throwable);

    void showLoading();
    void dismissLoading();

    Context getViewContext();

    void onUnCacheReqHandle(String msgCode, String msg);
    void toast(String msg);
}
