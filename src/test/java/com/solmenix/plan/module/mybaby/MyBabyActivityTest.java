/*
 * Tests MyBabyActivity across adding a second baby and switching back to the first, and provides
 * the row helper that other tests import. The list loads as header, baby and footer. The footer's
 * Intent drives an AddBabyActivity while the babies screen is paused and stopped. Restarting and
 * resuming it then reloads the list, and the switch control on a row changes both
 * PluginApplication.managingBabyDto and CommonCache.
 */
package com.solmenix.plan.module.mybaby;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solmenix.plan.R;
import com.solmenix.plan.TestSignIn;
import com.solmenix.plan.cache.CommonCache;
import com.solmenix.plan.common.PluginApplication;
import com.solmenix.plan.module.mybaby.bean.BabyDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyBabyActivityTest {

    /** The laid-out row of the list at the adapter position. */
    public static View row(RecyclerView list, int position) {
        // Robolectric does not lay out views that have no real window, so no view holder exists
        // until the list is measured and laid out by hand. A fixed 1080 by 4000 area fits every
        // row of these short lists. Without it findViewHolderForAdapterPosition returns null and
        // itemView throws. Each call lays the list out again, so it reflects adapter changes since
        // the last call.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void secondBabyAddedThenFirstSwitchedBackTo() throws Exception {
        TestSignIn.newAccountWithBaby();
        BabyDto first = PluginApplication.managingBabyDto;
        ActivityController<MyBabyActivity> controller = Robolectric.buildActivity(MyBabyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyBabyActivity.class)).setup();
        final MyBabyActivity activity = controller.get();
        // header (the family), the baby, footer (add a baby)
        TestSignIn.waitFor(() -> activity.recyclerView.getAdapter().getItemCount() == 3);
        assertEquals(first.getFamilyName(), ((TextView) row(activity.recyclerView, 0).findViewById(R.id.mybaby_tv_family_name)).getText().toString());

        // Position 2 is the footer for adding a baby, and its Intent carries mode 100 and the
        // shown family's id.
        row(activity.recyclerView, 2).performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(100, add.getIntExtra("pageType", 0));
        assertEquals(first.getFamilyId(), add.getStringExtra("familyId"));
        // Pausing and stopping stands for leaving the screen, so the later restart and resume run
        // its reload path.
        controller.pause().stop();

        final AddBabyActivity addBaby = Robolectric.buildActivity(AddBabyActivity.class, add).setup().get();
        addBaby.edtName.setText("二宝");
        addBaby.radbGirl.performClick();
        addBaby.tvBirthday.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 4 is shown as 05 in the birthday label.
        picker.updateDate(2020, 4, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSignIn.waitFor(() -> "2020-05-01".equals(addBaby.tvBirthday.getText().toString()));
        addBaby.btnSave.performClick();
        TestSignIn.waitFor(addBaby::isFinishing);
        // A newly saved baby becomes the managed one, in the same family the footer passed.
        assertEquals("二宝", PluginApplication.managingBabyDto.getUserBabyName());
        assertEquals(first.getFamilyId(), PluginApplication.managingBabyDto.getFamilyId());

        // back on my babies: both babies, the new one managed; switch to the first again
        controller.restart().resume();
        // Four rows after the reload: the header, both babies and the footer.
        TestSignIn.waitFor(() -> activity.recyclerView.getAdapter().getItemCount() == 4);
        // The selection mark shows on the managed baby, which is now the new one at position 2.
        assertEquals(View.VISIBLE, row(activity.recyclerView, 2).findViewById(R.id.item_list_mybaby_imgv_sel).getVisibility());
        // The switch control on the first baby's row makes it the managed baby again.
        row(activity.recyclerView, 1).findViewById(R.id.item_list_mybaby_tv_switch).performClick();
        TestSignIn.waitFor(() -> first.getBabyToken().equals(PluginApplication.managingBabyDto.getBabyToken()));
        // The switch is stored in CommonCache as well as in the app-wide field.
        assertEquals(first.getBabyToken(), CommonCache.getBabyDto().getBabyToken());
        assertEquals(View.VISIBLE, row(activity.recyclerView, 1).findViewById(R.id.item_list_mybaby_imgv_sel).getVisibility());
        // After switching, the mark moves to row 1 and row 2 offers its own switch control.
        assertEquals(View.VISIBLE, row(activity.recyclerView, 2).findViewById(R.id.item_list_mybaby_tv_switch).getVisibility());
    }
}
