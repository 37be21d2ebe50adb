/*
 * Holds a fan's level progress in plain public fields that the caller sets directly, with no
 * checks on their values.
 */
package com.pelnovan.android.database;

/**
 * A fan's level and experience points (the profile's "level" object: "cl", "clxp", "xp", "nl",
 * "nlxp"). A new one is level 0 with 0 XP, the next level 1 at 10 XP.
 */
public class LevelProgress {
    public int currentLevel = 0;
    public int currentLevelXp = 0;
    public int currentXp = 0;
    public int nextLevel = 1;
    public int nextLevelXp = 10;

    public LevelProgress() {
    }
}
