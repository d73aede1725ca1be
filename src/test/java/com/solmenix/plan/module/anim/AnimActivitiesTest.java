/*
 * Robolectric tests that the animation screens play and close. They cover prize presents chosen by
 * file name and sound, a star animation that returns a result to its starter, and screens started
 * with no extras. Time moves on the paused main looper through idleFor, so animations and delayed
 * finishes run without real waiting.
 */
package com.solmenix.plan.module.anim;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.solmenix.plan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnimActivitiesTest {

    private static void idle(long millis) {
        // Advances the main looper's clock by millis, running every task that comes due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void prizeAnimationsPlayAndClose() {
        // HasExChangeAwardFragment.useAwardSuccess: the prize's present_<img>.svga with the heart sound
        Intent common = new Intent(RuntimeEnvironment.getApplication(), CommonSvgaActivity.class);
        // The file name is built the way the prize code builds it: "present_", then the image,
        // then ".svga".
        common.putExtra("svgaName", "present_" + "exchange_1" + ".svga");
        common.putExtra("soundId", R.raw.heart);
        Activity commonSvga = Robolectric.buildActivity(CommonSvgaActivity.class, common).setup().get();
        // ExChangeableAwardFragment.exchangeAwardSuccess: a plain intent, a random present_exchange_N.svga
        Activity presentSvga = Robolectric.buildActivity(PresentSvgaActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PresentSvgaActivity.class)).setup().get();
        // 100 ms of looper time is enough for both screens to finish.
        idle(100);
        assertTrue(commonSvga.isFinishing());
        assertTrue(presentSvga.isFinishing());
    }

    @Test
    public void missingPrizeAnimationStaysWithError() {
        Intent common = new Intent(RuntimeEnvironment.getApplication(), CommonSvgaActivity.class);
        // No animation matches this name, so the screen shows its parse error and stays open.
        common.putExtra("svgaName", "present_nothing.svga");
        common.putExtra("soundId", R.raw.heart);
        Activity commonSvga = Robolectric.buildActivity(CommonSvgaActivity.class, common).setup().get();
        idle(100);
        assertEquals("parse error!", ShadowToast.getTextOfLatestToast());
        assertFalse(commonSvga.isFinishing());
    }

    @Test
    public void starAnimationReturnsToItsStarter() {
        // PlanDetailActivity.finishPlanSuccess: startActivityForResult(intent, ReqCode_SVGA = 100)
        Activity planDetail = Robolectric.buildActivity(Activity.class).setup().get();
        // A plain Activity starts the star screen for a result with request code 100, so the
        // result code can be read afterwards.
        planDetail.startActivityForResult(new Intent(planDetail, StarSvgaActivity.class), 100);
        Intent started = shadowOf(planDetail).getNextStartedActivityForResult().intent;
        assertEquals(StarSvgaActivity.class.getName(), started.getComponent().getClassName());

        Activity star = Robolectric.buildActivity(StarSvgaActivity.class, started).setup().get();
        idle(100);
        assertTrue(star.isFinishing());
        // Finishing the star screen reports RESULT_OK to its starter.
        assertEquals(Activity.RESULT_OK, shadowOf(star).getResultCode());
    }

    @Test
    public void systemStartedAnimationsPlayAndClose() {
        Activity rocket = Robolectric.buildActivity(RocketActivity.class).setup().get();
        Robolectric.buildActivity(AnimateActivity6.class).setup();
        PeriscopeActivity periscope = Robolectric.buildActivity(PeriscopeActivity.class).setup().get();
        // another one is left before its hearts are done
        Robolectric.buildActivity(PeriscopeActivity.class).setup().pause().stop().destroy();
        // Steps one task at a time until the screen's time field is non-zero, so the first heart
        // is counted before more are added.
        while (periscope.time == 0) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals("the first heart floats", 1, periscope.periscopeLayout.getChildCount());
        // Ten seconds of looper time lets every animation started here end.
        idle(10000);
        assertTrue(rocket.isFinishing());
        assertTrue(periscope.isFinishing());
        assertEquals("every heart is gone at the top", 0, periscope.periscopeLayout.getChildCount());
        // AnimateActivity6 is a demo screen: it announces the end of the rose and stays
        assertEquals("结束了", ShadowToast.getTextOfLatestToast());
    }
}
