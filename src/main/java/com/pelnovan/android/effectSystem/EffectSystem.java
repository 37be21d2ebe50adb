/*
 * Runs a list of visual effects on a shared millisecond clock, and offers factory methods that
 * build preset mixes of particle systems, fades, shakes and touch blocks, each with sound files.
 * start() starts each effect, skips ahead by the set delay, then hands control to TickRunnable,
 * which calls update through a Handler every 50 ms and plays the sound list on its first run.
 * update drives each effect with the current time, removes effects that report finished, and calls
 * the FinishListener when the list is empty. elapsedTime, paused, firstFrame, soundFiles and
 * handler are package-visible so TickRunnable and the particle listeners can read or advance them.
 */
package com.pelnovan.android.effectSystem;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.pelnovan.android.effectSystem.effects.Effect;
import com.pelnovan.android.effectSystem.effects.FadeEffect;
import com.pelnovan.android.effectSystem.effects.SheenEffect;
import com.pelnovan.android.effectSystem.effects.TouchBlockEffect;
import com.pelnovan.android.effectSystem.effects.ShakeEffect;
import com.pelnovan.android.effectSystem.effects.ShrinkEffect;
import com.pelnovan.android.effectSystem.effects.WarpEffect;
import com.pelnovan.android.effectSystem.effects.a.LightningBoltEffect;
import com.pelnovan.android.effectSystem.effects.particleSystem.Particle.ParticleType;
import com.pelnovan.android.effectSystem.effects.particleSystem.ParticleSystem;
import com.pelnovan.android.effectSystem.effects.particleSystem.updaters.AlphaModifier;
import com.pelnovan.android.effectSystem.effects.particleSystem.updaters.ColorModifier;
import com.pelnovan.android.ui.views.DynamicImageView;
import com.pelnovan.android.util.ImageLoadHelper;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;

public class EffectSystem {
	/**
	 * Clock in milliseconds that is passed to each update. advance() and each tick move it forward
	 * in steps of up to 50 ms, and the particle listeners read it to time effects they add while
	 * the system runs.
	 */
	long elapsedTime = 0L;
	/**
	 * pause() sets this and start() clears it. A tick that runs while it is set does nothing and
	 * does not post itself again.
	 */
	boolean paused = false;
	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the EffectSystem, so
	 * ticks run on that thread. Building it on a thread without a Looper throws.
	 */
	Handler handler = new Handler();

	/**
	 * The same runnable instance is posted each time, so pause() can cancel it with
	 * removeCallbacks.
	 */
	Runnable tickRunnable = new TickRunnable(this);
	
	private ArrayList<Effect> effects = null;
	/**
	 * Stays null until addSoundFile is first called. TickRunnable checks for both null and empty
	 * before playing.
	 */
	ArrayList<String> soundFiles = null;
	/**
	 * start() sets this so that the next tick plays the sound list once.
	 */
	boolean firstFrame = true;
	
	/**
	 * A negative value means no limit. Otherwise the first update whose time is past this value
	 * pauses the system instead of updating effects.
	 */
	private long maxDuration = -1L;
	
	/**
	 * Time that start() skips ahead synchronously before the first tick.
	 */
	private long delay = 0;
	private FinishListener listener = null; 
	
	/* Constructor */
	public EffectSystem() {
		this.effects = new ArrayList<Effect>();
	}
	
	/* Public methods for working with the system */
	public void start() {
		// Start all of the effects
		for (Effect e : this.effects) {
			e.start();
		}
		
		// Advance by "delay" ms
		this.elapsedTime = 0L;
		// Together with the clock reset, this lets start() run again after pause(). Resetting
		// firstFrame makes the sound list play again.
		this.paused = false;
		this.firstFrame = true;
		// Runs the delay as synchronous 50 ms updates before any tick is posted. For example, a
		// delay of 3000 gives 60 updates at times 0 to 2950 and leaves elapsedTime at 3000, so the
		// first tick updates at 3000.
		this.advance(this.delay);
		
		// Start the tick
		handler.postDelayed(tickRunnable, 100L);
	}
	
