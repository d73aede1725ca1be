/*
 * Tests the tag-management screen against a signed-in account: adding and renaming a tag,
 * finishing it and then deleting it from the finished tab, and refusing a blank name. Each test
 * builds the activity in @Before and waits for the empty view. Helpers open the add dialog, open
 * the first tag's bottom sheet to pick an action, and read the shown names. Every server-backed
 * change is awaited with TestSignIn.waitFor, never assumed to be done.
 */
package com.solmenix.plan.module.tag;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solmenix.plan.R;
import com.solmenix.plan.TestSignIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TagManageActivityTest {

    /**
     * The activity is built again for each test by signInAndOpen.
     */
    private TagManageActivity activity;

    @Before
    public void signInAndOpen() throws Exception {
        TestSignIn.newAccountWithBaby();
        activity = Robolectric.buildActivity(TagManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TagManageActivity.class)).setup().get();
        // Tests start only once the running list shows its empty view, so a later name check
        // cannot see the first load still arriving.
        TestSignIn.waitFor(() -> activity.findViewById(R.id.global_rl_no_data).getVisibility() == View.VISIBLE);
    }

    /** The names the shown tag list holds, joined by ",". */
    private String shownTags() {
        RecyclerView list = activity.findViewById(R.id.tag_running_rv);
        // Measuring and laying out at a fixed 480x800 makes the list create its child rows even
        // though no window draws them.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        StringBuilder names = new StringBuilder();
        // Only laid-out children are read, not the adapter, so any row beyond the 800-pixel height
        // would not be counted.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.item_rv_tag_manage_tv_name);
            names.append(names.length() == 0 ? "" : ",").append(name.getText());
        }
        return names.toString();
    }

    private void addTag(String name) throws Exception {
        activity.findViewById(R.id.tag_btn_add_tag).performClick();
        // The add dialog may not exist right after the click, so this polls until the newest
        // dialog is there and showing.
        TestSignIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_flag_add_edt_flag_name)).setText(name);
        dialog.findViewById(R.id.dialog_flag_add_imgv_confirm).performClick();
    }

    /** Opens the bottom sheet of the first tag and clicks one of its choices. */
    private void operateFirstTag(int choice) throws Exception {
        RecyclerView list = activity.findViewById(R.id.tag_running_rv);
        // Clicking the first row opens the bottom sheet; until it shows, the newest dialog can be
        // an earlier one, hence the wait on the choice id.
        list.getChildAt(0).performClick();
        TestSignIn.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(choice) != null);
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
    }

    @Test
    public void addAndRenameTag() throws Exception {
        addTag("跳舞");
        TestSignIn.waitFor(() -> shownTags().equals("跳舞"));
        assertEquals("添加标签成功", ShadowToast.getTextOfLatestToast());

        operateFirstTag(R.id.item_bs_tag_running_tv_update);
        // Waiting on the edit field tells the update dialog apart from the bottom sheet that was
        // just clicked.
        TestSignIn.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_flag_update_edt_flag_name) != null);
        Dialog update = ShadowDialog.getLatestDialog();
        EditText edtName = update.findViewById(R.id.dialog_flag_update_edt_flag_name);
        assertEquals("跳舞", edtName.getText().toString());
        edtName.setText("芭蕾");
        update.findViewById(R.id.dialog_flag_update_btn_confirm).performClick();
        TestSignIn.waitFor(() -> shownTags().equals("芭蕾"));
    }

    @Test
    public void finishThenDeleteTag() throws Exception {
        addTag("游泳");
        TestSignIn.waitFor(() -> shownTags().equals("游泳"));

        // finished: it leaves the running tab and shows in the finished one
        operateFirstTag(R.id.item_bs_tag_running_tv_finish);
        // The empty view coming back on the running tab shows the finished tag has left it.
        TestSignIn.waitFor(() -> activity.findViewById(R.id.global_rl_no_data).getVisibility() == View.VISIBLE);
        // shownTags still reads tag_running_rv, so the finished tab's tags are checked in that
        // same list view.
        activity.findViewById(R.id.tag_tv_finish).performClick();
        TestSignIn.waitFor(() -> shownTags().equals("游泳"));

        operateFirstTag(R.id.item_bs_tag_running_tv_delete);
        TestSignIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Both checks must hold together: no rows left and the empty view showing.
        TestSignIn.waitFor(() -> shownTags().isEmpty()
                && activity.findViewById(R.id.global_rl_no_data).getVisibility() == View.VISIBLE);
    }

    @Test
    public void emptyTagNameIsNotSent() throws Exception {
        // A name of only spaces counts as empty. The toast is checked at once, so the refusal
        // happens on the click, before any request.
        addTag("  ");
        assertEquals("标签名称不能为空", ShadowToast.getTextOfLatestToast());
    }
}
