/*
 * Builds a GrowupDaySummaryVo from a GrowupDaySummaryDto in one static call. Scalar values are
 * copied as they are. The face code gets the "ico_growup_face_" prefix, so a code "2" becomes
 * "ico_growup_face_2". Award lists go through AwardBU, and the class statistics list is handed
 * over as the same reference.
 */
package com.solmenix.plan.module.growup.bean;

import com.solmenix.plan.module.award.bean.AwardBU;

public class GrowupBU {

    public static GrowupDaySummaryVo toGrowupDaySummayVo(GrowupDaySummaryDto dto) {
        GrowupDaySummaryVo vo = new GrowupDaySummaryVo();
        vo.setGrowUpDayId(dto.getGrowUpDayId());
        vo.setGrowUpDayName(dto.getGrowUpDayName());
        vo.setGrowUpExTime(dto.getGrowUpExTime());
        vo.setGrowUpReStars(dto.getGrowUpReStars());
        vo.setGrowUpToDay(dto.getGrowUpToDay());
        vo.setGrowUpFinishDay(dto.getGrowUpFinishDay());
        vo.setGrowUpUnFinishDay(dto.getGrowUpUnFinishDay());
        vo.setGrowUpBless(dto.getGrowUpBless());

        // 表情头像
        vo.setGrowUpBlessImg("ico_growup_face_"+dto.getGrowUpBlessImg());
        // The vo receives the DTO's own list, so the loop below also rewrites planImg on the DTO's
        // SummaryPlanDto objects. Converting the same DTO twice adds the prefix twice, and a null
        // list throws NullPointerException in the loop.
        vo.setPlanScheduleDtoList(dto.getPlanScheduleList());
        for (SummaryPlanDto dto1 : vo.getPlanScheduleDtoList()) {
            // For example, a planImg of "3" becomes "ico_target_ico_3_nor".
            dto1.setPlanImg("ico_target_ico_"+dto1.getPlanImg()+"_nor");
        }

        vo.setPrizeExVoList(AwardBU.toHExAwardVoList(dto.getPrizeExList()));
        vo.setPrizeUseVoList(AwardBU.toHUsAwardVoList(dto.getPrizeUseList()));
        vo.setPlanClassDtoList(dto.getPlanClassList());
        return vo;
    }


}
