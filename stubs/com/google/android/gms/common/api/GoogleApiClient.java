// Stand-in for the Google Play services API client: no account is signed in, so connect() ends,
// on the main thread, in onConnectionFailed with SIGN_IN_REQUIRED and no resolution. It is never
// connected.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

    public interface ConnectionCallbacks {

        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {

        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {

        private final List<OnConnectionFailedListener> failureListeners = new ArrayList<OnConnectionFailedListener>();

        public Builder(Context context) {
        }

        /**
         * The client never connects, so these callbacks are never called.
         */
        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failureListeners.add(listener);
            return this;
        }

        public Builder addApi(Object api) {
            return this;
        }

        public Builder addScope(String scope) {
            return this;
        }

        /**
         * Builds even when no API was added; the library's build throws IllegalArgumentException
         * then.
         */
        public GoogleApiClient build() {
            return new GoogleApiClient(failureListeners);
        }
    }

    private final List<OnConnectionFailedListener> failureListeners;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean connecting;

    private GoogleApiClient(List<OnConnectionFailedListener> failureListeners) {
        this.failureListeners = new ArrayList<OnConnectionFailedListener>(failureListeners);
    }

    public void connect() {
        if (connecting) {
            return;
        }
        connecting = true;
        mainHandler.post(() -> {
            if (!connecting) {
                return;
            }
            connecting = false;
            ConnectionResult result = new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED);
            for (OnConnectionFailedListener listener : failureListeners) {
                listener.onConnectionFailed(result);
            }
        });
    }

    public void disconnect() {
        connecting = false;
    }

    public boolean isConnected() {
        return false;
    }

    public boolean isConnecting() {
        return connecting;
    }
}
