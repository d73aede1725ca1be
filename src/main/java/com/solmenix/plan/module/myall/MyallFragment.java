/*
 * Shows the "my" tab: a header with the managed baby's name, sex icons and age, and rows that open
 * other screens. onCreateView looks up each view, sizes the status-bar spacer, attaches one shared
 * OnClick listener and only then sets onCreateViewSuccess. initTopInfo fills the header only once
 * that flag is set, and sets hasGetNetData so that onStart does not refill it from
 * PluginApplication.managingBabyDto. Most rows check that shared baby at click time and, when it
 * is null, open AddBabyActivity in create mode instead of their own screen.
 */
package com.solmenix.plan.module.myall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.solmenix.plan.R;
import com.solmenix.plan.cache.VerifyCache;
import com.solmenix.plan.common.PluginApplication;
import com.solmenix.plan.module.evaluate.AssessActivity;
import com.solmenix.plan.module.growup.GrowUpActivity;
import com.solmenix.plan.module.habit.HabitActivity;
import com.solmenix.plan.module.integral.IntegralDetailActivity;
import com.solmenix.plan.module.mybaby.AddBabyActivity;
import com.solmenix.plan.module.mybaby.MyBabyActivity;
import com.solmenix.plan.module.mybaby.bean.BabyDto;
import com.solmenix.plan.module.myfamily.MyFamilyActivity;
import com.solmenix.plan.module.plan.PlanManageActivity;
import com.solmenix.plan.module.setting.SettingActivity;
import com.solmenix.plan.module.tag.TagManageActivity;
import com.solmenix.plan.module.targetmanage.TargetManageActivity;
import com.solmenix.plan.util.AgeUtil;
import com.solmenix.plan.util.ClipboardHelper;
import com.solmenix.plan.util.GLog;
import com.solmenix.plan.util.ToastUtil;
import com.solmenix.plan.util.UiUtil;

public class MyallFragment extends Fragment {

    private LinearLayout llTopInfo;
    private ImageView imgvBabyHead;
    private TextView tvBabyName; //宝贝名称
    private TextView tvBabySex; //宝贝性别
    private ImageView imgvBabySex;
    private TextView tvbabyAge; //宝贝年龄


    private LinearLayout llBabyManage;
    private LinearLayout llFamilyManage;
    private LinearLayout llTargetManage;
    private LinearLayout llPlanManage;
    private LinearLayout llGrowUp;
    private Switch schNotice;
    private LinearLayout llTag;
    private LinearLayout llHabit;
    private LinearLayout llSetting;
    private LinearLayout llIntegral;
    private LinearLayout llAssess;
    private LinearLayout llAttent;
    /**
     * One listener instance serves all twelve rows; it is created anew in each onCreateView call.
     */
    public OnClick onClick;


    View statusBarViewInXml;//状态栏

    /**
     * Set only as the last step of onCreateView; initTopInfo writes nothing while it is false,
     * because the view fields are still null before then.
     */
    public boolean onCreateViewSuccess=false;
    /**
     * Set by initTopInfo only after every header setter has succeeded; onStart reads it to decide
     * whether to fill the header from the shared baby.
     */
    public boolean hasGetNetData=false;//宝贝信息是否已填充到视图

