package com.pelnovan.android.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pelnovan.walkingdead.R;

/**
 * This class contains many useful functions for animating views
 * 
 *
 */
public class AnimationHelper {

	/**
	 * Plays the standard fade in animation on the given view
	 * 
	 * @param context
	 * @param v
	 */
	public static void fadeIn(Context context, final View v, boolean isImmediate){
		fadeIn(context, v, null, isImmediate);
	}
	
	/**
	 * Does nothing when context is null, so a missing context silently skips the fade. The
	 * listener may be null; it is wrapped together with the view rather than set directly.
	 */
	public static void fadeIn(Context context, final View v, Animation.AnimationListener listener, boolean isImmediate){
		if(context != null){
			Animation fadeIn = AnimationUtils.loadAnimation(context, R.anim.fade_in);
			fadeIn.setAnimationListener(new VisibilityAnimationListener(listener, v));
			// startAnimation begins the animation right away. setAnimation only attaches it, so it
			// starts when the view is next drawn.
			if(isImmediate)
				v.startAnimation(fadeIn);
			else
				v.setAnimation(fadeIn);
		}
	}
	
	/**
	 * Plays the standard slow fade in animation on the given view
	 * 
	 * @param context
	 * @param v
	 */
	public static void fadeInSlow(Context context, final View v, boolean isImmediate){
		// Passes a null listener, so only the wrapper listener sees the animation events.
		fadeInSlow(context, v, null, isImmediate);
	}
	
	public static void fadeInSlow(Context context, final View v, Animation.AnimationListener listener, boolean isImmediate){
		if(context != null){
			Animation fadeIn = AnimationUtils.loadAnimation(context, R.anim.fade_in_slow);
			// The slow fade uses a different wrapper listener from fadeIn, so the two variants may
			// not leave the view in the same end state.
			fadeIn.setAnimationListener(new VisibleOnAnimationEndListener(listener, v));
			if(isImmediate)
				v.startAnimation(fadeIn);
			else
				v.setAnimation(fadeIn);
		}
	}
	
	/**
	 * Plays the standard fade out animation on the given view
	 * 
	 * @param context
	 * @param v
	 */
	public static void fadeOut(Context context, final View v, boolean isImmediate){
		fadeOut(context, v, null, isImmediate);
	}
	
	public static void fadeOut(Context context, final View v, Animation.AnimationListener listener, boolean isImmediate){
		if(context != null){
			Animation fadeOut = AnimationUtils.loadAnimation(context, R.anim.fade_out);
			// Fade out is paired with its own wrapper listener, separate from the ones used by the
			// fade-in variants.
			fadeOut.setAnimationListener(new InvisibleOnAnimationEndListener(listener, v));
			if(isImmediate)
				v.startAnimation(fadeOut);
			else
				v.setAnimation(fadeOut);
		}
	}
	
	/**
	 * Plays the standard bounce in animation on the given view
	 * 
	 * @param context
	 * @param v
	 */
	public static void bounceIn(Context context, final View v, Animation.AnimationListener listener){
		bounceIn(context, v, listener, false);
	}
	
	public static void bounceIn(Context context, final View v, Animation.AnimationListener listener, boolean isImmediate){
		if(context != null){
			Animation bounceIn = AnimationUtils.loadAnimation(context, R.anim.bounce_in);
			bounceIn.setAnimationListener(new ShowOnAnimationEndListener(listener, v));
			if(isImmediate)
				v.startAnimation(bounceIn);
			else
				v.setAnimation(bounceIn);
		}
	}
	
	/**
	 * Plays the standard bounce out animation on the given view
	 * 
	 * @param context
	 * @param v
	 */
	public static void bounceIn(Context context, final View v, boolean isImmediate){
		// This overload starts the bounce out animation with no caller listener.
		bounceOut(context, v, null, isImmediate);
	}
	
	public static void bounceOut(Context context, final View v, Animation.AnimationListener listener, boolean isImmediate){
		if(context != null){
			Animation bounceOut = AnimationUtils.loadAnimation(context, R.anim.bounce_out);
			bounceOut.setAnimationListener(new HideOnAnimationEndListener(listener, v));
			if(isImmediate)
				v.startAnimation(bounceOut);
			else
				v.setAnimation(bounceOut);
		}
	}
	
	public static void bounceOut(Context context, final View v, boolean isImmediate){
		// This overload starts the pop in animation, not bounce out, with no caller listener.
		popIn(context, v, null, isImmediate);
	}

	public static void popIn(Context context, final View v, Animation.AnimationListener listener, boolean isImmediate){
		if(context != null){
			Animation popIn = AnimationUtils.loadAnimation(context, R.anim.pop_in);
			popIn.setAnimationListener(new ShowAfterAnimationListener(listener, v));
			if(isImmediate)
				v.startAnimation(popIn);
			else
				v.setAnimation(popIn);
		}
	}
	
	/**
	 * Plays the level up animation on the given view
	 * 
	 * @param context
	 * @param view
	 */
	public static void levelUp(Context context, final View view){
		if(context != null){
			// No listener is attached here and the animation is only set, never started. It runs
			// on the view's next draw and does not touch visibility.
			final Animation slideIn = AnimationUtils.loadAnimation(context, R.anim.level_up);
			view.setAnimation(slideIn);
		}
	}
	
	public static void slideOutToBottom(Context context, final View view, Animation.AnimationListener listener, boolean isImmediate){
		if(context != null){
			Animation slideOut = AnimationUtils.loadAnimation(context, R.anim.slide_out_to_bottom);
			// With isImmediate false the slide waits for the next draw, like the other helpers.
			slideOut.setAnimationListener(new ShowAfterFadeListener(listener, view));
			if(isImmediate)
				view.startAnimation(slideOut);
			else
				view.setAnimation(slideOut);
		}
	}
	
}
