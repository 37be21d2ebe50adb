/*
 * Groups view and bitmap helpers for Android screens. They load remote images through Universal
 * Image Loader, decode downsampled resources, capture views as bitmaps and turn them into blurred
 * or darkened backgrounds, and draw drop shadows. Others handle the keyboard, touch targets and
 * percent widths of three fragment containers. View tags carry state between calls:
 * R.id.tag_image_id remembers the image a view last requested, and a TextView's plain tag holds
 * the text id fadeInText last asked for. calculateInSampleSize serves both
 * decodeSampledBitmapFromResource and BoundedImageCache, and blurBackground picks RenderScript
 * blurring or a plain darkened copy by API level.
 */
package com.pelnovan.android.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.pelnovan.android.activity.BaseActivity;
import com.pelnovan.walkingdead.R;

public class ImageLoadHelper {

    /**
     * The quantity is passed twice: once to pick the plural form and once as the format argument
     * that fills the string.
     */
    public static String quantityString(Context context, int quantityStringId, int quantity) {
        return context.getResources().getQuantityString(quantityStringId, quantity, quantity);
    }

    /**
     * Expands all four sides by the same number of pixels.
     */
    public static void expandTouchTarget(View parent, View target, int pxExpand) {
        expandTouchTarget(parent, target, pxExpand, pxExpand, pxExpand, pxExpand);
    }

    public static void expandTouchTarget(View parent, View view, int top, int bottom, int left, int right) {
        // The expander runs later from the parent's message queue rather than during this call.
        // The argument order is top, bottom, left, right.
        parent.post(new TouchDelegateExpander(view, top, bottom, left, right, parent));
    }

    public static void fadeInText(TextView textView, int textId, long duration) {
        // The tag holds the last text id requested. Without an Integer tag it counts as 0, so a
        // textId of 0 on an untagged view does nothing.
        int currentTextId = 0;
        if (textView.getTag() != null && textView.getTag() instanceof Integer) {
            currentTextId = ((Integer) textView.getTag()).intValue();
        }
        // The tag is set as soon as the fade-out starts, so repeat calls with the same id during
        // the animation start nothing new. FadeInTextListener receives the id and duration for the
        // rest of the change.
        if (currentTextId != textId) {
            textView.animate().setDuration(duration).alpha(0.0f).setListener(new FadeInTextListener(textView, textId, duration));
            textView.setTag(Integer.valueOf(textId));
        }
    }

    public static void fadeInText(TextView textView, int textId) {
        fadeInText(textView, textId, 150);
    }

