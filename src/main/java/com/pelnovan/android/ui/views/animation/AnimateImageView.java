/*
 * Plays a frame-by-frame animation in an ImageView. Frames are queued with addFrame or addFrames
 * before startAnimation, which shows the first frame at once from its resource. After that frame's
 * duration, a loader thread decodes the remaining frames and a presenter thread times and shows
 * them. Both threads share the frame queue, a bitmap pool and a bounded buffer of decoded frames,
 * all held in these package-visible fields.
 */
package com.pelnovan.android.ui.views.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class AnimateImageView extends ImageView {


    AnimateListener animateListener;
    /**
     * Emptied as the animation runs, so each frame plays once; calling startAnimation again on an
     * exhausted queue returns at once.
     */
    Queue<Frame> frameQueue;
    BlockingQueue<Bitmap> bitmapPool;


    BlockingQueue<Frame> loadedFrames;
    BitmapLoader loader;
    FramePresenter presenter;

    public AnimateImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public AnimateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public AnimateImageView(Context context) {
        super(context);

    }

    public void setAnimateListener(AnimateListener listener) {
        this.animateListener = listener;
    }

    public AnimateListener getAnimateListener() {
        return this.animateListener;
    }

    /**
     * Adds the frame defined as the resource id and milliseconds
     */
    public AnimateImageView addFrame(int resId, int millis) {

        if (this.frameQueue == null) {
            this.frameQueue = new LinkedList<Frame>();
        }
        // Frames play in the order added, and the returned view allows chaining such as
        // addFrame(a, 100).addFrame(b, 100).
        this.frameQueue.add(new Frame(resId, millis));

        return this;
    }

    /**
     * Adds all the frames defined as the integer list of resource Ids all with an equal duration of millis.
     */
    public AnimateImageView addFrames(Integer[] resIds, int millis) {

        for (int i : resIds) {

            this.addFrame(i, millis);
        }

        return this;
    }

    public void startAnimation() {

        // do nothing since the frameQueue is missing or empty
        if (this.frameQueue == null || this.frameQueue.size() == 0) {
            return;
        }

        final Frame first = this.frameQueue.poll();
        this.setImageResource(first.getResId());

        if (this.bitmapPool == null) {

            // Each 400×400 ARGB_8888 bitmap takes 400 × 400 × 4 = 640,000 bytes; the pool is built
            // once per view and reused on later starts.
            this.bitmapPool = new LinkedBlockingQueue<Bitmap>(3);
            for (int i = 0; i < 2; i++) {
                Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
                this.bitmapPool.add(bitmap);
            }

        }

        if (this.loadedFrames == null) {
            // Capacity 3 lets the loader get at most three decoded frames ahead of the presenter
            // before its put blocks.
            this.loadedFrames = new LinkedBlockingQueue<Frame>(3);
        }

        this.loader = new BitmapLoader(this, this.frameQueue, this.bitmapPool, this.loadedFrames);
        this.presenter = new FramePresenter(this, this.frameQueue, this.bitmapPool, this.loadedFrames);

        this.postDelayed(new AnimationStarter(this), first.getDuration());

        // Notify the animate listener
        if (this.animateListener != null) {
            this.animateListener.onAnimationStart();
        }
    }
}
