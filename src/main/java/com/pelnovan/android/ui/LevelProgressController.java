/*
 * Animates a level progress widget from a shown state, animatedProgress, toward a goal,
 * targetProgress. refreshViews paints the shown state and, while it differs from the goal, reposts
 * animationTick on the container every animationDelayMs; each tick (LevelAnimationRunnable) moves
 * the XP and, at a level edge, calls applyLevelChange, which announces the level and moves the
 * shown level bounds one step. The loop stops once the shown XP and level both equal the goal's.
 */
package com.pelnovan.android.ui;

import android.media.RingtoneManager;
import android.net.Uri;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnovan.android.PelnovanApplication;
import com.pelnovan.android.database.LevelProgress;
import com.pelnovan.android.util.AnimationHelper;
import com.pelnovan.android.util.SoundPlayer;
import com.pelnovan.android.util.ToastHelper;
import com.pelnovan.walkingdead.R;

import java.text.NumberFormat;

/**
 * Controller for all pieces of the "level_progress_style_2.xml" layout
 */
public class LevelProgressController {
	final long animationDelayMs = 50;
	/**
	 * Each tick moves XP by the current level's XP span divided by this, so about 50 ticks per
	 * level, and at least 1 XP per tick.
	 */
	final float xpStep = 50;
	final NumberFormat percentFormat = NumberFormat.getIntegerInstance();
	Runnable animationTick = new LevelAnimationRunnable(this);
	LevelProgress animatedProgress = new LevelProgress();
	LevelProgress targetProgress = new LevelProgress();
	Uri notificationSound;
	RelativeLayout container = null;
	TextView currentLevelText;
	TextView nextLevelText;
	TextView currentXpText;
	TextView percentText;
	LevelProgressBar progressBar;

	public LevelProgressController(RelativeLayout container) {
		notificationSound = RingtoneManager.getDefaultUri(2); // RingtoneManager.TYPE_NOTIFICATION

		// Validate the level_progress_style_2.xml
		String resourceTag = PelnovanApplication.appContext.getResources()
				.getString(R.string.tag_level_progress_container_style2);
		// Only a container tagged with the style-2 resource string is accepted; null or any other
		// tag throws before any view is looked up.
		if (container == null || !resourceTag.equals(container.getTag())) {
			throw new RuntimeException(
					"Level progress container must be level_progress_style_2.xml");
		}
		this.container = container;

		// Get elements of container
		currentLevelText = (TextView) container
				.findViewById(R.id.current_level_text);
		nextLevelText = (TextView) container
				.findViewById(R.id.next_level_text);
		currentXpText = (TextView) container
				.findViewById(R.id.current_xp_text);
		percentText = (TextView) container
				.findViewById(R.id.percent_complete_text);
		progressBar = (LevelProgressBar) container
				.findViewById(R.id.level_progress_bar);

		// Initial progress values
		progressBar.setPercent(computePercent());
		percentText.setTranslationX(progressBar
				.getDpsFromLeftEdgeToArrowTip());
	}

	final void refreshViews() {
		float percent = computePercent();
		progressBar.setPercent(percent);
		currentLevelText.setText(Integer.toString(animatedProgress.currentLevel));
		nextLevelText.setText(Integer.toString(animatedProgress.nextLevel));
		currentXpText.setText(String.format("%d/%d XP",
				animatedProgress.currentXp, animatedProgress.nextLevelXp));
		// The label truncates: 0.456 shows as "45%".
		percentText.setText(Integer.toString((int) (percent * 100F)).concat("%"));
		// Centres the label under the bar's arrow tip: bar left plus tip offset, minus half the
		// label's width.
		percentText.setTranslationX(progressBar.getLeft()
				+ progressBar.getDpsFromLeftEdgeToArrowTip()
				- percentText.getWidth() / 2);

		// Recheck for a new target every animation tick
		if (targetProgress.currentXp != animatedProgress.currentXp
				|| targetProgress.currentLevel != animatedProgress.currentLevel) {
			// Removing first keeps at most one tick queued, even when refreshViews is called while
			// a tick is pending.
			container.removeCallbacks(animationTick);
			container.postDelayed(animationTick, animationDelayMs);
		}
	}

