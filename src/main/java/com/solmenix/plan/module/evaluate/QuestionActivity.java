/*
 * Runs one assessment as a sequence of questions, each with four answer buttons. onCreate reads
 * the test id and title from the launching intent and then asks PresenterAssessList for the
 * question list. The presenter reports back through the IViewAssessList callbacks further down.
 * Each answer tap stores the chosen option's value in answerList and advances index, and when
 * index reaches the list size the joined question ids and answers are posted. A successful post
 * opens ResultActivity and closes this screen, while the toolbar back icon and the hardware back
 * key both open CancelAssessDialogFrgm.
 */
package com.solmenix.plan.module.evaluate;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solmenix.plan.R;
import com.solmenix.plan.module.evaluate.bean.AssessDto;
import com.solmenix.plan.module.evaluate.bean.QuestionDto;
import com.solmenix.plan.module.evaluate.bean.ResultDto;
import com.solmenix.plan.module.evaluate.presenter.PresenterAssessList;
import com.solmenix.plan.module.evaluate.ui.CancelAssessDialogFrgm;
import com.solmenix.plan.module.evaluate.view.IViewAssessList;
import com.solmenix.plan.module.event.OperateEvent;
import com.solmenix.plan.util.CollectUtil;
import com.solmenix.plan.util.ToastUtil;
import com.solmenix.plan.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 答题
 */
public class QuestionActivity extends AppCompatActivity implements IViewAssessList {
	@BindView(R.id.statusBarView)
	View             statusBarViewInXml;
	@BindView(R.id.global_toolbar_tv_title)
	TextView         tvToolbarTitle;
	@BindView(R.id.question_ll)
	LinearLayout     llRoot;
	@BindView(R.id.question_tv_all)
	TextView         tvAll;
	@BindView(R.id.question_tv_index)
	TextView         tvIndex;
	@BindView(R.id.question_tv_question)
	TextView         tvQuestion;
	@BindView(R.id.question_btn_answer_a)
	Button           btnAnswerA;
	@BindView(R.id.question_btn_answer_b)
	Button           btnAnswerB;
	@BindView(R.id.question_btn_answer_c)
	Button           btnAnswerC;
	@BindView(R.id.question_btn_answer_d)
	Button           btnAnswerD;
	/**
	 * Created in initUi; showLoading and dismissLoading call it directly, so they must not run
	 * before initUi has set it.
	 */
	ProgressDialog       progressDialog;
	PresenterAssessList  presenterAssessList;
	CancelAssessDialogFrgm cancelAssessDialogFrgm;

	/**
	 * Stays null until getQuestionListSuccess sets it, which is why every answer case checks it
	 * with CollectUtil.isEmpty first.
	 */
	List<QuestionDto> dataList;
	/*测试题目id*/
	String assessTestId = "";
	/*测试题目名*/
	String assessTestTitle = "";


