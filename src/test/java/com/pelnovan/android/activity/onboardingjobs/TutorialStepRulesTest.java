/*
 * Tests OnboardingStep.accepts and the way OnboardingSequence dispatches events and advances,
 * without any screen. Steps are built through their non-public constructor. Listener and callback
 * types are loaded by name and implemented with dynamic proxies that record calls into a list, and
 * the order of those calls is what the sequence test asserts. A running Application is required
 * first, so startServer runs before any test.
 */
package com.pelnovan.android.activity.onboardingjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.pelnovan.android.activity.onboarding.OnboardingSequence;
import com.pelnovan.android.activity.onboarding.OnboardingStep;
import com.pelnovan.android.testsupport.StandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The rules the tutorials' steps rest on: what a step accepts, and which step follows which. */
@RunWith(RobolectricTestRunner.class)
public class TutorialStepRulesTest {

    @BeforeClass
    public static void startServer() {
        // the app's own Application starts and talks to the stand-in
        StandIn.start();
    }

    /**
     * Event type codes given to accepts and dispatch. The id-based types are all below TAP_VIEW,
     * which the loop below uses to choose an id or a view argument.
     */
    private static final int TAP_ID = 0, DOUBLE_TAP_ID = 1, SELECTED_TAP_ID = 2, SELECTED_DOUBLE_TAP_ID = 3,
            OTHER = 4, TAP_VIEW = 5, DOUBLE_TAP_VIEW = 6, DRAG_AWAY = 7, DRAG_TO = 8;

    @Test
    public void aStepAcceptsOnlyTheGesturesItAllowsOnItsOwnCardsAndViews() throws Exception {
        View card = new View(RuntimeEnvironment.getApplication());
        View other = new View(RuntimeEnvironment.getApplication());
        OnboardingStep step = step();
        // by default nothing but "other" actions (the back key) passes
        assertTrue(step.accepts(OTHER, null));
        for (int type : new int[] {TAP_ID, DOUBLE_TAP_ID, TAP_VIEW, DOUBLE_TAP_VIEW, DRAG_AWAY, DRAG_TO}) {
            // Id types get the id "p1" and view types get the card view; with nothing allowed,
            // none may pass.
            assertFalse(step.accepts(type, type < TAP_VIEW ? "p1" : card));
        }

        step.setAcceptedIds(new HashSet<>(Arrays.asList("p1")));
        step.setAcceptedViews(new HashSet<>(Arrays.asList(card)));
        step.setAllowTaps(true);
        step.setAllowOther(false);
        assertTrue(step.accepts(TAP_ID, "p1"));
        // Allowing taps also covers a tap on a selected id.
        assertTrue(step.accepts(SELECTED_TAP_ID, "p1"));
        assertTrue(step.accepts(TAP_VIEW, card));
        assertFalse(step.accepts(TAP_ID, "p2"));
        assertFalse(step.accepts(TAP_VIEW, other));
        // Taps alone do not allow double taps, selected or not.
        assertFalse(step.accepts(DOUBLE_TAP_ID, "p1"));
        assertFalse(step.accepts(SELECTED_DOUBLE_TAP_ID, "p1"));
        assertFalse(step.accepts(DRAG_AWAY, card));
        // After setAllowOther(false) even the back key is refused.
        assertFalse(step.accepts(OTHER, null));

        step.setAllowDoubleTaps(true);
        step.setAllowDrags(true);
        assertTrue(step.accepts(SELECTED_DOUBLE_TAP_ID, "p1"));
        assertTrue(step.accepts(DOUBLE_TAP_VIEW, card));
        assertTrue(step.accepts(DRAG_AWAY, card));
        assertTrue(step.accepts(DRAG_TO, card));
        // Drags are allowed now, but only onto a view in the accepted set.
        assertFalse(step.accepts(DRAG_TO, other));
    }

    @Test
    public void theSequenceMovesOnOnlyWhenAStepIsDoneAndThenAcceptsEverything() throws Exception {
        final List<String> calls = new ArrayList<>();
        OnboardingSequence sequence = new OnboardingSequence();
        final OnboardingStep first = step();
        first.setAllowOther(false);
        first.setAllowTaps(true);
        first.setAcceptedIds(new HashSet<>(Arrays.asList("p1")));
        // the step is done on the second tap only
        hook(first, "setListener", "StepEventListener", args -> {
            calls.add("event " + args[0] + " " + args[1]);
            first.state++;
            first.completed = first.state == 2;
        });
        hook(first, "setEnterCallback", "StepCallback", args -> calls.add("first done"));
        hook(first, "setExitCallback", "StepCallback", args -> calls.add("first begins"));
        OnboardingStep second = step();
        second.setAllowOther(false);
        hook(second, "setEnterCallback", "StepCallback", args -> calls.add("second done"));
        hook(second, "setExitCallback", "StepCallback", args -> calls.add("second begins"));
        sequence.addStep(first);
        sequence.addStep(second);

        assertTrue(sequence.acceptsEvent(TAP_ID, "p1"));
        assertFalse(sequence.acceptsEvent(OTHER, null));
        sequence.dispatchEvent(TAP_ID, "p1");
        // After one tap the first step is still current and still accepts.
        assertTrue(sequence.acceptsEvent(TAP_ID, "p1"));
        sequence.dispatchEvent(TAP_ID, "p1");
        // the finished step's enter callback runs, then the next step's exit callback
        assertEquals(Arrays.asList("event 0 p1", "event 0 p1", "first done", "second begins"), calls);
        // The second step has no taps and no ids, so it refuses both events.
        assertFalse(sequence.acceptsEvent(TAP_ID, "p1"));
        assertFalse(sequence.acceptsEvent(OTHER, null));

        // a step without a listener ignores events; only advance() moves past it
        sequence.dispatchEvent(OTHER, null);
        // The event changed nothing, so the second step is still current.
        assertFalse(sequence.acceptsEvent(OTHER, null));
        sequence.advance();
        assertEquals("second done", calls.get(calls.size() - 1));
        // past the last step every gesture passes again, and further events or advances do nothing
        assertTrue(sequence.acceptsEvent(DOUBLE_TAP_ID, "p9"));
        assertTrue(sequence.acceptsEvent(OTHER, null));
        sequence.dispatchEvent(TAP_ID, "p1");
        sequence.advance();
        // Four calls from the first step plus "second done"; the later dispatch and advance added
        // nothing.
        assertEquals(5, calls.size());
    }

    /** A step as the tutorials make one (its constructor is the package's own). */
    private static OnboardingStep step() throws Exception {
        // The constructor is not public, so it is made accessible before use.
        Constructor<OnboardingStep> constructor = OnboardingStep.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    private interface Hook {
        void run(Object[] args);
    }

    /** Gives the step a listener or callback of the package's own interface type. */
    private static void hook(OnboardingStep step, String setter, String type, Hook hook) throws Exception {
        // Loaded through the step's own class loader, so the proxy's interface is the same class
        // the setter declares.
        Class<?> face = Class.forName("com.pelnovan.android.activity.onboarding." + type, true, OnboardingStep.class.getClassLoader());
        // Every interface method passes its arguments to the hook and returns null, which only
        // suits void methods.
        Object proxy = Proxy.newProxyInstance(face.getClassLoader(), new Class<?>[] {face}, (p, m, args) -> {
            hook.run(args);
            return null;
        });
        // getMethod finds only public setters, matched by name and by the interface type.
        step.getClass().getMethod(setter, face).invoke(step, proxy);
    }
}
