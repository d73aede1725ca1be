/*
 * Shows a bottom-anchored dialog where the user picks one of two age stages on a wheel. onCreate
 * first builds the stage labels and reads the cached age type, then binds the wheel and the two
 * buttons, then styles the window. The chosen type lives in currAgeType: it starts from
 * CommonCache, changes on each wheel selection, and on confirm is posted as an OperateEvent with
 * code 801 and saved back to the cache before the dialog closes. Cancel closes the dialog and
 * saves nothing.
 */
package com.solmenix.plan.module.circle.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.solmenix.plan.R;
import com.solmenix.plan.cache.CommonCache;
import com.solmenix.plan.module.circle.AgeType;
import com.solmenix.plan.module.event.OperateEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 描    述：年龄选择滚轮
 */


public class AgeWheelDialog extends Dialog {

    WheelPicker wheelPicker;
    List<String> dataList;
    TextView tvCancel,tvOk;

    /**
     * Starts as the cached type; initView calls getAgeStage on it while preselecting, so the cache
     * must return a non-null type.
     */
    AgeType currAgeType;//当前选中的年龄

    /**
     * Only this constructor applies TransparentBgDialog; the other two use whatever style or
     * cancel settings the caller passes.
     */
    public AgeWheelDialog(@NonNull Context context) {
        super(context, R.style.TransparentBgDialog);
    }

    public AgeWheelDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected AgeWheelDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_dialog_age_wheel);
        setCanceledOnTouchOutside(true);
        // initDate must run before initView, because initView reads dataList and currAgeType.
        // initLayout needs the window, which is ready once the content view is set.
        initDate();
        initView();
        initLayout();
    }

    /**
     * 构造 年龄阶段选择列表
     */
    public void initDate(){

        // The list order fixes the wheel positions: index 0 is the 2–6 stage and index 1 is the
        // 7–12 stage.
        dataList = new ArrayList<>();
        dataList.add(AgeType.AGE_TYPE_2_6.getAgeStage());
        dataList.add(AgeType.AGE_TYPE_7_12.getAgeStage());

        currAgeType = CommonCache.getAgeType();
    }

    /*-----------------------------------------------------------------------------*/

    private void initLayout() {
        Window window = getWindow();
        // A transparent background with bottom gravity and full width makes the layout read as a
        // sheet sliding up from the screen's lower edge.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(com.solmenix.plan.R.style.bottomDialogAnim);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 初始化view
     */
    private void initView() {

        wheelPicker = (WheelPicker) findViewById(R.id.dialog_age_wheel);

        //初始化wheelPicker
        wheelPicker.setData(dataList);
        wheelPicker.setVisibleItemCount(4);

        // Selects the position whose label equals the cached stage; for a cached 7–12 type this
        // sets position 1. If no label matches, no position is set.
        for(int i=0;i<dataList.size();i++){
            if(currAgeType.getAgeStage().equals(dataList.get(i))){
                wheelPicker.setSelectedItemPosition(i,false);
            }
        }

        wheelPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // The chosen label is turned back into an AgeType. If the user confirms without
                // scrolling, the cached value is kept.
                currAgeType = AgeType.getAgeType((String)data);
            }
        });

        tvCancel = (TextView) findViewById(R.id.dialog_age_tv_cancel);
        tvOk = (TextView) findViewById(R.id.dialog_age_tv_ok);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Subscribers get the full AgeType object, but only its id goes into the cache.
                // The event is posted before the save.
                OperateEvent event = new OperateEvent();
                event.setEventCode(801);
                event.setObject(currAgeType);
                EventBus.getDefault().post(event);
                CommonCache.saveAgeType(currAgeType.getAgeId());

                dismiss();
            }
        });
    }


}
