package com.pelnovan.android.listener;

/**
 * Interface to send user interaction callbacks for an item.
 */
public interface ItemActionListener
{
	/**
	 * Callback for when the user selects an option.
	 * 
	 * @param callback The callback to notify with the result.
	 * @param selection The selection.
	 */
	public void onActionSelected(ResultCallback callback, String selection);

	/**
	 * Callback for when a toggle gets touched.
	 * 
	 * @param id The id of the item.
	 * @param toggleState Whether the toggle was turned on or off.
	 */
	public void onToggle(String id, boolean toggleState);

	/**
	 * Callback for when an item is to be removed.
	 * 
	 * @param id The id of the item.
	 */
	public void onRemove(String id);
}
