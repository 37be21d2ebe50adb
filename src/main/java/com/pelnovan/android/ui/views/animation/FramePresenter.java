/*
 * Shows decoded frames at their own pace. It blocks on the buffer the loader fills, posts each
 * frame to the UI thread and then sleeps out the rest of that frame's duration. It stops on the -1
 * end marker, when the view has been collected or on interrupt, then posts the end notice if the
 * view still exists.
 */
package com.pelnovan.android.ui.views.animation;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.Queue;
import java.util.concurrent.BlockingQueue;

/**
 * Draws all the bitmaps with the animation timing onto the view
 *
 */
public class FramePresenter implements Runnable {

  private BlockingQueue<Bitmap> bitmapPool;
  private BlockingQueue<Frame> frameBuffer;
  private boolean running = true;

  private Frame lastFrame;

  private WeakReference<AnimateImageView> viewRef;

  public FramePresenter(AnimateImageView view, Queue<Frame> frameQueue, BlockingQueue<Bitmap> bitmapPool, BlockingQueue<Frame> frameBuffer) {

    this.viewRef = new WeakReference<>(view);
    this.bitmapPool = bitmapPool;
    this.frameBuffer = frameBuffer;

  }

  @Override
  public void run() {


    while (running) {

      try {

        long start = System.currentTimeMillis();
        Frame frame = frameBuffer.take();

        ImageView view = viewRef.get();
        if (view != null && frame.getResId() != -1) {

          view.post(new FrameUpdater(this, view, frame));
          if (this.lastFrame != null) {
          }
          lastFrame = frame;
        } else {
          running = false;
          break;
        }

        long end = System.currentTimeMillis();

        // Time is measured from before the take, with a 10 ms floor: a 100 ms frame handled in 3
        // ms sleeps 97 ms, and a 5 ms frame sleeps 10 ms.
        final long sleepTime = (frame.getDuration() - (end - start)) > 10 ? (frame.getDuration() - (end - start)) : 10;
        SystemClock.sleep(sleepTime);

      } catch (InterruptedException e) {

        e.printStackTrace();
        running = false;
      }
    }

    if (viewRef.get() != null) {

      AnimateImageView view = viewRef.get();
      view.post(new AnimationEndTask(this, view));
      viewRef.clear();
    }
  }


}
