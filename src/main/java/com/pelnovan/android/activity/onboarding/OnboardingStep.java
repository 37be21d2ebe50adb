/*
 * Describes one tutorial step as an input gate with optional hooks. accepts decides whether an
 * event of a numeric type may pass, based on per-kind switches and on the sets of accepted player
 * ids and views. dispatch forwards an event to the listener, and the enter and exit callbacks run
 * when asked. Each hook is skipped while unset.
 */
package com.pelnovan.android.activity.onboarding;

import android.view.View;

import java.util.HashSet;

public class OnboardingStep {

    private StepEventListener listener = null;
    private StepCallback enterCallback = null;
    private StepCallback exitCallback = null;

    public int state = 0;

    //
    // Taps, double taps and drags are
    // blocked by default.
    //
    public boolean completed = false;
    /**
     * The setters store the passed set itself, so later changes to that set change what this step
     * accepts.
     */
    private HashSet<String> acceptedIds = new HashSet<String>();
    private HashSet<View> acceptedViews = new HashSet<View>();
    private boolean allowTaps = false;
    private boolean allowDoubleTaps = false;
    private boolean allowDrags = false;
    /**
     * Events of type 4 pass by default.
     */
    private boolean allowOther = true;

    OnboardingStep() {
    }

    public void setListener(StepEventListener listener) {
        this.listener = listener;
    }

    public void setExitCallback(StepCallback exitCallback) {
        this.exitCallback = exitCallback;
    }

    public void setEnterCallback(StepCallback enterCallback) {
        this.enterCallback = enterCallback;
    }

    public void setAcceptedIds(HashSet<String> acceptedIds) {
        this.acceptedIds = acceptedIds;
    }

    public void setAcceptedViews(HashSet<View> acceptedViews) {
        this.acceptedViews = acceptedViews;
    }

    public void setAllowTaps(boolean allowTaps) {
        this.allowTaps = allowTaps;
    }

    public void setAllowDoubleTaps(boolean allowDoubleTaps) {
        this.allowDoubleTaps = allowDoubleTaps;
    }

    public void setAllowDrags(boolean allowDrags) {
        this.allowDrags = allowDrags;
    }

    public void setAllowOther(boolean allowOther) {
        this.allowOther = allowOther;
    }

    /**
     * Types 0 to 3 check player ids and types 5 to 8 check views, type 4 uses allowOther, and any
     * type outside 0 to 8 is accepted. Example: with taps allowed and ids {"p1"}, accepts(0, "p1")
     * is true, but accepts(1, "p1") is false while double taps stay blocked.
     */
    public boolean accepts(int type, Object data) {
        boolean allow = true;
        switch (type) {
            case 0: // Tap by player ID
                allow = allowTaps && acceptedIds.contains(data);
                break;
            case 1: // Double tap by player ID
                allow = allowDoubleTaps && acceptedIds.contains(data);
                break;
            case 2: // Selected tap by player ID
                allow = allowTaps && acceptedIds.contains(data);
                break;
            case 3: // Selected double tap by player ID
                allow = allowDoubleTaps && acceptedIds.contains(data);
                break;
            case 4: // Other
                allow = allowOther;
                break;
            case 5: // Tap by view
                allow = allowTaps && acceptedViews.contains(data);
                break;
            case 6: // Double tap by view
                allow = allowDoubleTaps && acceptedViews.contains(data);
                break;
            case 7: // Drag away by view
                allow = allowDrags && acceptedViews.contains(data);
                break;
            case 8: // Drag to by view
                allow = allowDrags && acceptedViews.contains(data);
                break;
        }
        return allow;
    }

    /**
     * Does nothing when no listener is set, and does not consult accepts itself.
     */
    public void dispatch(int type, Object data) {
        if (listener != null)
            listener.onStepEvent(type, data);
    }

    public void runEnterCallback() {
        if (enterCallback != null)
            enterCallback.onCallback();
    }

    public void runExitCallback() {
        if (exitCallback != null)
            exitCallback.onCallback();
    }
}
