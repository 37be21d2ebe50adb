/*
 * Unit tests of CardFlipper and CardFlipGroup on a plain Activity, with the plain Application so
 * that the app's own startup is not run. Each test starts from a flipper with two child views,
 * showing the front. assertShowing checks that the flipper's flags and the children's visibility
 * agree.
 */
package com.pelnovan.android.activity.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.pelnovan.android.PelnovanApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * A card shows one face at a time; a flip turns it over at once or animated, and a group flips
 * its cards together.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CardFlipperTest {

    private Activity activity;
    private CardFlipper flipper;
    private View front;
    private View back;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The group plays its flip sound through the session's sound setting.
        PelnovanApplication.appContext = activity.getApplicationContext();
        // The first child added is the front face and the second the back.
        flipper = new CardFlipper(activity);
        front = new View(activity);
        back = new View(activity);
        flipper.addView(front);
        flipper.addView(back);
        flipper.setShowingFront(true);
    }


    /**
     * isFlipped must always be the opposite of isShowingFront, and the hidden face is INVISIBLE
     * rather than GONE.
     */
    private void assertShowing(boolean frontUp) {
        assertEquals(frontUp, flipper.isShowingFront());
        assertEquals(!frontUp, flipper.isFlipped());
        assertEquals(frontUp ? View.VISIBLE : View.INVISIBLE, front.getVisibility());
        assertEquals(frontUp ? View.INVISIBLE : View.VISIBLE, back.getVisibility());
    }

    @Test
    public void flipTurnsTheCardAtOnce() {
        assertShowing(true);
        flipper.flip();
        assertShowing(false);
        // setFlipped(false) brings back the front face without any animation.
        flipper.setFlipped(false);
        assertShowing(true);
    }

    @Test
    public void animatedFlipEndsOnTheOtherFaceAndTellsTheListener() {
        final int[] done = new int[1];
        flipper.setListener(new Callback() {
            @Override
            public void onAccept() {
            }

            @Override
            public void onDismiss() {
                done[0]++;
            }
        });

        // showBack starts an animation, which stays in progress until a second of looper time has
        // passed; onDismiss is then called once.
        flipper.showBack();
        assertTrue(flipper.isFlipping());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(flipper.isFlipping());
        assertShowing(false);
        assertEquals(1, done[0]);

        // Already showing the back: nothing to do.
        flipper.showBack();
        assertFalse(flipper.isFlipping());
        assertEquals(1, done[0]);
    }

    @Test
    public void groupFlipsOnlyCardsInStepWithIt() {
        // This second card starts already showing its back.
        CardFlipper other = new CardFlipper(activity);
        other.addView(new View(activity));
        other.addView(new View(activity));
        other.setShowingFront(false);

        CardFlipGroup group = new CardFlipGroup();
        group.addFlipper(flipper);
        group.addFlipper(other);
        // After flipAll(false) the group and both cards show their backs; the second card was
        // already there.
        group.flipAll(false);

        assertFalse(group.isShowingFront());
        assertShowing(false);
        assertFalse(other.isShowingFront());
    }
}
