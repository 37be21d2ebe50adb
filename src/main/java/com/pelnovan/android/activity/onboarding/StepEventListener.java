package com.pelnovan.android.activity.onboarding;

/**
 * Receives a tutorial event code along with its player ID or view parameter.
 */
interface StepEventListener {
    void onStepEvent(int event, Object param);
}
