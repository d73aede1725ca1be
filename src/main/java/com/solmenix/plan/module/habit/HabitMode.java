/*
 * Renders the weekly habit table into an off-screen bitmap for sharing. createShareBitmap inflates
 * the share layout and fills its table with a share-mode HabitDateAdapter. It uses rowTitles as
 * the day headers, and PracticeBU conversions of the PracticeDto as the plan rows and cells. It
 * then measures and lays out the view at screen size and returns its drawing cache.
 */
package com.solmenix.plan.module.habit;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;

import cn.zhouchaoyuan.excelpanel.ExcelPanel;

import com.solmenix.plan.R;
import com.solmenix.plan.module.habit.adapter.HabitDateAdapter;
import com.solmenix.plan.module.habit.bean.PlanScheduleColVo;
import com.solmenix.plan.module.habit.bean.PracticeBU;
import com.solmenix.plan.module.habit.bean.PracticeDto;
import com.solmenix.plan.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class HabitMode {

    /**
     * Seven day labels, Monday first, used as the table's top header items. The list is public,
     * static and mutable, so any change to it affects every table built later.
     */
    public static List<String> rowTitles = new ArrayList<>();

    static {
        rowTitles.add("周一");
        rowTitles.add("周二");
        rowTitles.add("周三");
        rowTitles.add("周四");
        rowTitles.add("周五");
        rowTitles.add("周六");
        rowTitles.add("周日");
    }

    /**
     * 创建分享图片
     */
    public static Bitmap createShareBitmap(Context context, PracticeDto practiceDto) {
        //1、加载布局
        View view = LayoutInflater.from(context).inflate(R.layout.layout_habit_share,null);

        //2、加载数据 excelPanel
        ExcelPanel epShare = (ExcelPanel) view.findViewById(R.id.habit_ep);
        HabitDateAdapter habitDateAdapter = new HabitDateAdapter(context);
        // Set before the adapter is attached, so the header and corner views it creates from then
        // on get the share colors.
        habitDateAdapter.setShareMode(true);
        //设置适配器
        epShare.setAdapter(habitDateAdapter);
        //左边数据
        List<PlanScheduleColVo> planScheduleLeftVoList = PracticeBU.toPlanScheduleLeftVoList(practiceDto);
        //数据
        List<List<Integer>> lists_cell_data = PracticeBU.toCellData(practiceDto);

        //重新加载数据
        habitDateAdapter.setAllData(planScheduleLeftVoList, rowTitles, lists_cell_data);
        habitDateAdapter.disableFooter();
        habitDateAdapter.disableHeader();

        //3、生成图片
        //缓存
        view.setDrawingCacheEnabled(true);
        //按屏幕宽高手动测量
        int w = View.MeasureSpec.makeMeasureSpec(ScreenUtil.getScreenWidth(context), View.MeasureSpec.EXACTLY);
        // The inflated view has no parent and no size until it is measured. EXACTLY fixes it to
        // the full screen width and height whatever its content needs.
        int h = View.MeasureSpec.makeMeasureSpec(ScreenUtil.getScreenHeight(context), View.MeasureSpec.EXACTLY);
        //先测量，然后再布局
        view.measure(w, h);
        //使用测量的宽高布局
        view.layout(0,0, view.getMeasuredWidth(),view.getMeasuredHeight());
        view.buildDrawingCache();
        // Measure and layout must come before buildDrawingCache, or the cache would be built for a
        // view of zero size. The bitmap returned is that drawing cache itself; this method makes
        // no copy of it.
        return view.getDrawingCache();
    }
}
