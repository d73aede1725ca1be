/*
 * Turns medal DTOs into MedalVo rows ready for the list adapter. Each medal field is copied, the
 * picture codes become drawable names by adding fixed prefixes and a suffix, and the add time is
 * also turned into display text through DateUtil. classDtoToMedalVo flattens categories into one
 * list with a header row before each category's medals, while the two dtoToMedalVo overloads
 * convert a list or a single medal with no headers.
 */
package com.solmenix.plan.module.achievement.bean;

import com.solmenix.plan.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class MedalBU {

    /**
     * Example: category A with 2 medals and B with 1 gives [A header, m1, m2, B header, m3]. The
     * input list and every category's medal list must be non-null; an empty category still yields
     * its header.
     */
    public static List<MedalVo> classDtoToMedalVo(List<MedalClassDto> list){
        List<MedalVo> returnList = new ArrayList<>();
        for(MedalClassDto medalClassDto : list){
            MedalVo classVo = new MedalVo();
            // Header rows carry only the flag and class name; their other fields keep defaults.
            classVo.setIsClass(true);
            classVo.setMedalClassName(medalClassDto.getMedalClassName());
            returnList.add(classVo);
            List<MedalDto> dtoList = medalClassDto.getMedalList();
            for(MedalDto medalDto : dtoList){
                MedalVo  medalVo = new MedalVo();
                medalVo.setIsClass(false);
                medalVo.setMedalName(medalDto.getMedalName());
                medalVo.setMedalGrade(medalDto.getMedalGrade());
                // Example: medalPic "3" becomes "ico_target_ico_3_nor", and medalPicBg "2" becomes
                // "bg_medal_out_frame_2".
                medalVo.setMedalPic("ico_target_ico_" + medalDto.getMedalPic() + "_nor");
                medalVo.setMedalPicBg("bg_medal_out_frame_" + medalDto.getMedalPicBg());
                // The large frame reuses the same medalPicBg code with a different prefix, so both
                // frame sizes stay paired.
                medalVo.setMedalPicBigBg("bg_medal_out_frame_big_" + medalDto.getMedalPicBg());
                medalVo.setMedalAddDate(medalDto.getMedalAddDate());
                // Both the raw time and its text are stored, so the adapter shows the text without
                // formatting on each bind.
                medalVo.setMedalAddDateStr(DateUtil.getDateStr7(medalDto.getMedalAddDate()));
                medalVo.setMedalIntro(medalDto.getMedalIntro());
                medalVo.setMedalNo(medalDto.getMedalNo());
                returnList.add(medalVo);
            }
        }
        return returnList;
    }

    public static List<MedalVo> dtoToMedalVo(List<MedalDto> list){
        // A null input gives a new empty list instead of null.
        if(list == null){
            return new ArrayList<>();
        }
        List<MedalVo> medalVoList = new ArrayList<>();
        for(MedalDto medalDto : list){
            MedalVo  medalVo = new MedalVo();
            medalVo.setIsClass(false);
            medalVo.setMedalName(medalDto.getMedalName());
            medalVo.setMedalGrade(medalDto.getMedalGrade());
            medalVo.setMedalPic("ico_target_ico_" + medalDto.getMedalPic() + "_nor");
            medalVo.setMedalPicBg("bg_medal_out_frame_" + medalDto.getMedalPicBg());
            medalVo.setMedalPicBigBg("bg_medal_out_frame_big_" + medalDto.getMedalPicBg());
            medalVo.setMedalAddDate(medalDto.getMedalAddDate());
            medalVo.setMedalAddDateStr(DateUtil.getDateStr7(medalDto.getMedalAddDate()));
            medalVo.setMedalIntro(medalDto.getMedalIntro());
            medalVo.setMedalNo(medalDto.getMedalNo());
            medalVoList.add(medalVo);
        }
        return medalVoList;
    }

    /**
     * Same mapping for a single medal; medalDto must be non-null.
     */
    public static MedalVo dtoToMedalVo(MedalDto medalDto){
        List<MedalVo> medalVoList = new ArrayList<>();
        MedalVo  medalVo = new MedalVo();
        medalVo.setIsClass(false);
        medalVo.setMedalName(medalDto.getMedalName());
        medalVo.setMedalGrade(medalDto.getMedalGrade());
        medalVo.setMedalPic("ico_target_ico_" + medalDto.getMedalPic() + "_nor");
        medalVo.setMedalPicBg("bg_medal_out_frame_" + medalDto.getMedalPicBg());
        medalVo.setMedalPicBigBg("bg_medal_out_frame_big_" + medalDto.getMedalPicBg());
        medalVo.setMedalAddDate(medalDto.getMedalAddDate());
        medalVo.setMedalAddDateStr(DateUtil.getDateStr7(medalDto.getMedalAddDate()));
        medalVo.setMedalIntro(medalDto.getMedalIntro());
        medalVo.setMedalNo(medalDto.getMedalNo());
        return medalVo;
    }


}