    public MyallFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Runs before onCreateView, so initData and initCheck must not touch any view field; both are
     * empty here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initCheck();
    }

    /**
     * Inflates frgm_myall2 without attaching it to the container, since the returned view is
     * attached by the fragment machinery; it then binds fields and wires the listener.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.frgm_myall2, container, false);


        statusBarViewInXml=view.findViewById(R.id.statusBarView);
        // Must follow the statusBarViewInXml lookup, because initStatusBar reads that field.
        initStatusBar();
        llTopInfo=view.findViewById(R.id.myall_ll_top_info);
        imgvBabyHead =view.findViewById(R.id.my_all_imgv_head);
        tvBabyName=view.findViewById(R.id.my_all_tv_baby_name);
        tvBabySex=view.findViewById(R.id.my_all_tv_baby_sex);
        imgvBabySex=view.findViewById(R.id.my_all_imgv_sex);
        tvbabyAge=view.findViewById(R.id.my_all_tv_baby_age);

        llBabyManage=view.findViewById(R.id.myall_ll_baby_manage);
        llFamilyManage=view.findViewById(R.id.myall_ll_family_manage);
        llTargetManage=view.findViewById(R.id.myall_ll_target_manage);
        llPlanManage=view.findViewById(R.id.myall_ll_plan_manage);
        llGrowUp=view.findViewById(R.id.myall_ll_grow_up);
        schNotice=view.findViewById(R.id.setting_switch_notice);
        llTag=view.findViewById(R.id.myall_ll_tag);
        llHabit=view.findViewById(R.id.myall_ll_habit);
        llSetting=view.findViewById(R.id.myall_ll_setting);
        llIntegral=view.findViewById(R.id.myall_ll_integral);
        llAssess=view.findViewById(R.id.myall_ll_assess);
        llAttent=view.findViewById(R.id.myall_ll_attent);


        onClick = new OnClick();
        llTopInfo.setOnClickListener(onClick);
        llBabyManage.setOnClickListener(onClick);
        llFamilyManage.setOnClickListener(onClick);
        llTargetManage.setOnClickListener(onClick);
        llPlanManage.setOnClickListener(onClick);
        llGrowUp.setOnClickListener(onClick);
        llTag.setOnClickListener(onClick);
        llHabit.setOnClickListener(onClick);
        llSetting.setOnClickListener(onClick);
        llIntegral.setOnClickListener(onClick);
        llAttent.setOnClickListener(onClick);
        llAssess.setOnClickListener(onClick);

        // Raised last so that initTopInfo can rely on every field above being bound.
        onCreateViewSuccess=true;
        return view;
    }

    /**
     * Changes the height on the spacer's existing LayoutParams, so the view has to come from the
     * layout with params already set; the new height applies at its first layout.
     */
    private void initStatusBar() {
        //获取状态栏高度
        statusBarViewInXml.getLayoutParams().height = UiUtil.getStatusBarHeight2(getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Fallback fill: when no earlier initTopInfo call has completed and a baby is being managed,
     * the header is filled from the shared static. onStart runs after onCreateView, so the fields
     * are bound by then.
     */
    @Override
    public void onStart() {
        super.onStart();
        if(!hasGetNetData && PluginApplication.managingBabyDto!=null){//上面还没有刷新成功
            initTopInfo(PluginApplication.managingBabyDto);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * 将宝贝信息填充到顶部视图，视图未创建时只记录日志
     *
     * @param dto
     */
    public void initTopInfo(BabyDto dto){
        // Any exception, such as a null dto or a failure inside AgeUtil, is caught and logged. If
        // AgeUtil throws, the name and sex are already shown, hasGetNetData stays false, and the
        // next onStart tries again.
        try {
            if(onCreateViewSuccess){//视图创建完成的情况下
                GLog.logD( "initTopInfoAfterCreateView");
                //初始化上面视图内容
                tvBabyName.setText(dto.getUserBabyName());
                // Any sex code other than 1, for example 0 or 2, takes the girl branch.
                if (dto.getUserBabySex() == 1) { // 1男 其余为女
                    tvBabySex.setText("男");
                    imgvBabyHead.setBackgroundResource(R.drawable.ico_head_big_boy);
                    imgvBabySex.setBackgroundResource(R.drawable.ico_boy);

                }else{
                    imgvBabyHead.setBackgroundResource(R.drawable.ico_head_big_girl);
                    imgvBabySex.setBackgroundResource(R.drawable.ico_girl);
                    tvBabySex.setText("女");
                }

                // The text is AgeUtil's result with 岁 appended; a result of 3 shows "3岁".
                tvbabyAge.setText(AgeUtil.getAgeFromBirthTime(dto.getUserBabyBirthday())+"岁");

                hasGetNetData=true;
            }else{
                // Called before the view exists: nothing is shown and hasGetNetData stays false,
                // so onStart later fills the header from managingBabyDto if it is set.
                GLog.logD( "MyallFragment-initTopInfo-with-onCreateViewFail");
            }

        } catch (Exception e) {
            GLog.log(e);
        }
    }



    /**
     * 当前没有宝贝的时候,应清空界面
     */
    @Deprecated
    public void cleanTopInfo(){
        // Unlike initTopInfo, this does not check onCreateViewSuccess, so it needs the view to
        // have been created first. It leaves imgvBabyHead and hasGetNetData unchanged.
        tvBabyName.setText("请新建一个宝贝");
        tvBabySex.setText("男");
        imgvBabySex.setBackgroundResource(R.drawable.ico_boy);
        tvbabyAge.setText("0岁");
    }



    private void initCheck() {
    }


    public void initData() {
    }


    /**
     * Dispatches on the clicked view's id. Rows that need a baby read
     * PluginApplication.managingBabyDto when the click happens. When it is null they open
     * AddBabyActivity with pageType 100, familyId "0" and the logged-in account's nickname as
     * familyName. The header row instead opens AddBabyActivity with pageType 200 when a baby
     * exists.
     */
    class OnClick implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.myall_ll_top_info:
                    if(PluginApplication.managingBabyDto!=null){
                        Intent intent=new Intent(getContext(), AddBabyActivity.class);
                        intent.putExtra("pageType",200);
                        startActivity(intent);
                    }else {
                        Intent intent=new Intent(getContext(), AddBabyActivity.class);
                        intent.putExtra("pageType",100);
                        intent.putExtra("familyId","0");
                        // The result of VerifyCache.getLoginAccount() is dereferenced directly, so
                        // this create path needs a logged-in account.
                        intent.putExtra("familyName", VerifyCache.getLoginAccount().getNickName());
                        startActivity(intent);
                    }
                    break;
                case R.id.myall_ll_baby_manage:
                    if(PluginApplication.managingBabyDto!=null) {
                        Intent intent = new Intent(getContext(), MyBabyActivity.class);
                        startActivity(intent);
                    }else{
                        Intent intent=new Intent(getContext(), AddBabyActivity.class);
                        intent.putExtra("pageType",100);
                        intent.putExtra("familyId","0");
                        intent.putExtra("familyName", VerifyCache.getLoginAccount().getNickName());
                        startActivity(intent);
                    }
                    break;
                case R.id.myall_ll_family_manage:
                    if(PluginApplication.managingBabyDto!=null){
                        Intent intent = new Intent(getContext(), MyFamilyActivity.class);
                        startActivity(intent);
                        // Called right after startActivity so that the slide animations apply to
                        // this transition only.
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }else {
                        Intent intent=new Intent(getContext(), AddBabyActivity.class);
                        intent.putExtra("pageType",100);
                        intent.putExtra("familyId","0");
                        intent.putExtra("familyName", VerifyCache.getLoginAccount().getNickName());
                        startActivity(intent);
                    }
                    break;
                case R.id.myall_ll_grow_up:
                    if(PluginApplication.managingBabyDto!=null){
                        Intent intent = new Intent(getContext(), GrowUpActivity.class);
                        startActivity(intent);
                    }else {
                        Intent intent=new Intent(getContext(), AddBabyActivity.class);
                        intent.putExtra("pageType",100);
                        intent.putExtra("familyId","0");
                        intent.putExtra("familyName", VerifyCache.getLoginAccount().getNickName());
                        startActivity(intent);
                    }
                    break;
                case R.id.myall_ll_target_manage:
                    if(PluginApplication.managingBabyDto!=null){
                        Intent intent = new Intent(getContext(), TargetManageActivity.class);
                        startActivity(intent);
                    }else {
                        Intent intent=new Intent(getContext(), AddBabyActivity.class);
                        intent.putExtra("pageType",100);
                        intent.putExtra("familyId","0");
                        intent.putExtra("familyName", VerifyCache.getLoginAccount().getNickName());
                        startActivity(intent);
                    }
                    break;
                case R.id.myall_ll_plan_manage:
                    if(PluginApplication.managingBabyDto!=null){
                        Intent intent = new Intent(getContext(), PlanManageActivity.class);
                        startActivity(intent);
                    }else {
                        Intent intent=new Intent(getContext(), AddBabyActivity.class);
                        intent.putExtra("pageType",100);
                        intent.putExtra("familyId","0");
                        intent.putExtra("familyName", VerifyCache.getLoginAccount().getNickName());
                        startActivity(intent);
                    }
                    break;
                // The tag, habit, setting and assess rows open their screens with no baby check.
                case R.id.myall_ll_tag:
                    Intent intent = new Intent(getContext(), TagManageActivity.class);
                    startActivity(intent);
                    break;
                case R.id.myall_ll_habit:
                    Intent intent3 = new Intent(getContext(), HabitActivity.class);
                    startActivity(intent3);
                    break;
                case R.id.myall_ll_setting:
                    Intent intent4 = new Intent(getContext(), SettingActivity.class);
                    startActivity(intent4);
                    break;
                case R.id.myall_ll_integral:
                    if(PluginApplication.managingBabyDto!=null){
                        Intent intent5 = new Intent(getContext(), IntegralDetailActivity.class);
                        startActivity(intent5);
                    }else {
                        Intent intent5=new Intent(getContext(), AddBabyActivity.class);
                        intent5.putExtra("pageType",100);
                        intent5.putExtra("familyId","0");
                        intent5.putExtra("familyName", VerifyCache.getLoginAccount().getNickName());
                        startActivity(intent5);
                    }
                    break;
                case R.id.myall_ll_assess:
                    Intent intent6 = new Intent(getContext(), AssessActivity.class);
                    startActivity(intent6);
                    break;
                case R.id.myall_ll_attent:
                    // Copies the account name to the clipboard and shows a toast with the follow
                    // hint; no screen is opened.
                    ClipboardHelper.getInstance(getContext()).copyText("小小计划App");
                    ToastUtil.show("复制成功，请关注微信公众号：小小计划App");
                    break;
                default:
                    break;
            }
        }
    }
}