	/**
	 * Zero-based position of the question on screen. Each tap appends one answer and then
	 * increments it, so it always equals answerList.size().
	 */
	int      index      = 0;
	/*记录用户答案*/
	List<String> answerList = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question);
		ButterKnife.bind(this);
		// Order matters: initParam fills assessTestId before initAction sends it, and initUi
		// creates progressDialog before the presenter is asked for data.
		initParam();
		initData();
		initUi();
		initAction();
	}


	private void initParam() {
		// A missing extra makes getStringExtra return null, replacing the empty-string defaults.
		assessTestId = getIntent().getStringExtra("assessTestId");
		assessTestTitle = getIntent().getStringExtra("assessTestTitle");
	}

	private void initData() {
		presenterAssessList = new PresenterAssessList(this);
	}

	private void initUi() {
		statusBarViewInXml.getLayoutParams().height = UiUtil.getStatusBarHeight2(this);
		tvToolbarTitle.setText(assessTestTitle);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("数据加载中，请稍候......");
	}

	private void initAction() {
		presenterAssessList.getAssessQuestionList(assessTestId);

	}


	/**
	 * 设置当前显示的问题
	 */
	private void setCurrQuestion() {
		// After the last answer, index equals the size. Returning here leaves the last question on
		// screen while the answers are posted.
		if (index >= dataList.size()) {
			return;
		}
		// The question panel is made visible only here, once there is a question to show.
		llRoot.setVisibility(View.VISIBLE);
		tvAll.setText("" + dataList.size());
		// Shown one-based, so index 0 reads as question 1 of N.
		tvIndex.setText("" + (index + 1));
		tvQuestion.setText(dataList.get(index).getQuestionTitle());
		btnAnswerA.setText(dataList.get(index).getQuestionOptionA());
		btnAnswerB.setText(dataList.get(index).getQuestionOptionB());
		btnAnswerC.setText(dataList.get(index).getQuestionOptionC());
		btnAnswerD.setText(dataList.get(index).getQuestionOptionD());
	}

	/**
	 * Joins answerList with commas in tap order, which lines up with the order used by
	 * getQuestionIds. For example, answers "3" and "1" build "3,1," and the trailing comma is
	 * removed, giving "3,1".
	 */
	private String getAnswers() {
		StringBuffer sb = new StringBuffer();
		for (String answer : answerList) {
			sb.append(answer).append(",");
		}
		if (sb.length() > 1) {
			sb.deleteCharAt(sb.length() - 1);
		}
		return sb.toString();
	}

	/**
	 * Joins every question id in list order, so the nth id pairs with the nth answer from
	 * getAnswers.
	 */
	private String getQuestionIds() {
		StringBuffer sb = new StringBuffer();
		for (QuestionDto questionDto : dataList) {
			sb.append(questionDto.getQuestionId()).append(",");
		}
		if (sb.length() > 1) {
			sb.deleteCharAt(sb.length() - 1);
		}
		return sb.toString();
	}

	@OnClick({R.id.global_imgv_back, R.id.question_btn_answer_a, R.id.question_btn_answer_b, R.id.question_btn_answer_c, R.id.question_btn_answer_d})
	public void onClick(View view) {
		// The four answer cases differ only in which option value they record.
		switch (view.getId()) {
			case R.id.question_btn_answer_a:
				// Taps that arrive before the question list has loaded are ignored.
				if (CollectUtil.isEmpty(dataList)) {
					return;
				}
				// Worked case with three questions: a tap at index 2 records that option's value
				// and sets index to 3. setCurrQuestion then returns early, and the check below
				// posts all three answers.
				if (index < dataList.size()) {
					answerList.add(dataList.get(index).getQuestionOptionValueA());
					index++;
					setCurrQuestion();
				}
				if (index == dataList.size()) {
					// Sends the test id together with the two comma-joined strings, which cover
					// the whole list.
					presenterAssessList.postAnswer(assessTestId,getQuestionIds(),getAnswers());
				}
				break;
			case R.id.question_btn_answer_b:
				if (CollectUtil.isEmpty(dataList)) {
					return;
				}
				if (index < dataList.size()) {
					answerList.add(dataList.get(index).getQuestionOptionValueB());
					index++;
					setCurrQuestion();
				}
				if (index == dataList.size()) {
					presenterAssessList.postAnswer(assessTestId,getQuestionIds(),getAnswers());
				}
				break;
			case R.id.question_btn_answer_c:
				if (CollectUtil.isEmpty(dataList)) {
					return;
				}
				if (index < dataList.size()) {
					answerList.add(dataList.get(index).getQuestionOptionValueC());
					index++;
					setCurrQuestion();
				}
				if (index == dataList.size()) {
					presenterAssessList.postAnswer(assessTestId,getQuestionIds(),getAnswers());
				}
				break;
			case R.id.question_btn_answer_d:
				if (CollectUtil.isEmpty(dataList)) {
					return;
				}
				if (index < dataList.size()) {
					answerList.add(dataList.get(index).getQuestionOptionValueD());
					index++;
					setCurrQuestion();
				}
				if (index == dataList.size()) {
					presenterAssessList.postAnswer(assessTestId,getQuestionIds(),getAnswers());
				}
				break;
			case R.id.global_imgv_back:
				// Shown under the tag "cancelAssess". setCancelable(true) lets the user dismiss it
				// and stay on the current question.
				cancelAssessDialogFrgm = CancelAssessDialogFrgm.getInstance();
				cancelAssessDialogFrgm.setCancelable(true);
				cancelAssessDialogFrgm.show(getSupportFragmentManager(), "cancelAssess");
				break;
		}

	}

	/**
	 * ********************** IViewAssessList ************************
	 */

	@Override
	public Context getViewContext() {
		return this;
	}

	@Override
	public void showLoading() {
		// The isShowing check means a second call while the dialog is visible does nothing.
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	@Override
	public void dismissLoading() {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onNetErr() {
		ToastUtil.show("网络异常,访问失败");
	}

	@Override
	public void onNetBad() {
		ToastUtil.show("访问超时");
	}

	@Override
	public void onUnCacheReqHandle(String reqCode, String dataString) {
		ToastUtil.show("未捕获到的异常：" + reqCode);
	}

	@Override
	public void toast(String msg) {
		ToastUtil.show(msg);
	}

	/**
	 * These callbacks are left empty, so the interface's list-refresh and network-error states
	 * have no effect on this screen.
	 */
	@Override
	public void showListRefresh() {

	}

	@Override
	public void dismissListRefresh() {

	}

	@Override
	public void showNetErr() {

	}

	@Override
	public void hideNetErr() {

	}

	@Override
	public void getAssessListSuccess(List<AssessDto> assessList) {

	}

	@Override
	public void getAssessListFail(String reason, Throwable throwable) {

	}

	@Override
	public void getQuestionListSuccess(List<QuestionDto> dataList) {
		// Replaces the list but keeps index and answerList, then shows the question at the current
		// index.
		QuestionActivity.this.dataList = dataList;
		setCurrQuestion();
	}

	@Override
	public void getQuestionListFail(String reason, Throwable throwable) {

	}

	@Override
	public void postQuestionSuccess(ResultDto resultDto) {
		// Passing resultDto through putExtra requires ResultDto to be Serializable or Parcelable.
		Intent intent = new Intent(this,ResultActivity.class);
		intent.putExtra("resultDto",resultDto);
		intent.putExtra("assessTestId",assessTestId);
		intent.putExtra("assessTestTitle",assessTestTitle);
		startActivity(intent);
		// finish only schedules the close, so the lines after it still run. They post an
		// OperateEvent with code 1002 on the default EventBus for any subscribers.
		finish();
		OperateEvent operateEvent = new OperateEvent();
		operateEvent.setEventCode(1002);
		EventBus.getDefault().post(operateEvent);
	}

	@Override
	public void postQuestionFail(String reason, Throwable throwable) {
		// The failure reason is toasted, and the answers and index are kept.
		ToastUtil.show(reason);
	}

	@Override
	public void getAssessResultSuccess(ResultDto resultDto, String assessId, String assessTitle) {

	}

	@Override
	public void getAssessResultFail(String reason, Throwable throwable) {
		ToastUtil.show(reason);
	}

	/**
	 * 系统返回键的返回事件捕获
	 *
	 * @param keyCode
	 * @param event
	 * @return
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key opens the same cancel dialog as the toolbar icon and skips super,
		// so this branch does not close the activity. Other keys keep the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			cancelAssessDialogFrgm = CancelAssessDialogFrgm.getInstance();
			cancelAssessDialogFrgm.setCancelable(true);
			cancelAssessDialogFrgm.show(getSupportFragmentManager(), "cancelAssess");
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
