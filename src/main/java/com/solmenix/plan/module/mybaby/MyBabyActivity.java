/*
 * Shows the babies of one family at a time in a RecyclerView, with a header row that has the
 * family name and a link to the family screen, and a footer row to add a baby to that family.
 * PresenterMyBabyList is called once in onCreate to ask whether the account has its own baby, and
 * on every onStart or retry to load the family list. Results come back through the IViewMyBabyList
 * callbacks. familyBabyDtoList, currFamilyBabyIndex and currFamilyBabyDto are shared state:
 * initBabyListUi sets them, the previous and next clicks move them, and the switch listener and
 * footer click read them. A baby switch goes through PresenterMyBabyOperate, and its success
 * redraws the first family and posts an EventBus event.
 */
package com.solmenix.plan.module.mybaby;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solmenix.plan.R;
import com.solmenix.plan.cache.VerifyCache;
import com.solmenix.plan.module.base.BaseActivity;
import com.solmenix.plan.module.event.OperateEvent;
import com.solmenix.plan.module.mybaby.bean.BabyBU;
import com.solmenix.plan.module.mybaby.bean.BabyDto;
import com.solmenix.plan.module.mybaby.bean.BabyVo;
import com.solmenix.plan.module.mybaby.bean.FamilyBabyDto;
import com.solmenix.plan.module.mybaby.presenter.PresenterMyBabyList;
import com.solmenix.plan.module.mybaby.presenter.PresenterMyBabyOperate;
import com.solmenix.plan.module.mybaby.view.IViewMyBabyList;
import com.solmenix.plan.module.mybaby.view.IViewMyBabyOperate;
import com.solmenix.plan.module.myfamily.MyFamilyActivity;
import com.solmenix.plan.ui.recyclerview.DividerLinearItemDecoration;
import com.solmenix.plan.util.CollectUtil;
import com.solmenix.plan.util.GLog;
import com.solmenix.plan.util.NetUtil;
import com.solmenix.plan.util.ToastUtil;
import com.solmenix.plan.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyBabyActivity extends BaseActivity implements IViewMyBabyList, IViewMyBabyOperate {
  /**
   * Built in initUi; showLoading and dismissLoading check isShowing first, so repeated calls
   * neither show it twice nor dismiss a hidden dialog.
   */
  ProgressDialog progressDialog;
  @BindView(R.id.statusBarView)
  View statusBarViewInXml;//沉浸的占位
  @BindView(R.id.global_toolbar_tv_title)
  TextView tvToolbarTitle;
  @BindView(R.id.global_rl_net_err)
  public RelativeLayout rlNetErr;
  @BindView(R.id.global_btn_retry)
  public Button btnRetry;
  @BindView(R.id.mybaby_cv_add_baby_self)
  CardView cvAddBabySelf;
  @BindView(R.id.mybaby_ll_add_baby_self)
  LinearLayout llAddBabySelf;
  @BindView(R.id.mybaby_tv_pre_family)
  TextView tvPreFamily;
  @BindView(R.id.mybaby_tv_next_family)
  TextView tvNextFamily;
  @BindView(R.id.mybaby_rv)
  RecyclerView recyclerView;


  /**
   * Rows of the family now shown, replaced on each initBabyListUi; onNetErr and onNetBad use its
   * emptiness to choose between the full error panel and a toast.
   */
  List<BabyVo> dataList;
  MybabyRecyclerAdapter recyclerAdapter;
  /**
   * Replaced whole on each successful list load; currFamilyBabyDto is always its entry at
   * currFamilyBabyIndex once a non-empty list has been shown.
   */
  List<FamilyBabyDto> familyBabyDtoList;
  FamilyBabyDto currFamilyBabyDto;
  int currFamilyBabyIndex = 0;
  /**
   * Header and footer are inflated anew each time a family is shown, so these fields always point
   * at the current ones.
   */
  View headerView,footerView;
  TextView tvFamilyName,tvViewFamily;
  LinearLayout llAddBaby;
  Onclick onclick;
  PresenterMyBabyList presenterMyBabyList;
  PresenterMyBabyOperate presenterMyBabyOperate;


  /**
   * position indexes the current family's raw user baby list, and that baby's token goes to the
   * operate presenter; the outcome arrives in switchBabySuccess or switchBabyFail.
   */
  MybabyRecyclerAdapter.OperateListener onSwitchListener = new MybabyRecyclerAdapter.OperateListener() {
    @Override
    public void onClick(View view, int position) {
      presenterMyBabyOperate.switchBaby(currFamilyBabyDto.getUserBabyList().get(position).getBabyToken());
    }
  };
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_baby);
    // Binding must come before initUi, which uses the bound views, and initData must come before
    // initAction, which calls the list presenter created there.
    ButterKnife.bind(this);
    initData();
    initUi();
    initAction();
  }

  private void initData() {
    presenterMyBabyList = new PresenterMyBabyList(this);
    presenterMyBabyOperate = new PresenterMyBabyOperate(this);
    dataList = new ArrayList<>();
  }

  private void initUi() {
    // Sizes the placeholder view to the status bar height so content starts below it.
    statusBarViewInXml.getLayoutParams().height = UiUtil.getStatusBarHeight2(this);
    tvToolbarTitle.setText("宝贝管理");

    progressDialog = new ProgressDialog(this);

    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    recyclerView.setLayoutManager(layoutManager);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerAdapter = new MybabyRecyclerAdapter(this);
    recyclerAdapter.setSwitchListener(onSwitchListener);
    // Created before any list result can arrive, since initBabyListUi attaches it to the header
    // and footer views.
    onclick = new Onclick();
    recyclerView.setAdapter(recyclerAdapter);

    recyclerView.addItemDecoration(new DividerLinearItemDecoration(this, 1));
    recyclerView.setItemAnimator(new DefaultItemAnimator());
  }

  public void initAction() {
    // Runs only once per creation, while the family list is reloaded in onStart, e.g. each time
    // the user comes back from AddBabyActivity.
    presenterMyBabyList.getHasBabySelf();
  }

  @Override
  protected void onStart() {
    super.onStart();
    presenterMyBabyList.getUserBabyList();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  /**
   * Precondition: index must lie in 0..size-1, or get below throws. With a null or empty list,
   * both arrows are hidden and the adapter keeps its old rows. Otherwise, with one family both
   * arrows are hidden; at index 0 only next shows; at the last index only previous shows; in
   * between both show. Example: 3 families, index 2 gives previous visible, next gone. Because an
   * arrow is hidden at its end, arrow clicks keep the index in range.
   */
  public void initBabyListUi(int index) {
    if (CollectUtil.isEmpty(familyBabyDtoList)){
      tvPreFamily.setVisibility(View.GONE);
      tvNextFamily.setVisibility(View.GONE);
    }else {
      currFamilyBabyIndex = index;
      if (familyBabyDtoList.size() == 1) {
        tvPreFamily.setVisibility(View.GONE);
        tvNextFamily.setVisibility(View.GONE);
      } else {
        if (currFamilyBabyIndex == 0) {
          tvPreFamily.setVisibility(View.GONE);
          tvNextFamily.setVisibility(View.VISIBLE);
        } else if (currFamilyBabyIndex == familyBabyDtoList.size() - 1) {
          tvPreFamily.setVisibility(View.VISIBLE);
          tvNextFamily.setVisibility(View.GONE);
        } else {
          tvPreFamily.setVisibility(View.VISIBLE);
          tvNextFamily.setVisibility(View.VISIBLE);
        }
      }

      currFamilyBabyDto = familyBabyDtoList.get(currFamilyBabyIndex);
      dataList = BabyBU.toBabyVoList(currFamilyBabyDto.getUserBabyList());
      //初始化头部和尾部
      recyclerAdapter.cleanFooterView();
      recyclerAdapter.cleanHeaderView();
      // The old header and footer are cleared first, then fresh ones are inflated and wired to the
      // shared onclick listener.
      headerView = LayoutInflater.from(this).inflate(R.layout.item_rv_mybaby_header, recyclerView, false);
      tvFamilyName = (TextView) headerView.findViewById(R.id.mybaby_tv_family_name);
      tvViewFamily = (TextView) headerView.findViewById(R.id.mybaby_tv_view_family);
      tvViewFamily.setOnClickListener(onclick);
      footerView = LayoutInflater.from(this).inflate(R.layout.item_rv_mybaby_footer, recyclerView, false);
      llAddBaby = (LinearLayout) footerView.findViewById(R.id.mybaby_ll_add_baby);
      llAddBaby.setOnClickListener(onclick);

      recyclerAdapter.addHeaderView(headerView);
      recyclerAdapter.addFooterView(footerView);

      recyclerAdapter.setFamilyName(currFamilyBabyDto.getFamilyName());
      recyclerAdapter.setDataList(dataList);
    }
  }

  private void refreshNetData() {
    // With no network, it only shows a toast and sends no request.
    if (!NetUtil.isNetworkAvailable(MyBabyActivity.this)) {
      ToastUtil.show("网络异常,刷新访问失败");
      return;
    }
    presenterMyBabyList.getUserBabyList();
  }

  /**
   * Handles the bound views only; clicks in the header and footer rows go to the Onclick inner
   * class.
   */
  @OnClick({R.id.global_btn_retry, R.id.mybaby_ll_add_baby_self,R.id.mybaby_tv_pre_family,R.id.mybaby_tv_next_family,R.id.global_imgv_back})
  public void onClick(View v) {
    Intent intent = null;
    switch (v.getId()) {
      case R.id.global_imgv_back:
        finish();
        break;
      case R.id.global_btn_retry:
        refreshNetData();
        break;
      case R.id.mybaby_ll_add_baby_self:
        intent = new Intent(this, AddBabyActivity.class);
        // Adding the account's own baby sends familyId "0" and the account nickname as the family
        // name, while the footer path sends the current family's id and name.
        intent.putExtra("pageType", 100);
        intent.putExtra("familyId", "0");
        intent.putExtra("familyName", VerifyCache.getLoginAccount().getNickName());
        startActivity(intent);
        break;
      case R.id.mybaby_tv_next_family:
        // Next and previous move the index by one; each is clickable only while initBabyListUi
        // leaves it visible.
        initBabyListUi(currFamilyBabyIndex+1);
        break;
      case R.id.mybaby_tv_pre_family:
        initBabyListUi(currFamilyBabyIndex-1);
        break;
    }
  }

  @Override
  public void onNetErr() {
    // The full-page error panel is shown only when no rows are on screen; otherwise the list stays
    // and a toast reports the failure.
    if (CollectUtil.isEmpty(dataList)) {
      showNetErr();
    } else {
      ToastUtil.show("网络异常,访问失败");
    }
  }

  @Override
  public void onNetBad() {
    if (CollectUtil.isEmpty(dataList)) {
      showNetErr();
    } else {
      ToastUtil.show("访问超时");
    }
  }
  @Override
  public void showNetErr() {
    rlNetErr.setVisibility(View.VISIBLE);
  }

  @Override
  public void hideNetErr() {
    rlNetErr.setVisibility(View.GONE);
  }

  @Override
  public void showLoading() {
    if(!progressDialog.isShowing()){
      progressDialog.show();
    }
  }

  @Override
  public void dismissLoading() {
    if(progressDialog.isShowing()){
      progressDialog.dismiss();
    }
  }




  @Override
  public void switchBabySuccess(BabyDto babyDto) {
    // Redraws from the cached familyBabyDtoList without reloading it, resets to the first family,
    // and posts an OperateEvent with code 102 to EventBus subscribers.
    initBabyListUi(0);
    OperateEvent event = new OperateEvent();
    event.setEventCode(102);
    EventBus.getDefault().post(event);
  }

  @Override
  public void switchBabyFail(String debugMsg, Throwable e) {
    ToastUtil.show(debugMsg);
  }

  @Override
  public void addBabySuccess(BabyDto babyDto) {

  }

  @Override
  public void addBabyFail(String debugMsg, Throwable e) {

  }

  @Override
  public void updateBabySuccess(BabyDto babyDto) {

  }

  @Override
  public void updateBabyFail(String debugMsg, Throwable e) {

  }

  @Override
  public void getHasBabySelfSuccess(boolean hasBabySelf) {
    // The add-own-baby card is shown only when the account has no baby of its own.
    if (hasBabySelf) {
      cvAddBabySelf.setVisibility(View.GONE);
    } else {
      cvAddBabySelf.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void getHasBabySelfFail(String debugMsg, Throwable e) {
    GLog.logE(debugMsg);
  }

  @Override
  public void getUserBabyListSuccess(List<FamilyBabyDto> familyBabyDtoList) {
    this.familyBabyDtoList = familyBabyDtoList;
    // Always starts at the first family, even if another family was shown before the reload.
    initBabyListUi(0);
  }

  @Override
  public void getUserBabyListFail(String debugMsg, Throwable e) {
    ToastUtil.show(debugMsg);
  }


  @Override
  public void useAddBaby() {

  }

  @Override
  public void onUnCacheReqHandle(String calledClass, String calledProj) {
    // Fallback for a response that the presenter passes back unhandled; the toast names the
    // calling class.
    ToastUtil.show("未处理的返回值：" + calledClass);
  }

  @Override
  public void toast(String msg) {
    ToastUtil.show(msg);
  }

  @Override
  public Context getViewContext() {
    return this;
  }


  public class Onclick implements View.OnClickListener {
    Intent intent;

    @Override
    public void onClick(View v) {
      switch (v.getId()) {
        case R.id.mybaby_ll_add_baby:
          intent = new Intent(MyBabyActivity.this, AddBabyActivity.class);
          intent.putExtra("pageType", 100);
          // Reads currFamilyBabyDto, which is set before the footer it belongs to is created.
          intent.putExtra("familyId", currFamilyBabyDto.getFamilyId());
          intent.putExtra("familyName", currFamilyBabyDto.getFamilyName());
          startActivity(intent);
          break;
        case R.id.mybaby_tv_view_family:
          intent = new Intent(MyBabyActivity.this, MyFamilyActivity.class);
          startActivity(intent);
          break;
      }
    }
  }


}
