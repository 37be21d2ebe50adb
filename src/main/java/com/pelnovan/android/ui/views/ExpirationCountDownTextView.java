/*
 * Shows how long remains until endTime, as the end's clock time, a "tomorrow" text or a count of
 * whole days. refitText starts a Timer that runs a CountDownTask after 500 ms and then every 500
 * ms. The timer is stopped when the view is detached and restarted when it is attached again. Once
 * the end time is past, the listener is told and the timer stops.
 */
package com.pelnovan.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.pelnovan.android.ui.views.roboto.AutoFitTextView;
import com.pelnovan.android.util.DateTimeUtil;
import com.pelnovan.walkingdead.R;

import java.util.Calendar;
import java.util.Timer;

/**
 * This class is a text view that displays the time until expiration
 * as a time, tomorrow, or number of days {@link R.string#expires_tomorrow}, {@link R.string#expires_in_days}
 * 
 */
public class ExpirationCountDownTextView extends AutoFitTextView
{
	
	private long endTime;
	private OnViewActionListener listener;
	private boolean resumeOnAttach;
	private String daysFormat;
	private String tomorrowText;
	private Timer timer;
	
	public ExpirationCountDownTextView(Context context)
	{
		super(context);
	}

	public ExpirationCountDownTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
    public ExpirationCountDownTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    
	public void setEndTime(long endTime)
	{
		this.endTime = endTime;
		updateText();
	}
	
	public void refitText()
	{
		// Cancels any running timer first, so only one timer exists at a time.
		stopTimer();
		timer = new Timer();
		timer.schedule(new CountDownTask(this), 500, 500);
	}
	
	public void stopTimer()
	{
		if(timer != null)
		{
			timer.cancel();
			timer = null;
		}
	}

	final void updateText()
	{
		// Loads the strings on first use and caches them.
		if(tomorrowText == null)
		{
			tomorrowText = getContext().getString(R.string.expires_tomorrow);
		}
		
		if(daysFormat == null)
		{
			daysFormat = getContext().getString(R.string.expires_in_days);
		}
		Calendar endCal = Calendar.getInstance();
		endCal.setTimeInMillis(endTime);
		Calendar now = Calendar.getInstance();
		long difference = endCal.getTimeInMillis() - now.getTimeInMillis();
		// Anything within 24 hours, including times already past, shows the end's clock time.
		if(difference <= 86400000)
		{
			setText(DateTimeUtil.formatTime(Long.valueOf(endTime)));
		}
		else if (difference <= 172800000)
		{
			setText(tomorrowText);
		}
		else
		{
			// Whole days, rounded down: 60 hours left shows 2.
			difference = difference / 86400000;
			setText(String.format(daysFormat, difference));
		}
		// The timer is stopped only when a listener is set; without one it keeps ticking.
		if(DateTimeUtil.isInPast(endTime) && listener != null)
		{
			listener.onViewAction(this);
			stopTimer();
		}
	}
	
	public void setListener(OnViewActionListener listener)
	{
		this.listener = listener;
	}
	
	@Override
	protected void onDetachedFromWindow()
	{
		// Remembers to resume only when a timer was actually running.
		if (endTime >= 0 && timer != null)
		{
			resumeOnAttach = true;
			stopTimer();
		}
		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		if (resumeOnAttach && endTime >= 0)
		{
			resumeOnAttach = false;
			refitText();
		}
	}
}
