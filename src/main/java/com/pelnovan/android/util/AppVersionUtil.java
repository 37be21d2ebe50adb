/*
 * Reads the app's version code from the package manager through the shared application context,
 * and turns any failure into an unchecked exception.
 */
package com.pelnovan.android.util;

import android.content.pm.PackageInfo;

import com.pelnovan.android.PelnovanApplication;

/**
 * The Class AppVersionUtil.
 */
public class AppVersionUtil {

    /**
     * Gets the version code.
     *
     * @return the version code
     */
    public static int getVersionCode() {
        int version = 0;
        try {
            String packageName = PelnovanApplication.appContext.getPackageName();
            PackageInfo pinfo = PelnovanApplication.appContext.getPackageManager().getPackageInfo(packageName, 0);
            version = pinfo.versionCode;
        } catch (Exception e) {
            // A failed lookup never returns 0; the caller gets a RuntimeException holding the
            // cause's text.
            throw new RuntimeException("Could not get package name: " + e);
        }
        return version;
    }

}
