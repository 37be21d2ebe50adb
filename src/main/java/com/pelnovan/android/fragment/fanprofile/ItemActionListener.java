/*
 * Callbacks for acting on bulletin items: claiming one, handing over a list of them, and opening a
 * link.
 */
package com.pelnovan.android.fragment.fanprofile;

import com.pelnovan.android.database.Bulletin;

import java.util.List;

public interface ItemActionListener {
	public void claimItem(Bulletin item);

    public void setItems(List<Bulletin> items);

	public void openLink(String link);
}
