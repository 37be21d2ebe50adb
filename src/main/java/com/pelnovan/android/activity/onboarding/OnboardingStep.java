package com.pelnovan.android.activity.onboarding;

import com.pelnovan.walkingdead.R;

/**
 * Each constant holds resource ids for a background drawable, an icon drawable, a title string and
 * a body string. Welcome has no icon, so its id is 0. OnboardingActivity's step list leaves out
 * Play, and ordinal() still counts it.
 */
enum OnboardingStep {
    Welcome(R.drawable.onboarding_background_01, 0, R.string.onboarding_welcome_title, R.string.onboarding_welcome_subtitle),
    Collect(R.drawable.onboarding_background_02, R.drawable.icon_onboarding_collection, R.string.onboarding_collect_title, R.string.onboarding_collect_subtitle),
    Trade(R.drawable.onboarding_background_03, R.drawable.icon_onboarding_trade, R.string.onboarding_trade_title, R.string.onboarding_trade_subtitle),
    Play(R.drawable.onboarding_background_04, R.drawable.icon_onboarding_score, R.string.onboarding_play_title, R.string.onboarding_play_subtitle),
    Awards(R.drawable.onboarding_background_05, R.drawable.icon_onboarding_award, R.string.onboarding_win_title, R.string.onboarding_win_subtitle),
    Ready(R.drawable.onboarding_background_06, R.drawable.icon_onboarding_ready, R.string.onboarding_finished_title, R.string.onboarding_finished_subtitle);

    public int background;
    public int icon;
    public int title;
    public int body;

    OnboardingStep(int background, int icon, int title, int body) {
        this.background = background;
        this.icon = icon;
        this.title = title;
        this.body = body;
    }
}
