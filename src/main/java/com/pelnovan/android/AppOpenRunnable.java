/*
 * Wraps the application so that running it passes that application and a fresh AppOpenCommand to
 * d.b.
 */
package com.pelnovan.android;

import co.touchlab.android.superbus.a.d;

import com.pelnovan.android.command.AppOpenCommand;

class AppOpenRunnable implements Runnable
{
	final PelnovanApplication application;

	AppOpenRunnable(PelnovanApplication application)
	{
		this.application = application;
	}

	@Override
	public void run()
	{
		d.b(application, new AppOpenCommand());
	}
}
