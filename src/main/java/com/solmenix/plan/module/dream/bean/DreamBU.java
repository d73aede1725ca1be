/*
 * Converts seed DTOs into display-ready SeedVo objects, turning the two timestamps into formatted
 * strings. The result is always a new list. It stays empty when CollectUtil.isEmpty reports the
 * input empty, and otherwise holds one SeedVo per DTO in input order.
 */
package com.solmenix.plan.module.dream.bean;

import com.solmenix.plan.util.CollectUtil;
import com.solmenix.plan.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class DreamBU {
    public static List<SeedVo> toSeedVoList(List<SeedDto> seedDtoList){

        List<SeedVo> seedVoList = new ArrayList<>();

        if(CollectUtil.isEmpty(seedDtoList)){
            return seedVoList;
        }

        for(SeedDto seedDto : seedDtoList){
            SeedVo seedVo = new SeedVo();
            seedVo.setDreamSeedId(seedDto.getDreamSeedId());
            seedVo.setDreamSeedName(seedDto.getDreamSeedName());

            // A timestamp of 0 is taken as no date and becomes an empty string, so
            // DateUtil.getDateStr only sees nonzero values.
            if (seedDto.getDreamSeedCreateDate() == 0){
                seedVo.setDreamSeedCreateDate("");
            }else{
                seedVo.setDreamSeedCreateDate(DateUtil.getDateStr(seedDto.getDreamSeedCreateDate()));
            }
            if (seedDto.getDreamSeedUpBoardDate() == 0){
                seedVo.setDreamSeedUpBoardDate("");
            }else{
                seedVo.setDreamSeedUpBoardDate(DateUtil.getDateStr(seedDto.getDreamSeedUpBoardDate()));
            }
            seedVo.setDreamSeedUpBoardDays(seedDto.getDreamSeedUpBoardDays());

            seedVoList.add(seedVo);
        }
        return seedVoList;
    }

}
