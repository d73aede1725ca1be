/*
 * Converts server TagDto lists into the TagVo rows the tag picker shows, or into plain tag names.
 * Each conversion builds a new list in input order, and returns an empty list when
 * CollectUtil.isEmpty accepts the input.
 */
package com.solmenix.plan.module.addtarget.bean;

import com.solmenix.plan.util.CollectUtil;

import java.util.ArrayList;
import java.util.List;

/***
 * 专门处理标签的信息
 *
 */

public class TagBU {

    /***
     * 获取标签视图对象的信息，不选中任何标签
     * @param list 服务器读过来的标签数据列表
     */
    public static List<TagVo> toTagVoList(List<TagDto> list) {
        // Delegates with an empty name list, so every resulting TagVo starts unchecked.
        return toTagVoList(list, new ArrayList<String>());
    }

    /***
     * 获取标签视图对象的信息，需要已选中的字符串列表
     * @param list 服务器读过来的标签数据列表
     * @param checkedNames 已选中的标签名
     */

    public static List<TagVo> toTagVoList(List<TagDto> list, ArrayList<String> checkedNames) {
        List<TagVo> voList = new ArrayList<>();

        if (CollectUtil.isEmpty(list)) {
            return voList;
        }

        // Each field is copied one by one into a fresh TagVo, and the DTOs are left unchanged.
        for (TagDto dto : list) {
            TagVo vo = new TagVo();
            vo.setFlagTagId(dto.getFlagTagId());
            vo.setFlagTagName(dto.getFlagTagName());
            vo.setFlagTagAddDate(dto.getFlagTagAddDate());
            vo.setFlagTagEndDate(dto.getFlagTagEndDate());
            vo.setFlagTagStatus(dto.getFlagTagStatus());
            vo.setFlagTagDayNum(dto.getFlagTagDayNum());
            vo.setFlagTagRecStatus(dto.getFlagTagRecStatus());

            // Matching is by name through contains, so checkedNames must not be null, and every
            // tag sharing a checked name is checked; for example, names ["Run"] checks both DTOs
            // named Run.
            if (checkedNames.contains(dto.getFlagTagName())) {
                vo.setCheck(true);
            } else {
                vo.setCheck(false);
            }
            voList.add(vo);
        }
        return voList;
    }

    /***
     * 转化为标签名的列表
     */
    public static List<String> toTagList(List<TagDto> list) {
        List<String> names = new ArrayList<>();
        if (CollectUtil.isEmpty(list)) {
            return names;
        }
        // Null names are added as they are.
        for (TagDto dto : list) {
            names.add(dto.getFlagTagName());
        }
        return names;
    }
}