	/**
	 * Called by advance() and TickRunnable with the current elapsedTime.
	 */
	void update(long time) {
		// Stop ourselves if we've run for too long
		if (this.maxDuration >= 0L && time > this.maxDuration) {
			// This removes the pending callback, but TickRunnable posts itself once more after
			// this returns; that run sees paused and stops. createSmoke sets a limit of 3000, so
			// the update at 3050 is the first to pause.
			pause();
			return;
		}
		
		// Allow each effect to update itself/draw itself
		for (int i = 0; i < this.effects.size();) {
			Effect effect = this.effects.get(i);
			effect.update(time);
			
			// See if the effect finished
			if (effect.isFinished()) {
				effect.stop();
				this.effects.remove(effect);
				
				// don't increment since the list got shorter by 1
				continue;
			}
			
			i++;
		}
		
		// Checked after every update, so the listener is called on each running update that finds
		// the list empty, including updates made by advance() during start().
		if (!this.paused && this.effects.size() == 0) {
			// All effects must have finished
			if (this.listener != null) {
				this.listener.onFinished();
			}
		}
	}
	
	/**
	 * Stops each remaining effect but keeps it in the list, so a later start() starts those
	 * effects again. Also cancels the pending tick.
	 */
	public void pause() {
		this.paused = true;
		
		for (Effect e : this.effects) {
			e.stop();
		}
		
		handler.removeCallbacks(tickRunnable);
	}
	
	public void addEffect(Effect effect) {
		this.effects.add(effect);
	}
	
	public void addSoundFile(String file) {
		if (this.soundFiles == null) {
			this.soundFiles = new ArrayList<String>();
		}
		
		this.soundFiles.add(file);
	}
	
	public void setMaxDuration(long maxDuration) {
		this.maxDuration = maxDuration;
	}
	
	// This is called so that we could skip over time - it basically cycles through updates so the
	// system reaches the correct state.
	private void advance(long atLeast) {
		long total = 0L;
		while (total < atLeast) {
			// Steps are at most 50 ms, and the last step is cut short so the total reaches atLeast
			// exactly. For 120, updates run at 0, 50 and 100 and elapsedTime ends at 120. Like
			// TickRunnable, each update uses the time before the step is added.
			long timeAdvance = Math.min(50L, atLeast - total);
			total += timeAdvance;
			this.update(this.elapsedTime);
			this.elapsedTime += timeAdvance;
		}
	}
	
	/* Effect Delay */
	public void setDelay(long delay) {
		this.delay = delay;
	}
	
	/* Effect Listener */
	public void setListener(FinishListener listener) {
		this.listener = listener;
	}
	
	/* Lots of pre-built utility methods for creating different effects */
	public static EffectSystem createBubbles(ViewGroup group) {
		EffectSystem system = new EffectSystem();

		ParticleSystem ps = new ParticleSystem(group,
				900, R.drawable.particle_bubble, 5000L)
				.addInitializer(0.25f, 0.75f, 270, 270)
				.addInitializer(0.1f, 1.25f)
				.addModifier(new AlphaModifier(255, 128, 0l, 2000l))
				.addModifier(new ColorModifier(255, 235, 9, 231, 165, 0, 2000));
		Point screenSize = ImageLoadHelper.getDisplaySize(group.getContext());
		// The first four arguments are the bottom-left and bottom-right corners of the display.
		ps.startTimed(0, screenSize.y, screenSize.x, screenSize.y, 300, 2000);

		system.addEffect(ps);
		// findViewById searches inside group and returns null if group holds no view with that id.
		system.addEffect(new ShakeEffect(group.findViewById(R.id.card_details_view_pager), new PointF(1.5f, 0), 6, 8, 0.85f));
		system.addEffect(new FadeEffect(group, 500));
		system.addEffect(new TouchBlockEffect(group, 2000));
		system.addSoundFile("type-5-super-rare-twd-fire-16.mp3");
		
		return system;
	}
	
