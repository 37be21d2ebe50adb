/*
 * Draws a horizontal progress bar: a translucent track runs between a start circle, which has a
 * white outline and a checkmark, and an end circle, and a filled arrow grows from the start toward
 * the end according to percent. Sizes come from styled attributes in dp and are scaled to pixels
 * once in the constructor, which then derives the circle radius and center offset. onMeasure fixes
 * the height, sizes an offscreen bitmap and lays out the track rect and the checkmark. onDraw
 * composes the track and circles in that bitmap, then draws the arrow, outline and checkmark
 * straight onto the canvas, so it depends on onMeasure having created bufferCanvas.
 */
package com.pelnovan.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.View;

import com.pelnovan.android.AttrStyleables;
import com.pelnovan.walkingdead.R;

public class LevelProgressBar extends View {

  int trackColor = Color.argb(77, 255, 255, 255);
  int endColor = Color.argb(102, 255, 255, 255);
  
  int barHeight = 10;
  float borderWidth = 1.5f;
  float pathStrokeWidth = 3;

  
  /**
   * These initializers use unscaled defaults; the constructor recomputes all three after density
   * scaling.
   */
  float radius = barHeight / 2.0f;
  int circleRadius = (barHeight / 2) + (int) borderWidth;
  int centerOffset = circleRadius + (int) borderWidth;
  
  int barLength = 100; //Updated in onMeasure
  /**
   * Values above 1 are drawn as 1; values below 0 are not clamped.
   */
  float percent = 0.5f; //unbound
  
  Paint progressPaint;
  Paint fillPaint;
  
  Path arrowPath;
  Path checkPath;
  Rect trackRect;
  
  /**
   * Cache keys for onMeasure, so the bitmap and paths are rebuilt only when the width or the
   * forced height changes.
   */
  int lastWidth = 0;
  int lastMeasureSpec = 0;
  
  Bitmap buffer = null;
  Canvas bufferCanvas = null;
  Xfermode clearMode = new PorterDuffXfermode(Mode.CLEAR);

  public LevelProgressBar(Context context) {
    this(context, null, 0);
  }

