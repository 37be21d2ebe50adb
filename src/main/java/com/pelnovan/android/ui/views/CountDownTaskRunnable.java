/*
 * UI-thread half of a countdown tick: it refreshes the owning task's view text.
 */
package com.pelnovan.android.ui.views;

class CountDownTaskRunnable implements Runnable {

	
	final CountDownTask task;

	CountDownTaskRunnable(CountDownTask task) { 
		this.task = task;
	}
	
	@Override
	public void run() {
		this.task.view.updateText();		
	}

}
