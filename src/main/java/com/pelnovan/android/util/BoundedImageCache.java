/*
 * Decodes images for Universal Image Loader. It reads the image's size and EXIF rotation first,
 * then decodes again with BitmapFactory, downsampling by a power of two chosen by
 * ImageLoadHelper.calculateInSampleSize for the target size. The decoded bitmap then goes through
 * the base decoder's exact scaling and orientation step.
 */
package com.pelnovan.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class BoundedImageCache extends com.nostra13.universalimageloader.core.decode.BaseImageDecoder {

	public BoundedImageCache(boolean allowNoCache) {
		super(allowNoCache);
	}

	@Override
	public Bitmap decode(com.nostra13.universalimageloader.core.decode.ImageDecodingInfo imageDecodingInfo) throws IOException {

		InputStream imageStream = null;
		ImageFileInfo result = null;
		Bitmap bitmap = null;

		try {

			imageStream = getImageStream(imageDecodingInfo);

            result = defineImageSizeAndRotation(imageStream, imageDecodingInfo);

            // The size pass has read from the stream, so resetStream supplies the stream for the
            // second read. It is assigned back so the finally block closes the stream actually in
            // use.
            imageStream = resetStream(imageStream, imageDecodingInfo);
			BitmapFactory.Options options = prepareDecodingOptions(result.imageSize, imageDecodingInfo);

            // have Android handle rescaling image
            options.inSampleSize = ImageLoadHelper.calculateInSampleSize(options, imageDecodingInfo.getTargetSize().getWidth(), imageDecodingInfo.getTargetSize().getHeight());

            bitmap = BitmapFactory.decodeStream(imageStream, null, options);

        } catch (FileNotFoundException e) {

            if (imageDecodingInfo != null && ! TextUtils.isEmpty(imageDecodingInfo.getImageUri()))
			{
				Log.d(BoundedImageCache.class.getSimpleName(), "Could not download image: " + imageDecodingInfo.getImageUri());
			}
			else
			{
				Log.d(BoundedImageCache.class.getSimpleName(), "Could not download image");
			}

		} finally {
			if (imageStream != null)
			{
				IoUtils.closeSilently((Closeable) imageStream);
			}
		}

		// A missing file is logged and swallowed. If that happened before the size was read, null
		// is returned at once; if it happened later, bitmap stays null and the decode error is
		// logged. Any other IOException propagates after the stream is closed.
		if (result == null)
		{
			return null;
		}
		else if (bitmap == null)
		{
			com.nostra13.universalimageloader.utils.L.e("Image can't be decoded [%s]", imageDecodingInfo.getImageKey());
		}
		else
		{
			bitmap = considerExactScaleAndOrientatiton(bitmap, imageDecodingInfo, result.exif.rotation, result.exif.flipHorizontal);
		}

		return bitmap;

	}
}
