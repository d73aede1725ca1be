package com.solmenix.plan.module.achievement;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmenix.plan.R;
import com.solmenix.plan.common.PluginApplication;
import com.solmenix.plan.module.achievement.bean.MedalVo;
import com.solmenix.plan.util.ResUtil;
import com.solmenix.plan.util.ScreenUtil;

public class ShareMedalModel {

    public static Bitmap createShareBitmap(Context context, MedalVo vo) {

        View view = LayoutInflater.from(context).inflate(R.layout.layout_share_medal, null);
        ImageView imgvPic = view.findViewById(R.id.share_medal_imgv_pic);
        ImageView imgvPicFrame = view.findViewById(R.id.share_medal_imgv_pic_frame);
        ImageView imgvBabyHead = view.findViewById(R.id.share_medal_imgv_baby_head);
        TextView tvBabyName = view.findViewById(R.id.share_medal_baby_name);
        TextView tvName = view.findViewById(R.id.share_medal_tv_name);
        TextView tvIntro = view.findViewById(R.id.share_medal_tv_intro);
        TextView tvDate = view.findViewById(R.id.share_medal_tv_date);

        if (PluginApplication.managingBabyDto.getUserBabySex() == 1) {
            imgvBabyHead.setBackgroundResource(R.drawable.ico_head_small_grey_boy);
        } else {
            imgvBabyHead.setBackgroundResource(R.drawable.ico_head_small_grey_girl);
        }

        imgvPic.setBackgroundResource(ResUtil.getDrawableId(context, vo.getMedalPic()));
        imgvPicFrame.setBackgroundResource(ResUtil.getDrawableId(context, vo.getMedalPicBigBg()));
        tvBabyName.setText(PluginApplication.managingBabyDto.getUserBabyName());
        tvName.setText(vo.getMedalName());
        tvIntro.setText(vo.getMedalIntro());
        tvDate.setText(vo.getMedalAddDateStr());

        view.setDrawingCacheEnabled(true);
        view.measure(
                View.MeasureSpec.makeMeasureSpec(ScreenUtil.getScreenWidth(context), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(ScreenUtil.getScreenHeight(context), View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();

        return view.getDrawingCache();
    }
}
