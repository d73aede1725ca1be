/*
 * Robolectric tests of choosing and adding tags. The tag chooser starts the add-tag screen, whose
 * hot tags load from the stub server. A tag added there reappears in the chooser's reloaded list,
 * and a clicked tag is returned as the chooser's result. A second test checks that the add-tag
 * screen refuses an empty name and a name already taken. laidOut is package-visible, and
 * AddTargetActivityTest calls it too.
 */
package com.solmenix.plan.module.addtarget;

import android.content.Intent;
import android.os.Looper;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelTargetTagActivityTest {

    @Before
    public void signIn() throws Exception {
        TestSignIn.newAccountWithBaby();
    }

    static RecyclerView laidOut(RecyclerView list) {
        // Without an explicit measure and layout, the RecyclerView has no size under Robolectric
        // and creates no children. A fixed 480x800 is enough for the few rows clicked here.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private AddTagActivity openAddTag(Intent intent) throws Exception {
        final AddTagActivity addTag = Robolectric.buildActivity(AddTagActivity.class, intent).setup().get();
        // Waits for the hot-tag list to load from the server, so that clicking its first child
        // hits a real row.
        TestSignIn.waitFor(() -> ((RecyclerView) addTag.findViewById(R.id.add_flag_hot_recyclerview)).getAdapter().getItemCount() > 0);
        return addTag;
    }

    @Test
    public void addHotTagAndChooseIt() throws Exception {
        // as AddTargetActivity opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelTargetTagActivity.class);
        // The selection starts empty; with no tags yet, the chooser shows its no-data view.
        intent.putStringArrayListExtra("selTag", new ArrayList<String>());
        final SelTargetTagActivity selTag = Robolectric.buildActivity(SelTargetTagActivity.class, intent).setup().get();
        TestSignIn.waitFor(() -> selTag.findViewById(R.id.global_rl_no_data).getVisibility() == View.VISIBLE);

        selTag.findViewById(R.id.seltarget_tag_btn_addtag).performClick();
        final AddTagActivity addTag = openAddTag(shadowOf(selTag).getNextStartedActivity());
        // a hot tag fills in the name
        laidOut((RecyclerView) addTag.findViewById(R.id.add_flag_hot_recyclerview)).getChildAt(0).performClick();
        assertEquals("阅读", ((EditText) addTag.findViewById(R.id.add_flag_edt)).getText().toString());
        addTag.findViewById(R.id.add_tag_btn_add).performClick();
        TestSignIn.waitFor(addTag::isFinishing);
        assertEquals("添加标签成功", ShadowToast.getTextOfLatestToast());

        // the tag list reloads; the chosen tag goes back to the target
        final RecyclerView tags = selTag.findViewById(R.id.selplan_tag_rv);
        // The chooser reloads after the add screen finishes. laidOut runs on every poll, so
        // children appear once data arrives.
        TestSignIn.waitFor(() -> laidOut(tags).getChildCount() == 2);
        View item = tags.getChildAt(0);
        assertEquals("阅读", ((TextView) item.findViewById(R.id.item_rv_sel_plan_tv_tag)).getText().toString());
        assertEquals("0天", ((TextView) item.findViewById(R.id.item_rv_sel_plan_tv_day)).getText().toString());
        // Clicking the row marks the tag as chosen before leaving.
        item.performClick();
        // Back, not a separate confirm, sends the chosen tags as the result.
        selTag.findViewById(R.id.global_imgv_back).performClick();
        // lets ButterKnife's click debouncer take clicks again
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity shadow = shadowOf(selTag);
        assertEquals(200, shadow.getResultCode());
        // The result holds just the clicked tag's name.
        assertEquals(Collections.singletonList("阅读"), shadow.getResultIntent().getStringArrayListExtra("result"));
    }

    @Test
    public void emptyOrTakenTagNameIsRefused() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddTagActivity.class);
        AddTagActivity addTag = openAddTag(intent);
        addTag.findViewById(R.id.add_tag_btn_add).performClick();
        assertEquals("请输入标签名称", ShadowToast.getTextOfLatestToast());
        // Idles so the debouncer accepts the next add click.
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) addTag.findViewById(R.id.add_flag_edt)).setText("钢琴");
        addTag.findViewById(R.id.add_tag_btn_add).performClick();
        TestSignIn.waitFor(addTag::isFinishing);

        // A fresh add screen from the same Intent, because the first one finished after adding.
        final AddTagActivity again = openAddTag(intent);
        ((EditText) again.findViewById(R.id.add_flag_edt)).setText("钢琴");
        again.findViewById(R.id.add_tag_btn_add).performClick();
        // The repeated name gets the taken-name toast, since the first tag now exists.
        TestSignIn.waitFor(() -> "标签已存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
