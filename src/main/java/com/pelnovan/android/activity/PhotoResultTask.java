/*
 * Background task that turns a photo result received by HomeActivity into a ProfileImageUploader
 * run on a new thread. A camera capture is first written as a JPEG file in the cache directory; a
 * picked image is passed on as the intent's URI. doInBackground and onPostExecute only cast their
 * values and forward them to processPhoto and showResult, and a false result shows a failure toast
 * on the UI thread.
 */
package com.pelnovan.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import com.pelnovan.android.enums.PhotoOption;
import com.pelnovan.android.task.image.ProfileImageUploader;
import com.pelnovan.walkingdead.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class PhotoResultTask extends AsyncTask {
    final HomeActivity activity;
    final int option;
    final Intent intent;
    final Handler handler;

    PhotoResultTask(HomeActivity activity, int option, Intent intent, Handler handler) {
        this.activity = activity;
        this.option = option;
        this.intent = intent;
        this.handler = handler;
    }

    protected Boolean processPhoto(Void... params) {
        boolean ret;
        try {
            String path = null;
            ProfileImageUploader pic;
            if (option == PhotoOption.Take.getCode()) {
                // The file is named after the current time in milliseconds, so captures made in
                // different milliseconds get different files.
                File file = new File(activity.getCacheDir(), Long.toString(System.currentTimeMillis()));
                FileOutputStream out = new FileOutputStream(file);
                // The camera result carries the bitmap in the data extra.
                Bitmap bitmap = ((Bitmap) intent.getExtras().get("data"));
                // JPEG at quality 90 of 100; the stream is closed before the path is handed to the
                // uploader.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
                path = file.getPath();
                pic = new ProfileImageUploader(activity, path, handler);
            } else {
                Uri uri = intent.getData();
                pic = new ProfileImageUploader(activity, uri, handler);
            }
            // true means only that the upload thread was started, not that the upload succeeded.
            new Thread(pic).start();
            ret = true;
        } catch (FileNotFoundException e) {
            ret = false;
        } catch (IOException e) {
            ret = false;
        } catch (IllegalStateException e) {
            com.crashlytics.android.f.a(e);
            ret = false;
        }
        return ret;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return processPhoto((Void[])params);
    }

    protected void showResult(Boolean result) {
        // Success shows nothing; only false shows a long toast.
        if (!result) {
            Toast.makeText(activity, R.string.profile_image_update_fail, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        showResult((Boolean) result);
    }
}