	/**
	 * At or below the level's start XP the result is 0, or 1 when nextLevel equals currentLevel;
	 * at or above nextLevelXp it is 1. Example: span 100 to 300 with 150 XP gives 50 / 200 = 0.25.
	 */
	private float computePercent() {
		float percent = 1F;
		if (animatedProgress.currentXp <= animatedProgress.currentLevelXp) {
			if(animatedProgress.nextLevel != animatedProgress.currentLevel) {
				percent = 0F;
			}
		} else if (animatedProgress.currentXp < animatedProgress.nextLevelXp) {
			percent = (float) (animatedProgress.currentXp - animatedProgress.currentLevelXp)
					/ (animatedProgress.nextLevelXp - animatedProgress.currentLevelXp);
		}
		return percent;
	}

	/**
	 * Takes the tick's direction, +1 or -1. Either way it adopts the target's bounds once the
	 * target level is reached, or steps one level and estimates the new boundary.
	 */
	final void applyLevelChange(int direction) {
		// Tell the user about the new level
		ToastHelper
				.showToast(String.format(PelnovanApplication.getContext().getString(R.string.user_level_toast),
								targetProgress.currentLevel), 1);
		SoundPlayer.getInstance().playUri(notificationSound);

		if (direction > 0) {
			int levelsDiff = targetProgress.currentLevel - animatedProgress.nextLevel;
			if (levelsDiff <= 0) { // Take over the target's level bounds
				animatedProgress.currentLevel = targetProgress.currentLevel;
				animatedProgress.currentLevelXp = targetProgress.currentLevelXp;
				animatedProgress.nextLevel = targetProgress.nextLevel;
				animatedProgress.nextLevelXp = targetProgress.nextLevelXp;
				if (animatedProgress.currentXp > targetProgress.currentXp) {
					// Clamp the XP count to the target
					animatedProgress.currentXp = targetProgress.currentXp;
				}
			} else {
				// Let triangular number T(n) = n + (n-1) + ... + 2 + 1 = (n + n^2) / 2
				// The next level's XP grows by the remaining gap divided by T(levelsDiff)
				int triangularNumber = (levelsDiff + levelsDiff*levelsDiff)/2;
				animatedProgress.currentLevel = animatedProgress.nextLevel;
				animatedProgress.currentLevelXp = animatedProgress.nextLevelXp;
				animatedProgress.nextLevel++;
				// Example: nextLevel 3 at 300 XP, target level 5 starting at 900 XP: levelsDiff 2,
				// T(2) 3, so level 3 now spans 300 to 300 + 600 / 3 = 500.
				animatedProgress.nextLevelXp += (targetProgress.currentLevelXp - animatedProgress.nextLevelXp) / triangularNumber;
			}

			AnimationHelper.levelUp(PelnovanApplication.appContext, container);
		} else {
			int levelsDiff = animatedProgress.currentLevel - targetProgress.nextLevel;
			if (levelsDiff <= 0) { // Take over the target's level bounds
				animatedProgress.currentLevel = targetProgress.currentLevel;
				animatedProgress.currentLevelXp = targetProgress.currentLevelXp;
				animatedProgress.nextLevel = targetProgress.nextLevel;
				animatedProgress.nextLevelXp = targetProgress.nextLevelXp;
				if (animatedProgress.currentXp < targetProgress.currentXp) {
					// Clamp the XP count to the target
					animatedProgress.currentXp = targetProgress.currentXp;
				}
			} else {
				// When nextLevel already equals currentLevel it is left as it is.
				if (animatedProgress.nextLevel > animatedProgress.currentLevel) {
					animatedProgress.nextLevel--;
				}
				animatedProgress.nextLevelXp = animatedProgress.currentLevelXp;
				animatedProgress.currentLevel--;
				// The gap down to the target's nextLevelXp is split evenly: at level 5 from 1000
				// XP, with target nextLevel 3 at 400 XP, levelsDiff 2 gives level 4 spanning 700
				// to 1000.
				animatedProgress.currentLevelXp -= (animatedProgress.currentLevelXp - targetProgress.nextLevelXp) / levelsDiff;
			}
		}
	}

	public void setContainerVisibility(int visibility) {
		container.setVisibility(visibility);
	}
}
