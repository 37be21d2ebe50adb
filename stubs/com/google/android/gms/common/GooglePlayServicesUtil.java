// Stand-in for the Google Play services availability checks: the services count as available
// (so push registration runs with a local id), and no error dialog is ever shown.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public final class GooglePlayServicesUtil {

    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    /**
     * Always false; the library returns true for codes such as SERVICE_MISSING and
     * SERVICE_VERSION_UPDATE_REQUIRED.
     */
    public static boolean isUserRecoverableError(int errorCode) {
        return false;
    }

    /**
     * No error is user-recoverable here, so there is no dialog: returns null.
     */
    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return null;
    }

    /**
     * Shows nothing and reports the dialog as cancelled straight away, as if the user had
     * dismissed it. Returns false: no dialog was shown.
     */
    public static boolean showErrorDialogFragment(int errorCode, Activity activity, int requestCode,
            DialogInterface.OnCancelListener cancelListener) {
        if (cancelListener != null) {
            cancelListener.onCancel(null);
        }
        return false;
    }
}
