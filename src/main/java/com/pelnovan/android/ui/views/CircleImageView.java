/*
 * Draws an image clipped to a circle, with an optional filled plate behind it and a stroked border
 * ring around it. Each image setter first turns the drawable into a bitmap, and updateShader then
 * rebuilds the paints, both radii and a centre-crop BitmapShader matrix sized to the view. Calls
 * that arrive before the constructor finishes, including setters run by ImageView's own
 * constructor, only set updatePending, and the work is done once construction completes.
 * setUseDefaultDraw turns the circular drawing off and hands drawing back to ImageView.
 */
package com.pelnovan.android.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.pelnovan.android.AttrStyleables;
import com.pelnovan.android.PelnovanApplication;
import com.pelnovan.walkingdead.R;

/**
 * An image view that draws its image inside a circle with a border
 * and an optional background plate
 * 
 */
public class CircleImageView extends ImageView
{

    /**
     * The shader matrix does its own centre-crop, so setScaleType rejects every other scale type.
     */
    private static final ScaleType     SCALE_TYPE    = ScaleType.CENTER_CROP;

    private final RectF                circleBounds   = new RectF();
    private final RectF                outerBounds       = new RectF();

    private final Matrix               shaderMatrix = new Matrix();
    private final Paint                paint         = new Paint();
    private final Paint                borderPaint   = new Paint();
    private final Paint                backgroundPaint   = new Paint();
    
    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    private int                        borderColor        = Color.BLACK;
    private int                        backgroundPlateColor;
    private int                        borderWidth        = 0;
    private int                        bitmapWidth;
    private int                        bitmapHeight;


    private float                      radius;
    private float                      outerRadius;

    private Bitmap                     bitmap;
    private BitmapShader               bitmapShader;
    
    private boolean                    updatePending;
    private boolean                    initialized;
    private boolean                    isPlaceholder;
    private boolean                    useDefaultDraw = false;

    public CircleImageView(Context context)
    {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        // Calls the superclass directly because the override only checks the value and never
        // applies it.
        super.setScaleType(SCALE_TYPE);

        // Attributes by index: 0 border width in px, 1 border colour, 2 plate colour, 3
        // placeholder flag, which defaults to true.
        TypedArray a = context.obtainStyledAttributes(attrs, AttrStyleables.CircleImageView, defStyle, 0);
        borderWidth = a.getDimensionPixelSize(0, 0);
        borderColor = a.getColor(1, Color.BLACK);
        backgroundPlateColor = a.getColor(2, getResources().getColor(R.color.black_10));
        isPlaceholder = a.getBoolean(3, true);
        a.recycle();

        // updatePending and bitmap have no field initializers, so values set during the super
        // constructor survive; fields that have initializers are only set up after it returns.
        initialized = true;

        if (updatePending)
        {
            updatePending = false;
            updateShader();
        }
    }

    @Override
    public ScaleType getScaleType()
    {
        return SCALE_TYPE;
    }

