/*
 * Checks the premium screen: plan buttons swap selected and unselected backgrounds, subscribing
 * with no billing store leaves the user unpaid, continue and back either start home or only close
 * depending on the "fromMain" extra, and the feature strip starts scrolling on its own. The open
 * helper builds the screen with or without that extra, and the setup step ties frame callbacks to
 * the clock so the strip's timing can be measured.
 */
package com.zi.spiral.collage.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zi.spiral.collage.photoeditor.activities.MainScreen;
import com.zi.spiral.collage.photoeditor.activities.PremiumActivity;
import com.zi.spiral.collage.photoeditor.helper.SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PremiumActivityTest {

    /**
     * Runs before each test, before any screen is built.
     */
    @Before
    public void framesFollowTheClock() {
        // the feature strip scrolls forever; frames must wait for the clock
        ShadowChoreographer.setPostFrameCallbackDelay(16);
    }

    private PremiumActivity open(boolean fromMain) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PremiumActivity.class);
        // The extra is added only for true, so false means absent rather than false.
        if (fromMain) intent.putExtra("fromMain", true);
        return Robolectric.buildActivity(PremiumActivity.class, intent).setup().get();
    }

    private int background(View view) {
        // Returns the drawable resource id the background was inflated from, letting tests compare
        // it with R.drawable ids.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void planButtonsHighlightTheChosenPlan() {
        PremiumActivity premium = open(false);
        View month = premium.findViewById(R.id.tvOneMonth);
        View six = premium.findViewById(R.id.tvSixMonth);
        View year = premium.findViewById(R.id.tvYear);
        // The six-month plan starts selected; choosing another plan must give it the selected
        // background and the other two the unselected one.
        assertEquals(R.drawable.selected, background(six));
        year.performClick();
        assertEquals(R.drawable.selected, background(year));
        assertEquals(R.drawable.unselected, background(six));
        assertEquals(R.drawable.unselected, background(month));
        month.performClick();
        assertEquals(R.drawable.selected, background(month));
        assertEquals(R.drawable.unselected, background(year));
    }

    @Test
    public void subscribeWithoutStoreLeavesUserUnpaid() {
        PremiumActivity premium = open(false);
        premium.findViewById(R.id.tvYear).performClick();
        premium.findViewById(R.id.btnSubscribe).performClick();
        // A second of clock time lets any posted purchase work run; afterwards SharedPrefs must
        // still report not premium and no screen may have started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(new SharedPrefs(premium).isPremium());
        assertNull(shadowOf(premium).getNextStartedActivity());
    }

    @Test
    public void continueAndBackOpenHome() {
        PremiumActivity premium = open(false);
        premium.findViewById(R.id.continueAds).performClick();
        assertEquals(MainScreen.class.getName(), shadowOf(premium).getNextStartedActivity().getComponent().getClassName());
        assertTrue(premium.isFinishing());

        PremiumActivity again = open(false);
        again.findViewById(R.id.ivBack).performClick();
        assertEquals(MainScreen.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fromHomeItOnlyCloses() {
        // With "fromMain" the continue button must start nothing, only finish, since home is
        // already beneath it.
        PremiumActivity premium = open(true);
        premium.findViewById(R.id.continueAds).performClick();
        assertNull(shadowOf(premium).getNextStartedActivity());
        assertTrue(premium.isFinishing());
    }

    @Test
    public void featureStripScrollsByItself() {
        PremiumActivity premium = open(false);
        RecyclerView strip = premium.findViewById(R.id.premiumrecycler);
        assertEquals(9, strip.getAdapter().getItemCount());
        // At 1.5 s the strip is still idle; by 2.1 s in total it must be settling, so the
        // automatic scroll starts somewhere between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(RecyclerView.SCROLL_STATE_IDLE, strip.getScrollState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(RecyclerView.SCROLL_STATE_SETTLING, strip.getScrollState());
    }
}
