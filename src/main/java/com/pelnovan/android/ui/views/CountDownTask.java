/*
 * Posts each timer tick to the view's UI thread, so updateText runs there and not on the timer
 * thread.
 */
package com.pelnovan.android.ui.views;

import java.util.TimerTask;

class CountDownTask extends TimerTask {

	final ExpirationCountDownTextView view;
	
	
	CountDownTask(ExpirationCountDownTextView view){
		this.view = view;
	}
	
	@Override
	public void run() {
		this.view.post(new CountDownTaskRunnable(this));		
	}

}
