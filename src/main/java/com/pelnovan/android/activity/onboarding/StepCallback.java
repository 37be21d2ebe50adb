/*
 * No-argument hook for step actions. BalloonShower is one implementation.
 */
package com.pelnovan.android.activity.onboarding;

interface StepCallback {
    void onCallback();
}