    public static void removeLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (view != null && listener != null) {
            // removeOnGlobalLayoutListener exists from API 16; earlier versions have only the
            // older name.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
            }
            else {
                view.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
            }
        }
    }

    public static void setKeyboardVisible(Activity activity, boolean visible) {
        if (activity != null) {
            // Acts on whichever view has focus; with no focused view nothing happens.
            setKeyboardVisible(activity, activity.getCurrentFocus(), visible);
        }
    }

    public static void setKeyboardVisible(Context context, View editText, boolean visible) {
        if (context != null && editText != null) {
            InputMethodManager mgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

            if (visible) {
                mgr.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            } else {
                mgr.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }
    }

    public static Point getDisplaySize(Context context) {
        // Returns null when context is null; otherwise returns the default display's size in
        // pixels.
        Point size = null;

        if (context != null) {
            size = new Point();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getSize(size);
        }

        return size;
    }

    public static int dpToPx(Context context, float dp) {
        return dpToPx(context.getResources(), dp);
    }

    public static int dpToPx(Resources resources, float dp) {
        return dpToPx(resources.getDisplayMetrics(), dp);
    }

    public static int dpToPx(DisplayMetrics displayMetrics, float dp) {
        // Scales dp by densityDpi over the 160 dpi baseline and rounds down. At 480 dpi, 10dp
        // gives 30px; at 240 dpi, 3dp gives 4.5, floored to 4.
        return (int) Math.floor((float) displayMetrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT * dp);
    }

    public static boolean loadImage(ImageView view, String uri, String tag) {
        return loadImage(view, uri, tag, defaultDisplayOptionsBuilder().build());
    }

    public static boolean loadImage(ImageView view, String uri, String tag, DisplayImageOptions options) {
        return loadImage(view, uri, tag, options, null);
    }

    public static boolean loadImage(ImageView view, String uri, String tag, DisplayImageOptions options,
            com.nostra13.universalimageloader.core.listener.ImageLoadingListener loadingListener) {
        // Returns true only when a load was handed to the image loader; a null view, an empty uri
        // or an unchanged tag returns false.
        boolean imageWillLoad = false;

        if (view != null && !TextUtils.isEmpty(uri)) {
            final String viewTag = (String) view.getTag(R.id.tag_image_id);

            // An empty stored or requested tag always loads, so callers without tags never get the
            // skip. Equal tags mean this image was already requested for the view.
            if (TextUtils.isEmpty(viewTag) || TextUtils.isEmpty(tag) || !viewTag.equals(tag)) {

                // this view is new, kick off a download or fetch from cache
                ImageLoader loader = ImageLoader.getInstance();

                loader.displayImage(uri, view, options, loadingListener);
                // The tag is recorded after the request is made, so the next call with the same
                // tag is skipped.
                view.setTag(R.id.tag_image_id, tag);

                imageWillLoad = true;
            }
        }

        return imageWillLoad;
    }

    public static void setShadowedBitmap(ImageView view, Bitmap src) {
        // Defaults to a black shadow at alpha 104.
        setShadowedBitmap(view, src, 104, 0, 0, 0);
    }

    public static void setShadowedBitmap(ImageView view, Bitmap src, int color, int red, int green, int blue) {
        if (view != null && src != null) {
            // Shadow room scales with density. At density 2 the radius is 32px, so a 100x100
            // source gives a 132x132 bitmap drawn at offset 16, leaving 16px on each side, and the
            // blur radius is (int)(32 × 0.7) = 22.
            float shadowRadius = view.getResources().getDisplayMetrics().density * 16;
            float offset = shadowRadius / 2;
            int shadowColor = Color.argb(color, red, green, blue);

            // The alpha-only copy, drawn with the blur paint, outlines the source's opaque pixels,
            // and the source is drawn over it at the same offset.
            Bitmap extractedAlpha = src.extractAlpha();

            int width = (int) (src.getWidth() + shadowRadius);
            int height = (int) (src.getHeight() + shadowRadius);

            Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bmp);
            Paint p = new Paint();
            p.setColor(shadowColor);
            p.setMaskFilter(new BlurMaskFilter((int) (shadowRadius * 0.7 /* shadow size */), BlurMaskFilter.Blur.OUTER));
            canvas.drawBitmap(extractedAlpha, offset, offset, p);
            canvas.drawBitmap(src, offset, offset, null);
            view.setImageBitmap(bmp);

            // Both the mask and the source are recycled, so the caller must not use src after this
            // call.
            extractedAlpha.recycle();
            src.recycle();
        }
    }

    /**
     * Marks a tooltip button: it shows the help icon, at most size pixels square, and its parent
     * lays it out again.
     */
    public static void addToolTipIcon(android.view.ViewGroup parent, android.widget.ImageButton button, int size) {
        button.setImageResource(R.drawable.ic_action_tool_tip_default);
        button.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The max width and height take effect only while adjustViewBounds is on.
        button.setAdjustViewBounds(true);
        button.setMaxWidth(size);
        button.setMaxHeight(size);
        if (parent != null) {
            parent.requestLayout();
        }
    }

    public static void hideViews(View rootView, int... viewIds) {
        // A null root or id array throws IllegalStateException; ids not found under the root are
        // skipped.
        if (rootView == null) {
            throw new IllegalStateException("Root view cannot be null");
        }

        if (viewIds == null) {
            throw new IllegalStateException("Resource ids view cannot be null");
        }

        hideViewsFrom(rootView, 0, viewIds);
    }

    private static void hideViewsFrom(View rootView, int index, int... viewIds) {
        // The recursion hides one id per call and stops once the index passes the last id.
        if (index >= viewIds.length) {
            return;
        }

        View v = rootView.findViewById(viewIds[index]);
        if (v != null) {
            v.setVisibility(View.GONE);
        }

        hideViewsFrom(rootView, ++index, viewIds);
    }

    public static boolean isBlank(CharSequence s) {
        // True for null, for empty text, or for text made only of characters the trim ignores,
        // such as spaces.
        return TextUtils.isEmpty(s) || TextUtils.getTrimmedLength(s) == 0;
    }

    public static DisplayImageOptions.Builder defaultDisplayOptionsBuilder() {
        // Caches on disk and lets the loader downsample by powers of two, with fresh BitmapFactory
        // options for each builder.
        return new DisplayImageOptions.Builder().cacheOnDisk(true).decodingOptions(new BitmapFactory.Options()).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2);
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

        // Reads outWidth and outHeight, so options must already hold the image bounds, as from an
        // inJustDecodeBounds pass.
        final int height = options.outHeight;
        final int width = options.outWidth;

        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Doubles while both halved sides, divided by the sample size, still exceed the
            // request. For 4000x3000 asked at 500x500 it steps 1, 2, 4 and stops when 1500/4 = 375
            // is not above 500, giving 1000x750.
            while (((halfHeight / inSampleSize) > reqHeight) && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        // calculate the scale
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        Logger.log(ImageLoadHelper.class, "decodeSampledBitmapFromResource: height: " + reqHeight + " , width: " + reqWidth + " , sampleSize: " + options.inSampleSize);

        // decode with new scale
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    public static Bitmap captureActivityBitmap(Activity activity) {

        Bitmap activityBitmap = null;

        if (activity != null && activity.getWindow() != null) {
            // The content view's top within the decor is taken as the status bar height, and that
            // strip is cut off the capture.
            int statusBarHeight = activity.getWindow().findViewById(android.R.id.content).getTop();
            View targetView = activity.getWindow().getDecorView();

            activityBitmap = captureViewBitmap(targetView, 0, statusBarHeight, targetView.getWidth(), targetView.getHeight() - statusBarHeight);
        }

        return activityBitmap;

    }

    public static Bitmap captureViewBitmap(View targetView) {
        Bitmap viewBitmap = null;

        if (targetView != null) {

            // The drawing-cache flag is saved and restored so that capturing leaves the view's own
            // cache setting as it was.
            boolean previousCacheState = targetView.isDrawingCacheEnabled();

            // cache the drawing state of the target
            targetView.setDrawingCacheEnabled(true);

            // rebuild the cache
            targetView.buildDrawingCache();

            // recapture
            viewBitmap = Bitmap.createBitmap(targetView.getDrawingCache(true));

            // restore view to previous drawing state
            targetView.setDrawingCacheEnabled(previousCacheState);

        }

        return viewBitmap;
    }

    public static Bitmap captureViewBitmap(View targetView, int x, int y, int width, int height) {
        Bitmap viewBitmap = null;

        if (targetView != null) {

            boolean previousCacheState = targetView.isDrawingCacheEnabled();

            // Cache the drawing state of the target
            targetView.setDrawingCacheEnabled(true);

            // Rebuild the cache
            targetView.buildDrawingCache();
            Bitmap fullSizeBitmap = targetView.getDrawingCache(true);

            if (fullSizeBitmap != null) {
                // Crops the given rectangle from the cache with filtering; the rectangle must lie
                // inside the view's bitmap.
                viewBitmap = Bitmap.createBitmap(fullSizeBitmap, x, y, width, height, null, true);

                // Restore view to previous drawing state
                targetView.setDrawingCacheEnabled(previousCacheState);
            }

        }

        return viewBitmap;
    }

    public static Bitmap captureViewBitmap(View targetView, int newWidth) {
        Bitmap viewBitmap = null;

        if (targetView != null) {

            boolean previousCacheState = targetView.isDrawingCacheEnabled();

            // Cache the drawing state of the target
            targetView.setDrawingCacheEnabled(true);

            // Rebuild the cache
            targetView.buildDrawingCache();
            Bitmap fullSizeBitmap = targetView.getDrawingCache(true);

            if (fullSizeBitmap != null) {

                // Scale the image to the right size
                viewBitmap = Bitmap.createScaledBitmap(fullSizeBitmap, newWidth,
                        ((fullSizeBitmap.getHeight() * newWidth) / fullSizeBitmap.getWidth()), false);

                // Restore view to previous drawing state
                targetView.setDrawingCacheEnabled(previousCacheState);
            }

        }

        return viewBitmap;
    }

    public static void blurBackground(Context context, Bitmap snapshot, View root) {
        // API 17 and later blur with RenderScript at radius 20; older devices get only a darkened
        // copy without blur.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            blurBackground(context, snapshot, root, 20);
        } else {
            blurBackgroundLegacy(context, snapshot, root);
        }
    }

    public static void blurBackground(Context context, Bitmap snapshot, View root, int radius) {
        Paint p = new Paint();
        // MULTIPLY with 0xFF444444 scales each colour channel by 0x44/0xFF, darkening the snapshot
        // before it is blurred.
        p.setColorFilter(new PorterDuffColorFilter(0xFF444444, PorterDuff.Mode.MULTIPLY));
        blurBackground(context, snapshot, root, p, radius);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static void blurBackground(Context context, Bitmap snapshot, View root, Paint p, int blurRadius) {

        // The snapshot is first drawn through the paint into a fresh ARGB_8888 buffer, and that
        // buffer is what gets blurred; U8_4 matches its four-byte pixels.
        Bitmap blurBuffer = Bitmap.createBitmap(snapshot.getWidth(), snapshot.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas cc = new Canvas(blurBuffer);
        cc.drawBitmap(snapshot, 0.0f, 0.0f, p);

        RenderScript rs = RenderScript.create(context);

        Allocation tmpIn = Allocation.createFromBitmap(rs, blurBuffer);
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs,
                Element.U8_4(rs));
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.setRadius(blurRadius);
        // The blur reads and writes the same allocation, then copyTo brings the result back into
        // blurBuffer before it becomes the background.
        theIntrinsic.forEach(tmpIn);

        tmpIn.copyTo(blurBuffer);

        root.setBackground(new BitmapDrawable(context.getResources(), blurBuffer));

        // The RenderScript context is destroyed only after the pixels are copied out, since its
        // allocations depend on it.
        rs.destroy();

    }

    private static void blurBackgroundLegacy(Context context, Bitmap snapshot, View root) {

        Bitmap overlay = Bitmap.createBitmap(snapshot.getWidth(), snapshot.getHeight(), Bitmap.Config.ARGB_8888);
        Bitmap blurBuffer = overlay.copy(overlay.getConfig(), true);
        Canvas cc = new Canvas(blurBuffer);

        Paint p = new Paint();
        p.setStyle(Paint.Style.FILL_AND_STROKE);
        cc.drawBitmap(snapshot, 0.0f, 0.0f, p);

        // Apply dark color mask
        p.setColor(Color.argb(200, 10, 10, 10));
        // Covers the snapshot with near-black at alpha 200 instead of blurring it.
        cc.drawRect(0.0f, 0.0f, blurBuffer.getWidth(), blurBuffer.getHeight(), p);

        root.setBackgroundDrawable(new BitmapDrawable(context.getResources(), blurBuffer));

    }

    public static void applyContainerPercentWidths(BaseActivity activity, int containerOnePercent, int containerTwoPercent, int containerThreePercent) {
        if (activity != null) {
            // Screen width is read once and handed to each container's layout listener along with
            // its percent; containers absent from the layout are skipped.
            int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
            View containerOne = activity.findViewById(R.id.fragment_container_one);
            View containerTwo = activity.findViewById(R.id.fragment_container_two);
            View containerThree = activity.findViewById(R.id.fragment_container_three);

            if (containerOne != null) {
                containerOne.getViewTreeObserver().addOnGlobalLayoutListener(new ViewPercentWidthListener(containerOne, containerOnePercent, screenWidth));
            }
            if (containerTwo != null) {
                containerTwo.getViewTreeObserver().addOnGlobalLayoutListener(new ViewPercentWidthRetryListener(containerTwo, containerTwoPercent, screenWidth));
            }
            if (containerThree != null) {
                containerThree.getViewTreeObserver().addOnGlobalLayoutListener(new ViewPercentWidthDeferredListener(containerThree, containerThreePercent, screenWidth));
            }
        }
    }

    public static void recycleImage(ImageView imageView, boolean isBackground) {
        if (imageView != null) {
            if (isBackground) {
                Drawable d = imageView.getBackground();
                if (d != null && d instanceof BitmapDrawable) {
                    ((BitmapDrawable) d).getBitmap().recycle();
                }
                // After recycling, the view is cleared so it does not draw the recycled bitmap.
                // Only BitmapDrawables are recycled; other drawables are just removed.
                imageView.setBackgroundResource(0);
            } else {
                Drawable d = imageView.getDrawable();
                if (d != null && d instanceof BitmapDrawable) {
                    ((BitmapDrawable) d).getBitmap().recycle();
                }
                imageView.setImageResource(0);
            }
        }
    }
}
