package com.pelnovan.android.util;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.pelnovan.android.PelnovanApplication;

public class ToastHelper {
    private static Toast toast = null;
    private static String lastMessage = "";

    public static void showToast(int resourceId, int length) {
        String message = PelnovanApplication.appContext.getString(resourceId);
        showToast(message, length);
    }

    /**
     * Skips showing a message when the same text, ignoring case, is still on screen, so repeated
     * calls don't stack duplicate toasts. A text toast has no view of its own from Android 11 on
     * (targetSdkVersion 30 and later); such a toast counts as gone.
     */
    public static void showToast(final String message, final int length) {
        // A Toast needs a running Looper, so a call from a background thread is handed to the
        // main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showToast(message, length);
                }
            });
            return;
        }
        if ((toast == null) || (toast.getView() == null) || (toast.getView().getWindowVisibility() != View.VISIBLE) || (!message.equalsIgnoreCase(lastMessage))) {
            lastMessage = message;
            toast = Toast.makeText(PelnovanApplication.appContext, message, length);
            toast.show();
            Logger.log("TOAST", message);
        }
    }
}
