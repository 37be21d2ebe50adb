/*
 * Feeds decoded frames to the presenter. It takes frames from the shared queue one at a time,
 * decodes each resource into a bitmap through the application context and puts the frame into the
 * bounded buffer, blocking while that buffer is full. When the queue runs dry or the view is gone,
 * it puts a Frame(-1, -1) end marker and stops.
 */
package com.pelnovan.android.ui.views.animation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.util.Log;
import android.widget.ImageView;

import com.pelnovan.android.PelnovanApplication;

import java.lang.ref.WeakReference;
import java.util.Queue;
import java.util.concurrent.BlockingQueue;

/**
 * Decodes the bitmaps of the queued frames and hands the frames on to the presenter.
 *
 */
public class BitmapLoader implements Runnable {

  private Queue<Frame> frameQueue;
  private BlockingQueue<Bitmap> bitmapPool;
  private BlockingQueue<Frame> loadedFrames;
  private boolean running = true;
  /**
   * Weak, so the loading thread does not keep the view alive.
   */
  private WeakReference<ImageView> imageRef;

  public BitmapLoader(ImageView view, Queue<Frame> frameQueue, BlockingQueue<Bitmap> bitmapPool, BlockingQueue<Frame> loadedFrames) {

    this.imageRef = new WeakReference<>(view);
    this.frameQueue = frameQueue;
    this.bitmapPool = bitmapPool;
    this.loadedFrames = loadedFrames;

  }

  @Override
  public void run() {

    Frame frame = null;

    while (this.running) {

      try {

        if (this.frameQueue == null || this.frameQueue.size() == 0 || this.imageRef.get() == null) {

          // end marker for the presenter
          loadedFrames.put(new Frame(-1, -1));
          this.running = false;

        } else {

          if (this.bitmapPool.size() == 0) {
            // Waits in 10 ms steps until the pool holds a bitmap.
            SystemClock.sleep(10);
            continue;
          }

          frame = this.frameQueue.poll();

          // decode the frame's drawable
          Bitmap bitmap = BitmapFactory.decodeResource(PelnovanApplication.appContext.getResources(), frame.getResId());
          Log.d("ANIMATIONLOADER", "Bitmap Size: " + bitmap.getByteCount() / 1024 + " KB");
          frame.setBitmap(bitmap);
          this.loadedFrames.put(frame);
        }

      } catch (InterruptedException e) {

        e.printStackTrace();
        // An interrupt does not end the loop; running stays true and the same step is tried again.
        continue;
      }
    }

    imageRef.clear();
  }


}
