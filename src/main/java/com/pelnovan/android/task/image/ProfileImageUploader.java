/*
 * Does all its work on whichever thread calls run; only the failure toast is posted through the
 * handler. run calls decodeScaled, which reads the source twice through decode: once for the
 * bounds, then for the pixels at a sample size, before scaling exactly. The PNG bytes go to the
 * nested ImageUploadRequest. Only after that request returns is an UpdateProfileCommand with the
 * same id handed to co.touchlab.android.superbus.a.d.b. Any path that stops before the end of this
 * sequence posts the toast.
 */
package com.pelnovan.android.task.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.widget.Toast;

import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.pelnovan.android.activity.HomeActivity;
import com.pelnovan.android.command.UpdateProfileCommand;
import com.pelnovan.android.request.BaseHttpRequest;
import com.pelnovan.android.util.ImageLoadHelper;
import com.pelnovan.android.util.Logger;
import com.pelnovan.walkingdead.R;
import com.turbomanage.httpclient.AbstractHttpClient;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Uploads a new profile photo, given as a file path (a photo just taken) or a content Uri (a
 * picked image): the image is scaled down to at most MAX_SIZE pixels a side, sent as PNG under a
 * new image id (the current time), and the profile is then pointed at that id. A failure is shown
 * as a toast through the handler, on the thread that made it.
 */
public class ProfileImageUploader implements Runnable {

    private static final int MAX_SIZE = 256;

    private final HomeActivity activity;
    private final String path;
    private final Uri uri;
    private final Handler handler;

    public ProfileImageUploader(HomeActivity activity, String path, Handler handler) {
        this.activity = activity;
        this.path = path;
        this.uri = null;
        this.handler = handler;
    }

    public ProfileImageUploader(HomeActivity activity, Uri uri, Handler handler) {
        this.activity = activity;
        this.path = null;
        this.uri = uri;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Stays false on every early exit: an undecodable image, a read error or a failed upload
        // all lead to the toast below.
        boolean uploaded = false;
        try {
            Bitmap bitmap = decodeScaled();
            if (bitmap != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // The quality value 100 is ignored for PNG, which is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                // The pixels are no longer needed once the bytes are in out, so the bitmap memory
                // is freed before the upload starts.
                bitmap.recycle();

                // Milliseconds since the epoch written as decimal digits, so the id needs no
                // escaping in the upload query, and the same string goes to the profile command.
                String imageId = Long.toString(System.currentTimeMillis());
                new ImageUploadRequest(activity, imageId, out.toByteArray()).execute();
                // Reached only if execute returned without throwing, so a failed upload never
                // queues the profile update.
                co.touchlab.android.superbus.a.d.b(activity, new UpdateProfileCommand(imageId));
                uploaded = true;
            }
        } catch (IOException e) {
            Logger.log(ProfileImageUploader.class, "Image read failed: " + e.getMessage());
        } catch (PermanentException e) {
            Logger.log(ProfileImageUploader.class, "Upload failed: " + e.getMessage());
        } catch (TransientException e) {
            Logger.log(ProfileImageUploader.class, "Upload failed: " + e.getMessage());
        }

        if (!uploaded) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, R.string.profile_image_update_fail, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    private Bitmap decodeScaled() throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, the decoder fills outWidth and outHeight without allocating
        // pixels, so the sample size can be chosen before a large image is loaded.
        options.inJustDecodeBounds = true;
        decode(options);
        // Non-positive sizes mean the source could not be read as an image; run then shows the
        // failure toast.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }

        // The sample size only shrinks the decode roughly; the exact fit to MAX_SIZE happens
        // below.
        options.inSampleSize = ImageLoadHelper.calculateInSampleSize(options, MAX_SIZE, MAX_SIZE);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = decode(options);
        if (bitmap == null) {
            return null;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width > MAX_SIZE || height > MAX_SIZE) {
            // The smaller ratio keeps the aspect ratio, e.g. 600x400 gives min(0.427, 0.64) =
            // 0.427 and a 256x171 result.
            float scale = Math.min((float) MAX_SIZE / width, (float) MAX_SIZE / height);
            // Math.max keeps a very thin image from rounding to zero, e.g. 2000x3 gives a scale of
            // 0.128 and a height of 1 instead of 0.
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
                    Math.max(1, Math.round(height * scale)), true);
            // createScaledBitmap can return the same object, which must not be recycled while it
            // is still being returned.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        return bitmap;
    }

    private Bitmap decode(BitmapFactory.Options options) throws IOException {
        // path takes precedence when set; each constructor sets exactly one of path and uri.
        if (path != null) {
            return BitmapFactory.decodeFile(path, options);
        }
        // Each call opens a new stream, because decodeScaled decodes twice and the first pass
        // consumes the stream.
        InputStream in = activity.getContentResolver().openInputStream(uri);
        if (in == null) {
            // A provider that yields no stream is treated like an unreadable image.
            return null;
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    /**
     * Sends the PNG bytes as the request body; the image id goes in the query.
     */
    private static class ImageUploadRequest extends BaseHttpRequest {
        private final String imageId;
        private final byte[] data;

        ImageUploadRequest(Context context, String imageId, byte[] data) {
            super(context);
            this.imageId = imageId;
            this.data = data;
        }

        @Override
        protected HttpResponse sendRequest(AbstractHttpClient httpClient) {
            // Sends the bytes as a raw image/png body instead of form parameters, with the id
            // appended to the path as the img query value.
            return httpClient.post(getPath() + "?img=" + imageId, "image/png", data);
        }

        @Override
        protected ParameterMap buildParams() {
            // There are no form parameters; the image travels in the body that sendRequest builds.
            return null;
        }

        @Override
        protected String getPath() {
            return "/profile/upload_image";
        }

        @Override
        protected boolean isTransactional() {
            return false;
        }

        @Override
        protected void parseResponse(HttpResponse httpResponse) {
        }
    }
}
