package com.pelnovan.android.util;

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
    public static void showToast(String message, int length) {
        if ((toast == null) || (toast.getView() == null) || (toast.getView().getWindowVisibility() != View.VISIBLE) || (!message.equalsIgnoreCase(lastMessage))) {
            // A Toast needs a Looper on the calling thread, so a background thread gets one
            // prepared.
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }
            lastMessage = message;
            toast = Toast.makeText(PelnovanApplication.appContext, message, length);
            toast.show();
            Logger.log("TOAST", message);

            if (Looper.myLooper() == null) {
                Looper.loop();
            }
        }
    }
}
