/*
 * Converts family member DTOs into view objects for display. Each field is copied across, and the
 * numeric manager flag becomes a boolean plus a role label.
 */
package com.solmenix.plan.module.myfamily.bean;

import com.solmenix.plan.util.CollectUtil;

import java.util.ArrayList;
import java.util.List;

public class FamilyMemberBU {
    public static List<FamilyMemberVo> toFamilyMemberVoList(List<FamilyMemberDto> familyMemberDtoList) {

        // A new list is created up front, so callers always get a non-null, modifiable list, even
        // when there is nothing to convert.
        List<FamilyMemberVo> familyMemberVoList = new ArrayList<FamilyMemberVo>();
        // When CollectUtil reports the input as empty, the empty list is returned without entering
        // the loop.
        if(CollectUtil.isEmpty(familyMemberDtoList)){
            return familyMemberVoList;
        }
        for (FamilyMemberDto familyMemberDto : familyMemberDtoList){
            FamilyMemberVo familyMemberVo = new FamilyMemberVo();
            familyMemberVo.setFamilyMemberId(familyMemberDto.getFamilyMemberId());
            familyMemberVo.setFamilyMemberName(familyMemberDto.getFamilyMemberName());
            familyMemberVo.setMobilePhone(familyMemberDto.getMobilePhone());
            familyMemberVo.setUserToken(familyMemberDto.getUserToken());
            familyMemberVo.setUserNickName(familyMemberDto.getUserNickName());
            familyMemberVo.setUserHeadImg(familyMemberDto.getUserHeadImg());
            familyMemberVo.setFamilyAddDate(familyMemberDto.getFamilyAddDate());
            // Only a flag of exactly 1 marks a manager and gets the manager label. Any other
            // value, for example 0 or 2, falls to the member branch.
            if(familyMemberDto.getFamilyIsManager() == 1){
                familyMemberVo.setFamilyIsManage(true);
                familyMemberVo.setRoleName("管理员");
            }
            else{
                familyMemberVo.setFamilyIsManage(false);
                familyMemberVo.setRoleName("成员");
            }

            familyMemberVoList.add(familyMemberVo);
        }


        return familyMemberVoList;

    }
}
