/*
 * Caches the last loaded result and listens for a subclass-chosen local broadcast action,
 * registering the receiver on first start unless it was disabled at construction. Starting
 * redelivers the cached result at once, then reloads only if content changed or nothing is cached.
 * Reset cancels work, releases the cached result through releaseData and unregisters the receiver.
 */
package com.pelnovan.android.loader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.LocalBroadcastManager;

import com.pelnovan.android.util.BroadcastHelper;

public abstract class BroadcastLoader<D> extends AsyncTaskLoader<D> {
	/**
	 * Created with this loader on first start and cleared on reset, so the next start registers a
	 * fresh one.
	 */
	private LoaderRefreshReceiver receiver = null;
    private boolean receiverEnabled;
    private D data;

    public BroadcastLoader(Context context, boolean receiverEnabled)
    {
        super(context);
        this.receiverEnabled = receiverEnabled;
    }

	public BroadcastLoader(Context context) {
        this(context, true);
	}

	@Override
	protected void onStartLoading() {
        if (data != null) {
            deliverResult(data);
        }

        if (receiver == null && receiverEnabled) {
            receiver = new LoaderRefreshReceiver(this);
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver,
				new IntentFilter(getBroadcastAction()));
        }
		
		// takeContentChanged also clears the changed flag, so one pending change forces exactly
		// one reload.
		if (takeContentChanged() || data == null) {
			forceLoad();
		}
	}
	
	@Override public void deliverResult(D data) {
        if (isReset() && data != null) {
            // An async query came in while the loader is reset.  We
            // don't need the result.
            releaseData(data);
        }

        // The old result is released only after the new one is delivered, and only when it is a
        // different object, so redelivering the same result does not release it.
        D oldData = this.data;
        this.data = data;

        if (isStarted()) {
            super.deliverResult(data);
        }

        if (oldData != null && oldData != data) {
            releaseData(oldData);
        }
    }

	@Override
	protected void onStopLoading() {
		cancelLoad();
	}

	@Override
	protected void onReset() {
		super.onReset();
		onStopLoading();

        if (data != null) {
            releaseData(data);
            data = null;
        }
		
		BroadcastHelper.unregisterReceivers(getContext(), new BroadcastReceiver[]{receiver});
		receiver = null;
	}

    // Hook for subclasses to free resources held by loaded data
    protected void releaseData(D data) {
    }

	protected abstract String getBroadcastAction();
}
