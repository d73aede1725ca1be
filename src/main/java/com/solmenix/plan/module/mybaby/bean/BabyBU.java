/*
 * Converts BabyDto records into BabyVo rows for the baby list, computing each age from the
 * birthday and flagging the row whose token matches the managed baby held in
 * PluginApplication.managingBabyDto.
 */
package com.solmenix.plan.module.mybaby.bean;

import com.solmenix.plan.common.PluginApplication;
import com.solmenix.plan.util.AgeUtil;
import com.solmenix.plan.util.CollectUtil;

import java.util.ArrayList;
import java.util.List;

public class BabyBU {

    public static List<BabyVo> toBabyVoList(List<BabyDto> dtoList) {
        // When CollectUtil.isEmpty reports true, a new empty list is returned instead of null.
        if (CollectUtil.isEmpty(dtoList)) {
            return new ArrayList<>();
        }
        List<BabyVo> voList = new ArrayList<>();
        for (BabyDto babyDto : dtoList) {
            BabyVo babyVo = new BabyVo();
            babyVo.setBabyId(babyDto.getBabyToken());
            babyVo.setName(babyDto.getUserBabyName());
            babyVo.setSex(babyDto.getUserBabySex());
            babyVo.setAge(String.valueOf(AgeUtil.getAgeFromBirthTime(babyDto.getUserBabyBirthday())));

            babyVo.setIsManaging(false);
            BabyDto managingBabyDto = PluginApplication.managingBabyDto;
            if (managingBabyDto != null) {
                // Matching is by babyToken; with no managed baby set, every row stays unmanaged.
                if (babyDto.getBabyToken().equals(managingBabyDto.getBabyToken())) {
                    babyVo.setIsManaging(true);
                }
            }

            voList.add(babyVo);
        }
        return voList;
    }


}
