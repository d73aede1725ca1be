/*
 * Tests the use-guide overlay: AddTargetActivity opens it once and records it as shown, and the
 * plan-list guide reports itself to the server for the signed-in account. Each tap on the guide
 * image is followed by an idle of the main looper.
 */
package com.solmenix.plan.module.guide;

import android.content.Intent;
import android.os.Looper;

import com.solmenix.plan.R;
import com.solmenix.plan.TestSignIn;
import com.solmenix.plan.module.addtarget.AddTargetActivity;
import com.solmenix.plan.module.login.bean.AccountDto;
import com.solmenix.plan.util.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collection;

import stubserver.PlanServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UseGuideActivityTest {

    private AccountDto account;

    @Before
    public void signIn() throws Exception {
        account = TestSignIn.newAccountWithBaby();
    }

    /** Taps the guide picture; the idle lets ButterKnife's click debouncer take the next tap. */
    private static void tap(UseGuideActivity guide) {
        guide.findViewById(R.id.use_guide_imgv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addTargetShowsItsGuideOnce() throws Exception {
        // Clears the shown flag, so the add-target screen treats its guide as unseen.
        PreferenceUtil.addPrefer("guide_targetAdd", false);
        AddTargetActivity add = Robolectric.buildActivity(AddTargetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddTargetActivity.class)).setup().get();
        Intent intent = shadowOf(add).getNextStartedActivity();
        assertEquals(UseGuideActivity.class.getName(), intent.getComponent().getClassName());
        // The add-target guide has six pictures.
        assertEquals(6, intent.getIntArrayExtra("resArr").length);

        UseGuideActivity guide = Robolectric.buildActivity(UseGuideActivity.class, intent).setup().get();
        // Six taps leave the guide open and the seventh closes it: one tap per picture, then one
        // more.
        for (int i = 0; i < 6; i++) {
            tap(guide);
        }
        assertFalse(guide.isFinishing());
        tap(guide);
        assertTrue(guide.isFinishing());
        // Closing sets the guide_targetAdd flag to true.
        assertTrue(PreferenceUtil.getBoolean("guide_targetAdd"));

        AddTargetActivity again = Robolectric.buildActivity(AddTargetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddTargetActivity.class)).setup().get();
        // With the flag set, a new add-target screen starts nothing.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void planListGuideReportsNoviceGuidance() throws Exception {
        // as MainActivity opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UseGuideActivity.class);
        intent.putExtra("cacheName", "guide_planList");
        intent.putExtra("resArr", new int[]{R.drawable.bg_guide_planlist_1, R.drawable.bg_guide_planlist_2,
                R.drawable.bg_guide_planlist_3});
        // Type 0 is the value looked for afterwards in the account's _noviceGuidance.
        intent.putExtra("guideType", 0);
        final UseGuideActivity guide = Robolectric.buildActivity(UseGuideActivity.class, intent).setup().get();
        // Three pictures, so four taps end the guide, as with 6 + 1 above.
        for (int i = 0; i < 4; i++) {
            tap(guide);
        }
        TestSignIn.waitFor(guide::isFinishing);
        // Reads the server's stored account by its token; its _noviceGuidance collection must hold
        // guide type 0.
        Collection<?> reported = (Collection<?>) PlanServer.get().find("accounts", "UserToken", account.getUserToken())
                .get("_noviceGuidance");
        assertTrue(reported.contains(0));
    }
}
