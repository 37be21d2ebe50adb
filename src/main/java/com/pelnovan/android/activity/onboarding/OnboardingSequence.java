package com.pelnovan.android.activity.onboarding;

import android.content.Context;

import com.pelnovan.android.onboarding.OnboardStepTask;

import java.util.ArrayList;

/**
 * A sequence consists of a list of steps the user must take. Events are
 * passed to the listener of the current step; once the step is marked
 * complete, the sequence advances to the next step and runs the step
 * callbacks.
 * <p/>
 * Each step defines which events it accepts, so callers can check an
 * event with acceptsEvent() before acting on it.
 */
public class OnboardingSequence {

    private ArrayList<OnboardingStep> steps = new ArrayList<OnboardingStep>();
    private int index = 0;

    public OnboardingSequence() {
    }

    /**
     * Add a step to the sequence.
     */
    public void addStep(OnboardingStep step) {
        steps.add(step);
    }

    /**
     * Broadcast events to the listener of the current step. If the listener
     * marks the step complete, the sequence advances.
     * <p/>
     * For views, the passed param will be the view. For IDs, the passed param
     * will be the player ID.
     * <p/>
     * Events:
     * <p/>
     * 0: Tap by player ID
     * 1: Double tap by player ID
     * 2: Selected tap by player ID
     * 3: Selected double tap by player ID
     * 4: Other action
     * 5: Tap by view
     * 6: Double tap by view
     * 7: Drag away by view
     * 8: Drag to by view
     */
    public void dispatchEvent(int type, Object data) {
        // Events after the last step, or with no steps, are ignored.
        if (!(steps == null || index < 0 || index >= steps.size())) {
            OnboardingStep step = steps.get(index);

            // See if this events affects the current step
            step.dispatch(type, data);
            // Only a listener that sets completed moves the sequence on.
            if (step.completed)
                advance();
        }
    }

    /**
     * Advance to the next step.
     */
    public void advance() {
        if (!(steps == null || index < 0 || index >= steps.size())) {

            // The finishing step runs its enter callback, and the next step then runs its exit
            // callback; callers set up callbacks with this order in mind.
            OnboardingStep step = steps.get(index);
            step.runEnterCallback();

            // Advance
            index++;

            // Call the next step, if available
            if (index < steps.size()) {
                step = steps.get(index);
                step.runExitCallback();
            }
        }
    }

    public boolean acceptsEvent(int type, Object data) {
        // Once all steps are done every event is accepted, so gestures work normally again.
        if (steps == null || index >= steps.size())
            return true;
        else {
            OnboardingStep step = steps.get(index);
            return step.accepts(type, data);
        }
    }

    /**
     * Each request method sends one onboarding stage to the server on a background task.
     */
    public static void requestCardsData(Context context) {
        OnboardingDataRequest runnable = new OnboardingDataRequest(context, OnboardStepTask.boughtPackStep);
        runnable.execute();
    }

    public static void requestTradeData(Context context) {
        new OnboardingDataRequest(context, OnboardStepTask.madeTradeStep).execute();
    }

    public static void requestPackData(Context context) {
        new OnboardingDataRequest(context, OnboardStepTask.startedCardsStep).execute();
    }

    public static void requestSyncData(Context context) {
        new OnboardingDataRequest(context, OnboardStepTask.openedAwardStep).execute();
    }

    public static void requestFinishData(Context context) {
        new OnboardingDataRequest(context, OnboardStepTask.completeStep).execute();
    }
}
