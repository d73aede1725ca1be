/*
 * Turns a list of TargetClassDto into their flagThemeName strings in the same order, returning a
 * new empty list when CollectUtil.isEmpty accepts the input; null names are kept as entries.
 */
package com.solmenix.plan.module.addtarget.bean;

import com.solmenix.plan.util.CollectUtil;

import java.util.ArrayList;
import java.util.List;

public class TargetClassBU {

    /***
     * 将规划分区列表转换成字符串列表
     */
    public static List<String> toListStr(List<TargetClassDto> list){
        if(CollectUtil.isEmpty(list)){
            return new ArrayList<>();
        }else{
            List<String> strs = new ArrayList<>();
            for(TargetClassDto e:list){
                strs.add( e.getFlagThemeName());
            }
            return strs;
        }

    }
}
