/*
 * Re-exports the generated R.styleable attribute arrays under one class, one constant per custom
 * view, so views can pass them to obtainStyledAttributes.
 */
package com.pelnovan.android;

import com.pelnovan.walkingdead.R;

/**
 * The attribute arrays the custom views read with obtainStyledAttributes, from the
 * declare-styleable entries in res/values/attrs_blocks.xml. The views read the values by index,
 * in the order the attributes are declared there.
 */
public final class AttrStyleables {

	/**
	 * Each constant holds the same array reference as its R entry, so the generated R.styleable
	 * index constants for that view still line up with it.
	 */
	public static final int[] BarStatView = R.styleable.BarStatView;
	public static final int[] StatPointerView = R.styleable.StatPointerView;
	public static final int[] ImageSwitch = R.styleable.ImageSwitch;
	public static final int[] ShearedRectangle = R.styleable.ShearedRectangle;
	public static final int[] RobotoTextView = R.styleable.RobotoTextView;
	public static final int[] AutofitTextView = R.styleable.AutofitTextView;
	public static final int[] CircleImageView = R.styleable.CircleImageView;
	public static final int[] HeatIndexView = R.styleable.HeatIndexView;
	public static final int[] StarsCollection = R.styleable.StarsCollection;
	public static final int[] LevelProgressBar = R.styleable.LevelProgressBar;
	public static final int[] CirclePageIndicator = R.styleable.CirclePageIndicator;

	/**
	 * Private, so this holder of constants is never instantiated.
	 */
	private AttrStyleables() {
	}
}
