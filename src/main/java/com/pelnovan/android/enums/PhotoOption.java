/*
 * Photo options, each pairing a numeric code with a string resource id for its text. The codes run
 * from 1000 to 4000 in steps of 1000, so they are distinct across the four constants.
 */
package com.pelnovan.android.enums;

import com.pelnovan.walkingdead.R;

public enum PhotoOption 
{
	Take(1000, R.string.take_photo_dialog_button), 
	Pick(2000, R.string.pick_photo_dialog_button),
	Clear(3000, R.string.clear_photo_dialog_button),
	ChangeTeam(4000, R.string.change_team);
	
	private PhotoOption(int code, int textResource)
	{
		this.code = code;
		this.textResource = textResource;
	}
	
	public int getCode()
	{
		return code;
	}
	
	public int getTextResource() 
	{
		return textResource;
	}
	
	private int code;
    private int textResource;
}