	public static EffectSystem createConfetti(ViewGroup group) {
		EffectSystem system = new EffectSystem();

		ParticleSystem ps = new ParticleSystem(group,
				900, R.drawable.particle_square, 5000L)
				.addInitializer(0.5f, 1.0f, 210, 330)
				.addInitializer(0.00025f, 90)
				.addInitializer(0.1f, 0.6f)
				.addInitializer(-180, 180)
				.addInitializer(255, 228, 228, 228, 232, 255);
		Point screenSize = ImageLoadHelper.getDisplaySize(group.getContext());
		// Center of the display. Integer division means a width of 1081 gives 540.
		ps.startOnTop(screenSize.x / 2, screenSize.y / 2, 150, 1500);

		system.addEffect(ps);
		system.addEffect(new FadeEffect(group, 500));
		system.addEffect(new TouchBlockEffect(group, 2000));
		system.addSoundFile("type-1-firework-twd-confetti-16.mp3");
		
		return system;
	}
	
	public static EffectSystem createStars(ViewGroup group) {
		EffectSystem system = new EffectSystem();

		ParticleSystem ps = new ParticleSystem(group,
				900, R.drawable.particle_star, 5000L)
				.addInitializer(0.5f, 1.0f, 210, 330)
				.addInitializer(0.00025f, 90)
				.addInitializer(1f, 3f)
				.addInitializer(-180, 180);
		Point screenSize = ImageLoadHelper.getDisplaySize(group.getContext());
		ps.startOnTop(screenSize.x / 2, screenSize.y / 2, 150, 1500);

		system.addEffect(ps);
		system.addEffect(new FadeEffect(group, 400, Color.rgb(0x91, 0x00, 0x29)));
		system.addEffect(new TouchBlockEffect(group, 2000));
		system.addEffect(new ShakeEffect(group.findViewById(R.id.card_details_view_pager), new PointF(1.5f, 0), 6, 8, 0.85f));
		
		// A second, plain fade that is set to start at 500, after the colored fade that starts at
		// time zero.
		FadeEffect fade = new FadeEffect(group, 500);
		fade.setStartTime(500);
		system.addEffect(fade);
		
		system.addSoundFile("type-4-stars-twd-stars-16.mp3");
		
		return system;
	}
	
	public static EffectSystem createSmoke(ViewGroup group, View sourceView) {
		EffectSystem system = new EffectSystem();

		ParticleSystem ps = new ParticleSystem(group,
				300, R.drawable.particle_smoke, 5000L)
				.addInitializer(0.4f, 0.6f, 270, 270)
				.addInitializer(1.75f, 3.25f)
				.addModifier(new AlphaModifier(128, 64, 0l, 3000));
		Point screenSize = ImageLoadHelper.getDisplaySize(group.getContext());
		// (0,0) and (x,y) are opposite corners of the display.
		ps.startBurst(0, 0, screenSize.x, screenSize.y, 300);

		system.addEffect(ps);
		system.addEffect(new WarpEffect(group, sourceView));
		system.addEffect(new TouchBlockEffect(group));
		system.addSoundFile("type-2-sizzle-twd-smoke-16.mp3");
		// The first update past 3000 pauses the system, which stops the warp and the touch block;
		// this touch block is given no duration.
		system.setMaxDuration(3000);
		
		return system;
	}
	
	public static EffectSystem createLeaves(ViewGroup group) {
		EffectSystem system = new EffectSystem();

		ParticleSystem ps = new ParticleSystem(group,
				200, R.drawable.particle_leaf, 6000L)
				.addInitializer(0.35f, 0.35f, 82, 98)
				.addInitializer(0.5f, 1.75f)
				.addModifier(new AlphaModifier(128, 32, 0l, 2000))
				.addInitializer(-180, 180);
		Point screenSize = ImageLoadHelper.getDisplaySize(group.getContext());
		
		// Both points lie 10 pixels above the top edge, running from 10 pixels left of the screen
		// to 10 pixels past its right edge.
		ps.startTimed(-10, -10, screenSize.x + 10, -10, 20, 4000);

		system.addEffect(ps);
		system.addEffect(new TouchBlockEffect(group, 2000));
		system.addSoundFile("card-playoff-leaves-animation.wav");
		
		return system;
	}
	
