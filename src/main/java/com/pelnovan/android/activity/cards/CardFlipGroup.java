package com.pelnovan.android.activity.cards;

import com.pelnovan.android.util.SoundPlayer;

import java.util.ArrayList;

public class CardFlipGroup {

	private ArrayList<CardFlipper> flippers;
	private boolean showingFront;

	public CardFlipGroup() {
		showingFront = true;
		flippers = new ArrayList<CardFlipper>();
	}

	/**
	 * If any flipper is still animating, nothing flips and showingFront is left unchanged. Only
	 * flippers matching the group's face are flipped, so out-of-step cards are brought back in
	 * line.
	 */
	public void flipAll(boolean animated) {

		boolean first = true;
		for (CardFlipper cf : flippers) {

			//can't start a flip animation while another one is running
			if (cf.isAnimated()) {
				return;
			}

			//just play a sound for the first one
			if (first) {
				SoundPlayer.getInstance().playAsset("card-flip-all-home.wav");
				first = false;
			}
		}

		for (CardFlipper cf : flippers) {

			if (cf.isShowingFront() == showingFront) {

				if (animated) {
					cf.flipAnimated();
				} else {
					cf.flip();
				}
			}
		}

		showingFront = !showingFront;

	}

	/**
	 * Flips the group the way a fling went, animated: leftward when left is true, rightward
	 * otherwise. As in flipAll, nothing flips while a flipper is still animating, and only
	 * flippers matching the group's face are flipped.
	 */
	public void flip(boolean left) {

		for (CardFlipper cf : flippers) {
			if (cf.isAnimated()) {
				return;
			}
		}

		if (!flippers.isEmpty()) {
			SoundPlayer.getInstance().playAsset("card-flip-all-home.wav");
		}

		for (CardFlipper cf : flippers) {
			if (cf.isShowingFront() == showingFront) {
				if (left) {
					cf.flipLeft();
				} else {
					cf.flipRight();
				}
			}
		}

		showingFront = !showingFront;
	}

	public void addFlipper(CardFlipper flipper) {
		flippers.add(flipper);
	}

	public boolean isShowingFront() {
		return showingFront;
	}

	/**
	 * After release the list is null, so addFlipper, flipAll and clear will throw.
	 */
	public void release() {

		if (flippers != null) {

			if (!flippers.isEmpty()) {
				for (CardFlipper flipper : flippers) {
					flipper.release();
				}
				flippers.clear();
			}
			flippers = null;
		}
	}

	public void clear() {
		flippers.clear();
	}
}
