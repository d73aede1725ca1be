/*
 * Converts award DTOs into view objects, one at a time or as lists, for available, exchanged and
 * used rewards. Each conversion copies fields across and builds an icon resource name by wrapping
 * the image string as "ico_award_add_ico_" + image + "_nor"; exchanged rewards also get their date
 * as text. The methods are static and share no state.
 */
package com.solmenix.plan.module.award.bean;

import com.solmenix.plan.util.CollectUtil;
import com.solmenix.plan.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

//业务层
public class AwardBU {

    //单一AwardDto转AwardVo
    public static AwardVo toAwardVo(AwardDto dto) {
        // A null dto throws NullPointerException at the first getter; prizeAddDate is left at its
        // default, as only the list conversion copies it.
        AwardVo vo = new AwardVo();
        vo.setPrizeId(dto.getPrizeId());
        vo.setPrizeName(dto.getPrizeName());
        vo.setPrizeImg(dto.getPrizeImg());
        // For a prizeImg of "3" this gives "ico_award_add_ico_3_nor"; a null image gives
        // "ico_award_add_ico_null_nor" by string concatenation.
        vo.setPrizeImgRes("ico_award_add_ico_" + dto.getPrizeImg() + "_nor");
        vo.setPrizeStockNum(dto.getPrizeStockNum());
        vo.setPrizeStars(dto.getPrizeStars());
        return vo;
    }

    //AwardDto 列表 转 AwardVo列表
    public static List<AwardVo> toAwardVoList(List<AwardDto> dtoList) {
        List<AwardVo> voList = new ArrayList<>();
        // Every path returns this new list, so callers never get null, even for empty input.
        if (CollectUtil.isEmpty(dtoList)) {
            return voList;
        }
        for (AwardDto dto : dtoList) {
            AwardVo vo = new AwardVo();
            vo.setPrizeId(dto.getPrizeId());
            vo.setPrizeName(dto.getPrizeName());
            vo.setPrizeImg(dto.getPrizeImg());
            vo.setPrizeImgRes("ico_award_add_ico_" + dto.getPrizeImg() + "_nor");
            vo.setPrizeStockNum(dto.getPrizeStockNum());
            vo.setPrizeStars(dto.getPrizeStars());
            vo.setPrizeAddDate(dto.getPrizeAddDate());
            voList.add(vo);
        }
        return voList;
    }

    //HExAwardDto 列表 转 HExAwardVo列表
    public static List<HExAwardVo> toHExAwardVoList(List<HExAwardDto> dtoList) {
        List<HExAwardVo> voList = new ArrayList<>();
        if (CollectUtil.isEmpty(dtoList)) {
            return voList;
        }
        for (HExAwardDto dto : dtoList) {
            HExAwardVo vo = new HExAwardVo();
            vo.setHasExPrizeId(dto.getHasExPrizeId());
            vo.setHasExPrizeName(dto.getHasExPrizeName());
            vo.setHasExPrizeImg(dto.getHasExPrizeImg());
            vo.setHasExPrizeImgRes("ico_award_add_ico_" + dto.getHasExPrizeImg() + "_nor");
            vo.setHasExPrizeStatus(dto.getHasExPrizeStatus());
            vo.setHasExPrizeStars(dto.getHasExPrizeStars());
            vo.setHasExPrizeDate(dto.getHasExPrizeDate());
            // Computed once from the same timestamp via DateUtil.getDateStr; later changes to the
            // vo's date do not refresh it.
            vo.setHasExPrizeDateStr(DateUtil.getDateStr(dto.getHasExPrizeDate()));
            vo.setHasExPrizeUseDate(dto.getHasExPrizeUseDate());
            voList.add(vo);
        }
        return voList;
    }

    //HUsAwardDto 列表 转 HUsAwardVo列表
    public static List<HUsAwardVo> toHUsAwardVoList(List<HUsAwardDto> dtoList) {
        List<HUsAwardVo> voList = new ArrayList<>();
        if (CollectUtil.isEmpty(dtoList)) {
            return voList;
        }
        for (HUsAwardDto dto : dtoList) {
            // A null element becomes a null entry, since toHUsAwardVo returns null for it, so
            // input and output sizes match.
            voList.add(toHUsAwardVo(dto));
        }
        return voList;
    }

    //HUsAwardDto 转 HUsAwardVo
    public static HUsAwardVo toHUsAwardVo(HUsAwardDto dto) {
        if (dto == null) {
            //单一转换 未设置时直接返回NULL
            return null;
        }
        HUsAwardVo vo = new HUsAwardVo();
        vo.setHasUsePrizeId(dto.getHasUsePrizeId());
        // Here the vo's image field receives the resource name itself, not the raw dto string.
        vo.setHasUsePrizeImg("ico_award_add_ico_" + dto.getHasUsePrizeImg() + "_nor");
        vo.setHasUsePrizeName(dto.getHasUsePrizeName());
        return vo;
    }


}
