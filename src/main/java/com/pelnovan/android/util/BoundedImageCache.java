package com.pelnovan.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.nostra13.universalimageloader.b.d;
import com.nostra13.universalimageloader.core.a.c;

import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Image decoder that asks BitmapFactory to downsample to the target size while decoding, so a
 * full-size bitmap is never loaded.
 */
public class BoundedImageCache extends com.nostra13.universalimageloader.core.a.a_2 {

	public BoundedImageCache(boolean allowNoCache) {
		super(allowNoCache);
	}

	@Override
	public Bitmap a(com.nostra13.universalimageloader.core.a.e imageDecodingInfo) throws IOException {

		InputStream imageStream = null;
		c result = null;
		Bitmap bitmap = null;

		try {

			imageStream = b(imageDecodingInfo);

            // The first read of the stream yields the size information used to pick inSampleSize;
            // line 233 then gets a stream that can be read again for the real decode.
            result = a(imageStream, imageDecodingInfo);

            imageStream = b(imageStream, imageDecodingInfo);
			BitmapFactory.Options options = a(result.a, imageDecodingInfo);

            // have Android handle rescaling image
            options.inSampleSize = ImageLoadHelper.calculateInSampleSize(options, imageDecodingInfo.c().a(), imageDecodingInfo.c().b());

            bitmap = BitmapFactory.decodeStream(imageStream, null, options);

        } catch (FileNotFoundException e) {

            if (imageDecodingInfo != null && ! TextUtils.isEmpty(imageDecodingInfo.b()))
			{
				Log.d(BoundedImageCache.class.getSimpleName(), "Could not download image: " + imageDecodingInfo.b());
			}
			else
			{
				Log.d(BoundedImageCache.class.getSimpleName(), "Could not download image");
			}

		} finally {
			if (imageStream != null)
			{
				d.a((Closeable) imageStream);
			}
		}

		// Null when the image could not be opened or its size read; a decode failure instead logs
		// and returns a null bitmap.
		if (result == null)
		{
			return null;
		}
		else if (bitmap == null)
		{
			com.nostra13.universalimageloader.b.f.d("Image can't be decoded [%s]", imageDecodingInfo.a());
		}
		else
		{
			bitmap = a(bitmap, imageDecodingInfo, result.b.a, result.b.b);
		}

		return bitmap;

	}
}