  public LevelProgressBar(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LevelProgressBar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    
    // Attribute indices 0 to 5 are fill color, track color, end color, bar height, border width
    // and path stroke width; any unset attribute keeps the field default.
    TypedArray a = context.obtainStyledAttributes(attrs, AttrStyleables.LevelProgressBar, defStyle, 0);
    int defaultColor = getResources().getColor(R.color.pelnovan_primary);
    int fillColor = a.getColor(0, defaultColor);
    trackColor = a.getColor(1, trackColor);
    endColor = a.getColor(2, endColor);
    barHeight = a.getInt(3, barHeight);
    borderWidth = a.getFloat(4, borderWidth);
    pathStrokeWidth = a.getFloat(5, pathStrokeWidth);
    a.recycle();
    
    // Example: barHeight 10 and borderWidth 1.5 at density 2 become 20 and 3 pixels. That gives
    // radius 10, circleRadius 10+3=13 and centerOffset 13+3=16, for a view 32 pixels tall.
    float density = getResources().getDisplayMetrics().density;
    barHeight = (int)(barHeight * density);
    borderWidth = borderWidth * density;
    pathStrokeWidth = pathStrokeWidth * density;
    
    radius = barHeight / 2.0f;
    circleRadius = (barHeight / 2) + (int) borderWidth;
    centerOffset = circleRadius + (int) borderWidth;
    
    fillPaint = new Paint();
    fillPaint.setColor(fillColor);
    fillPaint.setAntiAlias(true);
    fillPaint.setStyle(Style.FILL);
    
    progressPaint = new Paint();
    progressPaint.setColor(trackColor);
    progressPaint.setAntiAlias(true);
    progressPaint.setStyle(Style.FILL);
    progressPaint.setStrokeWidth(borderWidth);
    
  
    arrowPath = new Path();
    checkPath = new Path();
    trackRect = new Rect();
    
    
    
    
    
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = MeasureSpec.getSize(widthMeasureSpec);
    // Height is always forced to exactly twice centerOffset, whatever the parent asked for.
    int expectedHeight = (centerOffset * 2);
    int measureSpec = MeasureSpec.makeMeasureSpec(expectedHeight, MeasureSpec.EXACTLY);
    
    if(width != lastWidth || measureSpec != lastMeasureSpec) {
      // Width is raised to at least 1 because a bitmap cannot have zero width.
      buffer = Bitmap.createBitmap(Math.max(width, 1), expectedHeight, Bitmap.Config.ARGB_8888);
      bufferCanvas = new Canvas(buffer);
      
      lastWidth = width;
      lastMeasureSpec = measureSpec;
      
      // Subtracting the height leaves room for a circle centered centerOffset in from each end, so
      // the end circle's center lands at width - centerOffset.
      barLength = width - expectedHeight;
      trackRect.left = centerOffset; 
      trackRect.right = centerOffset + barLength;
      trackRect.top = (int)(centerOffset - radius) - (int)((borderWidth-1)/2);
      trackRect.bottom = (int)(centerOffset + radius) + (int)(borderWidth/2);
      
      
      // Checkmark inside the start circle: with circleRadius 13 and center 16, it runs from
      // (6.9,13.4) down to (16,22.5) and then up to (30.3,1.05).
      float x = centerOffset;
      float y = centerOffset + (circleRadius / 2.0f);
      
      checkPath.reset();
      checkPath.moveTo(x - (circleRadius * 0.7f), y - (circleRadius * 0.7f));
      checkPath.lineTo(x, y);
      checkPath.lineTo(x + (circleRadius * 1.1f), y - (circleRadius * 1.65f));
    }
    
    super.onMeasure(widthMeasureSpec, measureSpec);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    
    //Config up buffer
    progressPaint.setColor(trackColor);
    // Style and xfermode are reset because the previous frame left progressPaint as a white
    // stroke.
    progressPaint.setStyle(Style.FILL);
    progressPaint.setXfermode(null);
    
    //Draw background track and arrow body
    bufferCanvas.drawColor(Color.TRANSPARENT, Mode.CLEAR);
    bufferCanvas.drawRect(trackRect, progressPaint);
    bufferCanvas.drawCircle(centerOffset, centerOffset, circleRadius, fillPaint);
    
    //Draw clear cirle for arrow tip
    progressPaint.setXfermode(clearMode);
    bufferCanvas.drawCircle(centerOffset + barLength, centerOffset, circleRadius + 0, progressPaint);
    
    //Draw arrow tip
    progressPaint.setXfermode(null);
    // The end circle switches to the fill color once percent reaches 1.
    if(percent < 1) {
      progressPaint.setColor(endColor);
      bufferCanvas.drawCircle(centerOffset + barLength, centerOffset, circleRadius + 0, progressPaint);
    } else {
      bufferCanvas.drawCircle(centerOffset + barLength, centerOffset, circleRadius + 0, fillPaint);
    }
    
    canvas.drawBitmap(buffer, 0, 0, null);
    
    //Draw progress arrow
    buildArrowPath();
    canvas.drawPath(arrowPath, fillPaint);
    
    //Draw white outline
    progressPaint.setColor(Color.WHITE);
    progressPaint.setStyle(Style.STROKE);
    progressPaint.setStrokeWidth(borderWidth);
    canvas.drawCircle(centerOffset, centerOffset, circleRadius + 0, progressPaint);
    
    progressPaint.setStrokeWidth(pathStrokeWidth);
    canvas.drawPath(checkPath, progressPaint);
  }
  
  private void buildArrowPath() {
    arrowPath.reset();
    // Example: percent 0.5 with barLength 200 gives arrowEnd 100. The shape is then a band from
    // centerOffset to centerOffset+100, with a point reaching radius further out on the center
    // line.
    float arrowEnd = (percent < 1 ? percent : 1) * barLength;
    
    
    float top = centerOffset - radius - ((borderWidth-1)/2);
    float bottom = centerOffset + radius + (borderWidth/2);
    
    arrowPath.moveTo(centerOffset, top);
    arrowPath.lineTo(centerOffset + arrowEnd, top);
    arrowPath.lineTo(centerOffset + arrowEnd + radius, centerOffset);
    arrowPath.lineTo(arrowEnd + centerOffset, bottom);
    arrowPath.lineTo(centerOffset, bottom);
    arrowPath.close();
  }
  
  public void setPercent(float p) {
    percent = p;
    invalidate();
  }
  
  public int getDpsFromLeftEdgeToArrowTip(){
    // The result is in pixels, since every term was scaled by density; it marks the end of the
    // arrow body, not its pointed tip.
    return centerOffset + (int)(barLength * (percent < 1 ? percent : 1));
  }
}
