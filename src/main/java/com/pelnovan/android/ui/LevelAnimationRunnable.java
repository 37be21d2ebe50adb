package com.pelnovan.android.ui;

import com.pelnovan.android.util.UserSession;

/**
 * One animation tick: steps the XP, handles level crossings, then reschedules through
 * refreshViews.
 */
class LevelAnimationRunnable implements Runnable {
	final LevelProgressController controller;

	LevelAnimationRunnable(LevelProgressController controller) {
		this.controller = controller;
	}

	// Next progress update tick occurs inside refreshViews()
	@Override public void run() {
		// Determine direction of progress
		int direction = (controller.animatedProgress.currentXp < controller.targetProgress.currentXp
						|| controller.animatedProgress.currentLevel < controller.targetProgress.currentLevel) ? 1
						: -1;

		// Step the XP by a fixed fraction of the current level's range
		int potentialXp = (int) ((controller.animatedProgress.nextLevelXp - controller.animatedProgress.currentLevelXp)
						/ controller.xpStep * direction);
		// Spans under 50 truncate to 0, so the step falls back to 1 XP to make progress.
		controller.animatedProgress.currentXp += (potentialXp != 0) ? potentialXp : direction;

		// Check if we reached or passed a level boundary
		if ((direction > 0 && controller.animatedProgress.currentXp >= controller.animatedProgress.nextLevelXp)
						|| (direction < 0 && controller.animatedProgress.currentXp <= controller.animatedProgress.currentLevelXp)) {
			// Equal levels means there are no bounds to cross, so the animation jumps to the
			// target.
			if (controller.animatedProgress.currentLevel == controller.animatedProgress.nextLevel) {
				controller.animatedProgress.currentXp = controller.targetProgress.currentXp; // Finish progress update
																	// immediately
			} else {
				controller.applyLevelChange(direction);
			}
		} else if ((direction > 0 && controller.animatedProgress.currentXp >= controller.targetProgress.currentXp)
						|| (direction < 0 && controller.animatedProgress.currentXp <= controller.targetProgress.currentXp)) {
					// Stop at the target instead of overshooting it
					controller.animatedProgress.currentXp = controller.targetProgress.currentXp;
		}

		// Keep updating the session and redrawing the progress view
		UserSession.getInstance().setLevelProgress(controller.animatedProgress);
		controller.refreshViews();
	}
}
