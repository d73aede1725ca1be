/*
 * Converts a PracticeDto into two parallel structures for a plan schedule table: a left column
 * with a name and icon for each plan, and a grid of integer rows. Both methods walk
 * planScheduleList in the same order, so entry i of each belongs to the same plan.
 */
package com.solmenix.plan.module.habit.bean;

import com.solmenix.plan.util.CollectUtil;

import java.util.ArrayList;
import java.util.List;

public class PracticeBU {
    public static List<PlanScheduleColVo> toPlanScheduleLeftVoList(PracticeDto practiceDto){
        List<PlanScheduleColVo> leftVoList = new ArrayList<>();
        // An empty plan list yields an empty column.
        if(CollectUtil.isEmpty(practiceDto.getPlanScheduleList())){
            return leftVoList;
        }
        for(PlanScheduleDto planSchedule : practiceDto.getPlanScheduleList()){
            PlanScheduleColVo colVo = new PlanScheduleColVo();

            // An icon key of run becomes ico_target_ico_run_nor.
            colVo.setPlanImg("ico_target_ico_" + planSchedule.getPlanImg() + "_nor");
            colVo.setPlanName(planSchedule.getPlanName());

            leftVoList.add(colVo);
        }
        return leftVoList;
    }

    public static List<List<Integer>> toCellData(PracticeDto practiceDto){
        List<List<Integer>> cellData = new ArrayList<>();
        if(CollectUtil.isEmpty(practiceDto.getPlanScheduleList())){
            return cellData;
        }
        for(PlanScheduleDto planSchedule : practiceDto.getPlanScheduleList()){
            cellData.add(planSchedule.getPracticeWeekExTimeSevenDays());
        }
        return cellData;
    }
}
