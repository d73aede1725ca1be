/*
 * Renders the dream board as a Bitmap for sharing. It inflates a separate share layout off screen
 * and fills the baby name and the nine board texts the same way DreamFragment fills its own views.
 * It then measures the layout at full screen size, lays it out and reads back its drawing cache.
 * DreamFragment.shareImage calls createShareBitmap and wraps the result for WeChat.
 */
package com.solmenix.plan.module.dream;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solmenix.plan.R;
import com.solmenix.plan.common.PluginApplication;
import com.solmenix.plan.module.dream.bean.DreamBoardDto;
import com.solmenix.plan.util.ScreenUtil;

public class DreamMode {

    /**
     * Expects PluginApplication.managingBabyDto to be set, because the name is read from it
     * directly. A null board leaves the nine texts as the layout defines them.
     */
    public static Bitmap createShareBitmap(Context context, DreamBoardDto dreamBoardDto){
        View view = LayoutInflater.from(context)
                .inflate(R.layout.fragment_dream_share, null);
        //初始化view
        TextView tvBaby = view.findViewById(R.id.dream_tv_baby2);
        TextView tvDreamCenter = view.findViewById(R.id.dream_tv_dream);
        TextView tvDream1 = view.findViewById(R.id.dream_tv_1);
        TextView tvDream2 = view.findViewById(R.id.dream_tv_2);
        TextView tvDream3 = view.findViewById(R.id.dream_tv_3);
        TextView tvDream4 = view.findViewById(R.id.dream_tv_4);
        TextView tvDream5 = view.findViewById(R.id.dream_tv_5);
        TextView tvDream6 = view.findViewById(R.id.dream_tv_6);
        TextView tvDream7 = view.findViewById(R.id.dream_tv_7);
        TextView tvDream8 = view.findViewById(R.id.dream_tv_8);

        // The empty-string prefix turns a null name into the text "null".
        tvBaby.setText("" + PluginApplication.managingBabyDto.getUserBabyName());

        if(dreamBoardDto != null){
            tvDreamCenter.setText(dreamBoardDto.getDreamBoardTitle());
            // A missing entry becomes empty text rather than null.
            if(dreamBoardDto.getDreamBoard1() != null){
                tvDream1.setText(dreamBoardDto.getDreamBoard1());
            }else{
                tvDream1.setText("");
            }

            if(dreamBoardDto.getDreamBoard2() != null){
                tvDream2.setText(dreamBoardDto.getDreamBoard2());
            }else{
                tvDream2.setText("");
            }

            if(dreamBoardDto.getDreamBoard3() != null){
                tvDream3.setText(dreamBoardDto.getDreamBoard3());
            }else{
                tvDream3.setText("");
            }
            if(dreamBoardDto.getDreamBoard4() != null){
                tvDream4.setText(dreamBoardDto.getDreamBoard4());
            }else{
                tvDream4.setText("");
            }
            if(dreamBoardDto.getDreamBoard5() != null){
                tvDream5.setText(dreamBoardDto.getDreamBoard5());
            }else{
                tvDream5.setText("");
            }
            if(dreamBoardDto.getDreamBoard6() != null){
                tvDream6.setText(dreamBoardDto.getDreamBoard6());
            }else{
                tvDream6.setText("");
            }
            if(dreamBoardDto.getDreamBoard7() != null){
                tvDream7.setText(dreamBoardDto.getDreamBoard7());
            }else{
                tvDream7.setText("");
            }
            if(dreamBoardDto.getDreamBoard8() != null){
                tvDream8.setText(dreamBoardDto.getDreamBoard8());
            }else{
                tvDream8.setText("");
            }
        }

        // 按屏幕尺寸测量并布局后，从绘制缓存取出图片
        view.setDrawingCacheEnabled(true);
        // The view was inflated without a parent, so it has no size constraints of its own;
        // EXACTLY specs fix it to the screen size, and a 1080 by 1920 screen gives a bitmap of
        // 1080 by 1920.
        view.measure(View.MeasureSpec.makeMeasureSpec(
                ScreenUtil.getScreenWidth(context), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(
                        ScreenUtil.getScreenHeight(context), View.MeasureSpec.EXACTLY));
        // Layout has to follow measure so each child has a position before the cache is drawn.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        // Draws the laid-out view into its drawing cache, enabled above, which getDrawingCache
        // then returns.
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();

        return bitmap;
    }
}
