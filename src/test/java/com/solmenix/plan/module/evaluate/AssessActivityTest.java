/*
 * Drives the assessment screens end to end under Robolectric: the list, the question screen and
 * the result screen, in the order the app opens them. Each test signs in a new account with a
 * baby. Each screen after the first is taken from the one that started it through screens.next,
 * and every screen is closed after the test. Lists are read only after the main looper has been
 * advanced, so RecyclerView has bound its holders. Questions are answered by clicking one option
 * per question until the counter reaches the total.
 */
package com.solmenix.plan.module.evaluate;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.solmenix.plan.R;
import com.solmenix.plan.TestSignIn;
import com.solmenix.plan.cache.VerifyCache;
import com.solmenix.plan.common.PluginApplication;
import com.solmenix.plan.module.evaluate.adapter.AssessHolder;
import com.solmenix.plan.module.evaluate.adapter.ResultHolder;
import com.solmenix.plan.module.evaluate.bean.ResultDto;
import com.solmenix.plan.module.evaluate.mode.AssessMode;
import com.solmenix.plan.module.evaluate.presenter.PresenterAssessList;
import com.solmenix.plan.module.login.Screens;
import com.solmenix.plan.util.ScreenUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.solmenix.plan.TestSignIn.waitFor;
import static com.solmenix.plan.module.login.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AssessActivityTest {

    /**
     * JUnit makes a new test object for each test method, so each test gets its own Screens for
     * open, next and closeAll.
     */
    private final Screens screens = new Screens();

    @Before
    public void signIn() throws Exception {
        // Every test runs under a newly created account that already has a baby.
        TestSignIn.newAccountWithBaby();
    }

    @After
    public void close() {
        screens.closeAll();
    }

    /** Lets the screen lay out its lists. */
    private static void layout() {
        // Advancing the main looper's clock by 100 ms runs the posted layout passes; until they
        // run, findViewHolderForAdapterPosition can return null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * The cast assumes every row of the assessment list is an AssessHolder; a position that is not
     * laid out gives null.
     */
    private static AssessHolder item(AssessActivity list, int position) {
        layout();
        return (AssessHolder) list.recyclerView.findViewHolderForAdapterPosition(position);
    }

    /** Answers every question with the same option: one of R.id.question_btn_answer_a … d. */
    private ResultActivity answerAll(QuestionActivity questions, int option) throws Exception {
        // The total is read only once the root is shown, when tvAll holds plain digits such as "4"
        // that parseInt accepts.
        waitFor(() -> questions.llRoot.getVisibility() == View.VISIBLE);
        int count = Integer.parseInt(questions.tvAll.getText().toString());
        for (int i = 1; i <= count; i++) {
            // Checks that the counter shows the question about to be answered, so a click that
            // fails to advance is caught in the next round.
            assertEquals(String.valueOf(i), questions.tvIndex.getText().toString());
            // After the last question's click, the result screen is expected to have been started.
            click(questions, option);
        }
        return screens.next(questions, ResultActivity.class);
    }

    /**
     * Item 0 maps to adapter position 1; a row that is not laid out gives a null holder and a
     * NullPointerException.
     */
    private static String value(ResultActivity result, int item) {
        layout();
        // position 0 is the header
        return ((ResultHolder) result.recyclerView.findViewHolderForAdapterPosition(item + 1)).tvItemValue.getText().toString();
    }

    @Test
    public void anAssessmentTakenThroughTheScreensShowsTheScoreOfItsAnswers() throws Exception {
        AssessActivity list = screens.open(AssessActivity.class);
        // Polls until both assessments have loaded; the first one has the 4 questions checked
        // below.
        waitFor(() -> list.recyclerView.getAdapter().getItemCount() == 2);
        AssessHolder first = item(list, 0);
        assertEquals("专注力测评", first.tvTitle.getText().toString());
        assertEquals("4", first.tvTopicNum.getText().toString());
        assertEquals("测评", first.btnAssess.getText().toString());
        first.btnAssess.performClick();

        QuestionActivity questions = screens.next(list, QuestionActivity.class);
        assertEquals("专注力测评", questions.tvToolbarTitle.getText().toString());
        // Answering A to all 4 questions gives the top score: 12 of 12 in total, which is 3 per
        // question, and 6/6 in each of the two rows read below.
        ResultActivity best = answerAll(questions, R.id.question_btn_answer_a);
        assertTrue(questions.isFinishing());
        assertEquals("专注力测评结果", best.tvToolbarTitle.getText().toString());
        assertTrue(best.tvSubject.getText().toString().startsWith("总分12/12分，专注力优秀"));
        assertEquals("6/6分", value(best, 0));
        assertEquals("6/6分", value(best, 1));

        // taken again with other answers: another result
        best.tvRetest.performClick();
        // Retest starts a new question screen from the result; answering D everywhere scores 0 of
        // 12.
        ResultActivity worst = answerAll(screens.next(best, QuestionActivity.class), R.id.question_btn_answer_d);
        assertTrue(worst.tvSubject.getText().toString().startsWith("总分0/12分，专注力有待提高"));
        assertEquals("0/6分", value(worst, 0));

        // the list shows it taken, and opens its last result
        waitFor(() -> "查看".equals(item(list, 0).btnAssess.getText().toString()));
        assertEquals("测评", item(list, 1).btnAssess.getText().toString());
        item(list, 0).btnAssess.performClick();
        ResultActivity shown = screens.next(list, ResultActivity.class);
        // Opening a taken assessment shows its latest result, the all-D one, not the all-A one.
        assertEquals(worst.tvSubject.getText().toString(), shown.tvSubject.getText().toString());
    }

    @Test
    public void leavingTheQuestionsAsksFirst() throws Exception {
        // The intent is built by hand with the assessTestId and assessTestTitle extras instead of
        // going through the list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionActivity.class);
        intent.putExtra("assessTestId", "2");
        intent.putExtra("assessTestTitle", "自理能力测评");
        QuestionActivity questions = screens.open(QuestionActivity.class, intent);
        waitFor(() -> questions.llRoot.getVisibility() == View.VISIBLE);
        // One answer first, so the counter stands at question 2 when Back is pressed.
        click(questions, R.id.question_btn_answer_b);
        click(questions, R.id.global_imgv_back);
        // Back opens the cancel dialog, and its confirm button keeps the question screen open.
        Button stay = questions.cancelAssessDialogFrgm.getDialog().findViewById(R.id.global_btn_confirm);
        stay.performClick();
        // Runs the dialog's dismissal and any posted work before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(questions.isFinishing());
        // Progress is kept: still on question 2.
        assertEquals("2", questions.tvIndex.getText().toString());

        click(questions, R.id.global_imgv_back);
        // The dialog's cancel button leaves, finishing the question screen.
        questions.cancelAssessDialogFrgm.getDialog().findViewById(R.id.global_btn_cancel).performClick();
        assertTrue(questions.isFinishing());
    }

    @Test
    public void shareMakesTheResultImageWithoutWeChat() throws Exception {
        // a result as QuestionActivity hands it to ResultActivity
        String ids = "201,202,203";
        // Posts answers A, B and C for three question ids of assessment 2 through the presenter's
        // service with the signed-in tokens; the body's data is the ResultDto, which scores 6 of 9
        // as asserted below.
        ResultDto resultDto = PresenterAssessList.requestSerive.postAnswer("2", ids, "A,B,C", VerifyCache.getLoginAccount().getUserToken(),
                PluginApplication.managingBabyDto.getBabyToken(), VerifyCache.getLoginAccount().getPingCode()).execute().body().getData();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class);
        intent.putExtra("resultDto", resultDto);
        intent.putExtra("assessTestId", "2");
        intent.putExtra("assessTestTitle", "自理能力测评");
        ResultActivity result = screens.open(ResultActivity.class, intent);
        assertTrue(result.tvSubject.getText().toString().startsWith("总分6/9分"));

        result.rlShare.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The share-mode sheet must be showing before one of its options is tapped.
        assertTrue(result.bSDialogShareMode.isShowing());
        result.bSDialogShareMode.findViewById(R.id.item_bs_wx_share_mode_wx_friend).performClick();
        // No WeChat package is installed here, so tapping the WeChat-friend option only shows the
        // version toast.
        assertEquals("微信版本太低，请升级微信版本", ShadowToast.getTextOfLatestToast());

        // with WeChat present, this image is what is sent
        Bitmap image = AssessMode.createShareBitmap(result, resultDto, "自理能力测评");
        // The share image is exactly as wide as the screen; its height follows the result's
        // contents.
        assertEquals(ScreenUtil.getScreenWidth(result), image.getWidth());
        assertTrue(image.getHeight() > 0);
    }
}