	public static EffectSystem createCoinsAtCenter(ViewGroup group) {
		Point screenSize = ImageLoadHelper.getDisplaySize(group.getContext());
		return createCoins(group, screenSize.x / 2, screenSize.y / 2);
	}
	
	public static EffectSystem createCoins(ViewGroup group, int startX, int startY) {
		EffectSystem system = new EffectSystem();

		ParticleSystem ps = new ParticleSystem(group,
				900, R.drawable.particle_coin, 5000L)
				.addInitializer(0.5f, 1.0f, 240, 300)
				.addInitializer(0.00025f, 90)
				.addInitializer(-180, 180);
		ps.addInitializer(1.5f, 1.5f);
		ImageLoadHelper.getDisplaySize(group.getContext());
		ps.startOnTop(startX, startY, 150, 1500);

		system.addEffect(ps);
		system.addEffect(new FadeEffect(group, 500));
		system.addEffect(new TouchBlockEffect(group, 2000));
		system.addSoundFile("award-coins.wav");
		
		return system;
	}
	
	public static EffectSystem createAwardEffect(ViewGroup group, boolean drawCoins) {
		EffectSystem system;
		if (drawCoins) {
			// With drawCoins the coin preset gets the fade and touch block below added to it.
			// Without it, those two are the system's only effects.
			system = createCoinsAtCenter(group);
		} else {
			system = new EffectSystem();
		}

		system.addEffect(new FadeEffect(group, 500));
		system.addEffect(new TouchBlockEffect(group, 2000));
		
		return system;
	}
	
	public static EffectSystem createSparkle(ViewGroup group, View sourceView) {
		EffectSystem system = new EffectSystem();

		ParticleSystem ps = new ParticleSystem(group,
				900, R.drawable.particle_bubble, 5000L)
				.addInitializer(0.6f, 0.7f, 90, 90)
				.addInitializer(0.2f, 1.0f);
		Point screenSize = ImageLoadHelper.getDisplaySize(group.getContext());
		ps.startTimed(0, 0, screenSize.x, 0, 20, 3000);
		system.addEffect(ps);
		
		// The first system has already been added, so the variable can be reused for a second row
		// at mid-height.
		ps = new ParticleSystem(group,
				900, R.drawable.particle_bubble, 5000L)
				.addInitializer(0.6f, 0.7f, 270, 270)
				.addInitializer(0.2f, 1.0f);
		ps.startTimed(0, screenSize.y / 2, screenSize.x, screenSize.y / 2, 20, 1000);
		system.addEffect(ps);

		system.addEffect(new SheenEffect(group, sourceView));

		system.addEffect(new TouchBlockEffect(group, 500));
		system.addSoundFile("type-3-sparkle-twd-electricity-16.mp3");
		
		return system;
	}
	
	public static EffectSystem createForImage(DynamicImageView v) {
		EffectSystem system = new EffectSystem();
		// This constructor takes no ViewGroup. The emission point is the view's center, taken from
		// getLeft/getTop, which are in the parent's coordinates.
		ParticleSystem ps = new ParticleSystem(400, ParticleType.Dot)
				.addInitializer(0.16f, 0.5f, 0, 360);

		ps.startStream(v.getLeft() + v.getWidth() / 2, v.getTop() + v.getHeight() / 2, 100);
		system.addEffect(ps);
		// start() will skip ahead 3000 ms, which is 60 synchronous updates, before the first tick.
		system.setDelay(3000);
		v.setEffectSystem(system);

		return system;
	}
	
