/*
 * Callbacks for adding a tag by name or renaming an indexed tag.
 */
package com.solmenix.plan.module.addtarget.interf;

import com.solmenix.plan.module.addtarget.bean.TagVo;

public interface TagOperateListener{
    void onAddTag(String tagName);
    void onUpdateTag(int index, TagVo data, String newTagName);
}
