package com.pelnovan.android.fragment.deck;

/**
 * Callback for the single card edit sheet
 * 
 */
public interface CardCountSource {

	/**
	 * Reports the new count for a card id.
	 */
	public void setCount(String pid, int count);

	public float getBoost(String pid);

}
