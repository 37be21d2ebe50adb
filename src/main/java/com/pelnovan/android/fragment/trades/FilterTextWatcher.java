/*
 * Fades the given view in and enables it only while the text is non-empty, and copies the finished
 * text into the owner's comment field.
 */
package com.pelnovan.android.fragment.trades;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.TextUtils;
import android.view.View;


class FilterTextWatcher implements TextWatcher
{
	final TradeConfirmFragment owner;

	final View view;


	FilterTextWatcher(TradeConfirmFragment owner, View view)
	{
		this.owner = owner;
		this.view = view;
	}

	@Override
	public void onTextChanged(CharSequence data, int arg1, int arg2, int arg3)
	{
		// Null or empty text gives 0, so the view fades to transparent over 200 ms and is
		// disabled; any character gives 1 and enables it.
		int animTarget = TextUtils.isEmpty(data)?0:1;

		view.animate().setDuration(200).alpha(animTarget);

		view.setEnabled( animTarget == 1);
	}

	@Override
	public void beforeTextChanged(CharSequence data, int start, int count, int after)
	{
	}

	@Override
	public void afterTextChanged(Editable editable)
	{
		owner.comment = editable==null?"":editable.toString();
	}
}