	public static EffectSystem createHyperspace(ViewGroup group, View sourceView) {
		EffectSystem system = new EffectSystem();
		
		ParticleSystem ps = new ParticleSystem(group, 300, ParticleType.Line);
		Point screenSize = ImageLoadHelper.getDisplaySize(group.getContext());
		ps.startBurst(0, 0, screenSize.x, screenSize.y, 300);
		ps.setAttractor(screenSize.x / 2, screenSize.y / 2, 0.1f);
		ps.setSpeedScale(0.0005f);
		system.addEffect(ps);
		
		system.addEffect(new ShrinkEffect(group, sourceView, 300, 750));
		system.addEffect(new TouchBlockEffect(group, 1250));
		// Matches the 1250 touch block. The update at 1300 is the first past the limit, so it
		// pauses the system.
		system.setMaxDuration(1250);
		system.addSoundFile("hyperspace.wav");
		
		return system;
	}
	
	public static EffectSystem createLightning(ViewGroup group) {
		EffectSystem system = new EffectSystem();
		
		// Rect takes left, top, right, bottom. For a group with left 0, width 300, height 600 and
		// bottom 600 this gives (-150, 400, 450, 800): half a width past each side and a third of
		// the height on either side of the bottom edge.
		Rect brotherPoints = new Rect(
				group.getLeft() - (group.getWidth() / 2),
				group.getBottom() - (group.getHeight() / 3),
				group.getRight() + (group.getWidth() / 2),
				group.getBottom() + (group.getHeight() / 3));
		// The two bolts start at one third and two thirds of the width, a twentieth of the height
		// above the top edge. Both use the same startY and rect.
		float startX = group.getLeft() + (group.getWidth() / 3);
		float startY = group.getTop() - (group.getHeight() / 20);
		
		system.addEffect(new LightningBoltEffect(group, 2000, startX, startY, brotherPoints));
		startX = group.getLeft() + (2 * group.getWidth() / 3);
		system.addEffect(new LightningBoltEffect(group, 2000, startX, startY, brotherPoints));
		
		FadeEffect fade = new FadeEffect(group, 500);
		fade.setStartTime(100);
		system.addEffect(fade);
		
		fade = new FadeEffect(group, 500);
		// A second flash starts at 1600, late in the bolts' 2000 span.
		fade.setStartTime(1600);
		system.addEffect(fade);
		system.addSoundFile("two-point-lightning.wav");
		
		return system;
	}
	
	public static EffectSystem createFireworks(ViewGroup group) {
		EffectSystem system = new EffectSystem();
		
		ArrayList<Integer> colors = new ArrayList<Integer>();
		colors.add(Color.argb(255, 255, 60, 60));
		colors.add(Color.argb(255, 60, 255, 60));
		colors.add(Color.argb(255, 60, 60, 255));
		colors.add(Color.argb(255, 255, 255, 60));
		colors.add(Color.argb(255, 255, 60, 255));
		colors.add(Color.argb(255, 60, 255, 255));
		
		Point screenSize = ImageLoadHelper.getDisplaySize(group.getContext());
		
		// The count scales with screen width and is cut to an int, so a width of 1080 gives 8.64,
		// which becomes 8. The first two values of the next initializer scale with screen height.
		ParticleSystem firework = new ParticleSystem(group,
				(int)(screenSize.x * 0.008), R.drawable.particle_star, 1000)
			.addInitializer(screenSize.y * 0.0007f, screenSize.y * 0.0009f, 250, 290)
			.addInitializer(colors)
			.addInitializer(1.5f, 1.5f);

		StarBurstListener burstListener = new StarBurstListener(group, system);
		TrailListener trailListener = new TrailListener(group, system);
		
		firework.startOnTop(screenSize.x / 2, screenSize.y, 2, 2500);
		// Each listener builds another ParticleSystem from the particle it receives and adds it to
		// this same system, so the effect list grows while the system runs.
		firework.setCreatedListener(trailListener);
		firework.setRecycledListener(burstListener);
		
		system.addEffect(firework);
		system.addSoundFile("fireworks.wav");
		
		return system;
	}
}
