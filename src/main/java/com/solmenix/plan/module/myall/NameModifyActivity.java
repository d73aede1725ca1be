/*
 * Edits one name, chosen by the pageType extra: the managed baby's family name (100) or a family
 * member's display name (200). onCreate reads the extras, takes PluginApplication.managingBabyDto,
 * builds a PresenterFamilyOperate with this activity as its view, and prefills the text field.
 * Save checks the text and passes it to the presenter, which reports back through the
 * IViewFamilyOperate callbacks. On success those callbacks post OperateEvents on the default
 * EventBus. The invite and quit callbacks do nothing; this screen only asks for the two update
 * operations.
 */
package com.solmenix.plan.module.myall;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solmenix.plan.R;
import com.solmenix.plan.common.PluginApplication;
import com.solmenix.plan.module.base.BaseActivity;
import com.solmenix.plan.module.event.OperateEvent;
import com.solmenix.plan.module.mybaby.bean.BabyDto;
import com.solmenix.plan.module.myfamily.bean.FamilyMemberDto;
import com.solmenix.plan.module.myfamily.bean.FamilyMemberVo;
import com.solmenix.plan.module.myfamily.presenter.PresenterFamilyOperate;
import com.solmenix.plan.module.myfamily.view.IViewFamilyOperate;
import com.solmenix.plan.util.StringUtil;
import com.solmenix.plan.util.ToastUtil;
import com.solmenix.plan.util.UiUtil;

import org.greenrobot.eventbus.EventBus;

public class NameModifyActivity extends BaseActivity implements IViewFamilyOperate {

    /**
     * Values of the pageType extra. Any other value leaves the title and field unset, and save
     * then does nothing.
     */
    public static final int MODIFY_TYPE_FAMILY_NAME=100;
    public static final int MODIFY_TYPE_FAMILY_MEMBER_CALL=200;

    @BindView(R.id.statusBarView)
    View statusBarViewInXml;//状态栏

    @BindView(R.id.global_toolbar_tv_title)
    TextView tvToolbarTitle;

    @BindView(R.id.name_modify_edt_name)
    EditText edtName;


    ProgressDialog progressDialog;

    PresenterFamilyOperate presenterFamilyOperate;

    /**
     * The pageType read in initParam; it selects the branch in initUi and in the save handler.
     */
    int type;
    /**
     * Taken from the shared managed baby at creation. Family-name mode reads its family name and
     * id, so that mode needs a managed baby.
     */
    BabyDto babyDto;
    /**
     * Set only in member mode, from the serializable "familyMemberVo" extra. On success its name
     * is overwritten and the object is posted in an event.
     */
    FamilyMemberVo familyMemberVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name_modify);
        ButterKnife.bind(this);

        // The order matters: initUi reads type, babyDto and familyMemberVo, which the two calls
        // before it set.
        initParam();
        initData();
        initUi();
    }

    private void initParam() {
        type=getIntent().getIntExtra("pageType",0);
        if(type==MODIFY_TYPE_FAMILY_NAME){

        }else if(type==MODIFY_TYPE_FAMILY_MEMBER_CALL){
            familyMemberVo= (FamilyMemberVo) getIntent().getSerializableExtra("familyMemberVo");
        }
    }

    private void initData() {
        presenterFamilyOperate=new PresenterFamilyOperate(this);
        babyDto=PluginApplication.managingBabyDto;
    }

    private void initUi() {
        //获取状态栏高度
        statusBarViewInXml.getLayoutParams().height = UiUtil.getStatusBarHeight2(this);

        // Built here rather than in initData; showLoading and dismissLoading rely on it, and they
        // are only reached after save, which is after initUi.
        progressDialog=new ProgressDialog(this);
        progressDialog.setMessage("数据加载中，请稍候");

        if(type==MODIFY_TYPE_FAMILY_NAME){
            tvToolbarTitle.setText("家庭名称修改");
            edtName.setText(babyDto.getFamilyName());
        }else if(type==MODIFY_TYPE_FAMILY_MEMBER_CALL){
            tvToolbarTitle.setText("称呼修改");
            edtName.setText(familyMemberVo.getFamilyMemberName());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @OnClick({
            R.id.global_imgv_back,
            R.id.name_modify_btn_save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.global_imgv_back:
                finish();
                break;
            case R.id.name_modify_btn_save:
                // An empty name stops with a toast before any request; StringUtil.isEmpty decides
                // what counts as empty.
                if(type==MODIFY_TYPE_FAMILY_NAME){
                    String familyId = babyDto.getFamilyId();
                    String name=edtName.getText().toString();
                    if(StringUtil.isEmpty(name)){
                        ToastUtil.show("请输入家庭名称");
                        return;
                    }
                    presenterFamilyOperate.updateFamilyName(familyId,name);
                }else if(type==MODIFY_TYPE_FAMILY_MEMBER_CALL){
                    String name=edtName.getText().toString();
                    if(StringUtil.isEmpty(name)){
                        ToastUtil.show("请输入家庭成员名称");
                        return;
                    }
                    // The presenter gets a new FamilyMemberDto that carries only the member id and
                    // the new name.
                    FamilyMemberDto familyMemberDto=new FamilyMemberDto();
                    familyMemberDto.setFamilyMemberId(familyMemberVo.getFamilyMemberId());
                    familyMemberDto.setFamilyMemberName(name);
                    presenterFamilyOperate.updateFamilyMemberName(familyMemberDto);
                }
                break;
        }

    }

    /**
     * 以下继承自IViewFamilyOperate
     */

    @Override
    public void showLoading() {
        // The isShowing checks make repeated show or dismiss calls do nothing extra.
        if(!progressDialog.isShowing())progressDialog.show();
    }

    @Override
    public void dismissLoading() {
        if(progressDialog.isShowing())progressDialog.dismiss();
    }

    @Override
    public void inviteFail(String errmsg, Throwable e) {

    }

    @Override
    public void inviteSuccess(String errmsg) {

    }

    @Override
    public void quitFamilySuccess() {

    }

    @Override
    public void quitFamilyFail(String errmsg, Throwable e) {

    }

    @Override
    public void inviteUserNotExist(String errmsg) {

    }

    /**
     * Posts two events: 501, the same code used after a family-name change, and then 602 carrying
     * the updated familyMemberVo. The name is read again from the field here, so any edit made
     * after tapping save is what gets posted.
     */
    @Override
    public void updateFamilyMemberNameSuccess() {
        ToastUtil.show("修改家庭成员名称成功");
        OperateEvent event=new OperateEvent();
        event.setEventCode(501);
        EventBus.getDefault().post(event);

        OperateEvent event2=new OperateEvent();
        event2.setEventCode(602);
        familyMemberVo.setFamilyMemberName(edtName.getText().toString());//将新名称写入对象
        event2.setObject(familyMemberVo);
        EventBus.getDefault().post(event2);
    }

    @Override
    public void updateFamilyMemberNameFail(String errmsg, Throwable e) {
        ToastUtil.show(errmsg);
    }

    /**
     * Posts only event 501, with no object attached.
     */
    @Override
    public void updateFamilyNameSuccess() {
        ToastUtil.show("修改家庭名称成功");

        OperateEvent event=new OperateEvent();
        event.setEventCode(501);
        EventBus.getDefault().post(event);



    }

    @Override
    public void updateFamilyNameFail(String errmsg, Throwable e) {
        ToastUtil.show(errmsg);
    }

    @Override
    public void onUnCacheReqHandle(String errmsg, String code) {
        ToastUtil.show("未捕获的异常："+errmsg);
    }

    @Override
    public void toast(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
