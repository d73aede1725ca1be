/*
 * Converts integral records from IntegralDto into display-ready IntegralVo objects, either one at
 * a time or as a list. The list form returns a new empty list for empty input. Otherwise it maps
 * each element in order through toIntegralVo, so the output has the same size and order as the
 * input.
 */
package com.solmenix.plan.module.integral.bean;

import com.solmenix.plan.util.CollectUtil;
import com.solmenix.plan.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class IntegralBU {

    public static List<IntegralVo> toIntegralVoList(List<IntegralDto> dtos) {
        if (CollectUtil.isEmpty(dtos)) {
            return new ArrayList<>();
        } else {
            List<IntegralVo> result = new ArrayList<>();
            for (IntegralDto dto : dtos) {
                result.add(toIntegralVo(dto));
            }
            return result;
        }
    }

    /**
     * transfer
     */
    public static IntegralVo toIntegralVo(IntegralDto dto) {
        // Copies each field across and derives three values; dto must be non-null or the first
        // getter throws NullPointerException.
        IntegralVo result = new IntegralVo();
        result.setLogIntegralRecordId(dto.getLogIntegralRecordId());
        result.setIntegralRecordName(dto.getIntegralRecordName());
        result.setRecordType(dto.getRecordType());
        // The icon key is wrapped into two icon names: a key of "3" gives "ico_target_ico_3_nor"
        // here and "ico_award_add_ico_3_nor" on the next line. A null key gives
        // "ico_target_ico_null_nor", because string concatenation writes null as "null".
        result.setIntegralRecordImg("ico_target_ico_" + dto.getIntegralRecordImg()+"_nor");
        result.setIntegralRecordImg2("ico_award_add_ico_"+dto.getIntegralRecordImg()+"_nor");
        result.setIntegralRecordIntegral(dto.getIntegralRecordIntegral());
        result.setIntegralRecordAddDate(dto.getIntegralRecordAddDate());
        // Keeps both the raw add time and its "yyyy-MM-dd" text, so the view can show the date
        // without formatting it again.
        result.setIntegralAddDateStr(DateUtil.getDateStr(dto.getIntegralRecordAddDate(), "yyyy-MM-dd"));
        return result;
    }
}