    @Override
    public void setScaleType(ScaleType scaleType)
    {
        if (scaleType != SCALE_TYPE) { throw new IllegalArgumentException(String.format(
                        "ScaleType %s not supported.", scaleType)); }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        if(useDefaultDraw)
        {
            super.onDraw(canvas);
        }
        else
        {
            if(isPlaceholder)
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius - getPaddingLeft(), backgroundPaint);
            if(bitmap != null)
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius - getPaddingLeft(), paint);
            // The border is always drawn, even when there is no bitmap or plate.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, outerRadius - getPaddingLeft(), borderPaint);
        }
    }

    public void setIsPlaceholder(boolean isPlaceholder)
    {
        // Does not invalidate, so the change appears on the next redraw.
        this.isPlaceholder = isPlaceholder;
    }
    
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        updateShader();
    }

    public int getBorderColor()
    {
        return borderColor;
    }

    public void setBorderColor(int borderColor)
    {
        // Skips equal values to avoid a needless redraw.
        if (borderColor == this.borderColor) { return; }

        this.borderColor = borderColor;
        borderPaint.setColor(this.borderColor);
        invalidate();
    }

    public int getBorderWidth()
    {
        return borderWidth;
    }

    public void setBorderWidth(int borderWidth)
    {
        if (borderWidth == this.borderWidth) { return; }

        this.borderWidth = borderWidth;
        // The border width changes both radii and the shader offset, so everything is rebuilt.
        updateShader();
    }

    @Override
    public void setImageBitmap(Bitmap bm)
    {
        super.setImageBitmap(bm);
        bitmap = bm;
        updateShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable)
    {
        super.setImageDrawable(drawable);
        bitmap = toBitmap(drawable);
        updateShader();
    }

    @Override
    public void setImageResource(int resId)
    {
        super.setImageResource(resId);
        // The superclass resolves the resource first, so getDrawable returns the loaded drawable
        // here.
        bitmap = toBitmap(getDrawable());
        updateShader();
    }

    
    private Bitmap toBitmap(Drawable drawable)
    {
        Bitmap bitmap = null;

        if (drawable != null)
        {
            if (drawable instanceof BitmapDrawable)
            {
                // Reuses the drawable's own bitmap instead of copying it.
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            }
            else
            {
                try
                {
                    if (drawable instanceof ColorDrawable)
                    {
                        // A colour only needs one pixel; the shader matrix scales it up to fill
                        // the circle.
                        bitmap = Bitmap.createBitmap(1, 1, BITMAP_CONFIG);
                    }
                    else
                    {
                        // Drawables with no intrinsic size report -1, so each side is clamped to
                        // at least 1.
                        bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), BITMAP_CONFIG);
                    }
                    Canvas canvas = new Canvas(bitmap);
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);
                }
                catch (OutOfMemoryError e)
                {
                    // If memory runs out, only the plate and border are drawn.
                    bitmap = null;
                }
            }
        }

        return bitmap;
    }

    private void updateShader()
    {
        if (!initialized)
        {
            updatePending = true;
            return;
        }

        paint.setAntiAlias(true);
        float boundsWidth;
        float boundsHeight;

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(backgroundPlateColor);
        backgroundPaint.setStyle(Paint.Style.FILL);
        
        // Insets by 1 px so the anti-aliased border is not cut off at the view edge.
        outerBounds.set(1, 1, getWidth() - 1, getHeight() - 1);
        
        // Example: a 100x100 view with borderWidth 4 gives outerBounds of 98x98 and outerRadius
        // (98-4)/2 = 47, so the 4 px stroke covers radii 45 to 49.
        outerRadius = Math.min((outerBounds.height() - borderWidth) / 2, (outerBounds.width() - borderWidth) / 2);

        circleBounds.set(borderWidth, borderWidth, outerBounds.width() - borderWidth, outerBounds.height() - borderWidth);
        boundsHeight = circleBounds.height();
        boundsWidth = circleBounds.width();
        // Continuing that example, circleBounds is 4..94, which is 90 px, giving radius 45, so the
        // image meets the inner edge of the border.
        radius = Math.min(boundsHeight / 2, boundsWidth / 2);

        if (bitmap == null)
        {
            paint.setShader(null);
        }
        else
        {
            bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(bitmapShader);

            updateShaderMatrix();
            
            // Asks for a redraw on the next animation frame; with no bitmap there is no new
            // shader, so no redraw is asked for here.
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private void updateShaderMatrix()
    {
        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();

        float scale;
        float dx = 0;
        float dy = 0;

        shaderMatrix.set(null);

        // Compares aspect ratios by cross-multiplying. A 200x100 bitmap in a 90x90 circle is the
        // wider one, so it is scaled by the height.
        if (bitmapWidth * circleBounds.height() > circleBounds.width() * bitmapHeight)
        {
            scale = circleBounds.height() / bitmapHeight;
            // Continuing that example: scale 0.9 makes the bitmap 180 px wide, and dx = (90-180)/2
            // = -45 centres it, cropping both sides.
            dx = (circleBounds.width() - bitmapWidth * scale) * 0.5f;
        }
        else
        {
            scale = circleBounds.width() / bitmapWidth;
            dy = (circleBounds.height() - bitmapHeight * scale) * 0.5f;
        }

        shaderMatrix.setScale(scale, scale);
        // Rounds the offsets to whole pixels and shifts them by borderWidth to match the left and
        // top of circleBounds.
        shaderMatrix.postTranslate((int) (dx + 0.5f) + borderWidth, (int) (dy + 0.5f) + borderWidth);

        bitmapShader.setLocalMatrix(shaderMatrix);
    }

    public void setUseDefaultDraw(boolean useDefaultDraw)
    {
        this.useDefaultDraw = useDefaultDraw;
        invalidate();
    }

    public void setBackgroundPlateColor(int backgroundPlateColor)
    {
        // -1 means use the primary colour, so opaque white, whose int value is also -1, cannot be
        // set this way.
        if(backgroundPlateColor == -1)
            this.backgroundPlateColor = getResources().getColor(R.color.pelnovan_primary);
        else
            this.backgroundPlateColor  = backgroundPlateColor;
        backgroundPaint.setColor(this.backgroundPlateColor);
        invalidate();
    }
    
    public void showPlaceholder()
    {
        applyPlaceholder(true);
    }

    public void applyPlaceholder(boolean isPlaceholder)
    {
        this.isPlaceholder = isPlaceholder;
        // True loads the placeholder drawable. False loads a transparent colour when the device
        // check passes, and resource 0 otherwise.
        int placeholderResId = this.isPlaceholder ? R.drawable.fan_placeholder_m  : (PelnovanApplication.isSamsungDevice() ? android.R.color.transparent : 0);
        // Goes through setImageResource, so the bitmap and shader are rebuilt for the new image.
        setImageResource(placeholderResId);
    }
}
