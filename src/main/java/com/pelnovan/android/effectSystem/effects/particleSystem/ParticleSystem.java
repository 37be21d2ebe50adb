/*
 * Runs a pooled particle effect. Each constructor fills an idle pool of particleCount particles.
 * The start methods set the emission point or rectangle and rate and create a ParticleView over
 * the active list, and update emits, advances and recycles particles. An emitted particle moves
 * from idle to active, is placed, is passed through every initializer in order, and is attached to
 * the shared modifier list. A particle whose update returns false goes back to idle, so the pool
 * size caps how many particles are alive at once. Emission count and timing are measured from the
 * time given to setStartTime.
 */
package com.pelnovan.android.effectSystem.effects.particleSystem;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.pelnovan.android.PelnovanApplication;
import com.pelnovan.android.effectSystem.effects.Effect;
import com.pelnovan.android.effectSystem.effects.particleSystem.initializers.AccelerationInitializer;
import com.pelnovan.android.effectSystem.effects.particleSystem.initializers.ColorInitializer2;
import com.pelnovan.android.effectSystem.effects.particleSystem.initializers.ParticleInitializer;
import com.pelnovan.android.effectSystem.effects.particleSystem.initializers.PolarVelocityInitializer;
import com.pelnovan.android.effectSystem.effects.particleSystem.initializers.RandomFloatInitializer;
import com.pelnovan.android.effectSystem.effects.particleSystem.initializers.RandomFloatRangeInitializer;
import com.pelnovan.android.effectSystem.effects.particleSystem.initializers.RandomIntInitializer;
import com.pelnovan.android.effectSystem.effects.particleSystem.updaters.ParticleUpdater;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ParticleSystem implements Effect {

	private ValueAnimator animator;

	private int startX, startY, endX, endY;
	private int particleCount;
	private float spawnRate;
	private long duration;

	private long startTime;
	private boolean burst, finished;
	private int emittedCount;
	/**
	 * Passed as each particle's lifetime. A value of -1 gives particles no time limit.
	 */
	private long startTimeOffset;

	private ArrayList<Particle> activeParticles;
	private ArrayList<Particle> idleParticles;
	private List<ParticleUpdater> modifiers;
	private List<ParticleInitializer> initializers;
	private Random random = new Random();

	private ViewGroup parent = null;
	private ParticleView view = null;
	
	private ParticleListener createdListener = null;
	private ParticleListener recycledListener = null;

	/**
	 * A weak reference, so following a particle does not stop it from being garbage collected.
	 * Emission tracks the particle's centre while it lives.
	 */
	private WeakReference<Particle> followedParticle = null;

	public ParticleSystem (int particleCount, Particle.ParticleType type) {
		modifiers = new ArrayList<ParticleUpdater>();
		initializers = new ArrayList<ParticleInitializer>();
		this.particleCount = particleCount;
		activeParticles = new ArrayList<Particle>();
		idleParticles = new ArrayList<Particle>();
		startTimeOffset = -1;
		finished = false;

		for (int i = 0; i < this.particleCount; i++) {
			idleParticles.add(new Particle(type));
		}
	}

	public ParticleSystem (ViewGroup parent, int particleCount, int drawable, long timeToLive) {
		this.parent = parent;
		modifiers = new ArrayList<ParticleUpdater>();
		initializers = new ArrayList<ParticleInitializer>();
		this.particleCount = particleCount;
		activeParticles = new ArrayList<Particle>();
		idleParticles = new ArrayList<Particle>();
		startTimeOffset = timeToLive;
		finished = false;

		Drawable d = this.parent.getResources().getDrawable(drawable);

		// Only a bitmap drawable or an animation drawable fills the pool. Any other drawable
		// leaves the pool empty, so nothing is emitted.
		if (d instanceof BitmapDrawable) {
			Bitmap resource = ((BitmapDrawable)d).getBitmap();

			for (int i = 0; i < this.particleCount; i++) {
				idleParticles.add(new Particle(resource));
			}
		}
		else if (d instanceof AnimationDrawable) {
			AnimationDrawable animation = (AnimationDrawable) d;
			
			for (int i = 0; i < this.particleCount; i++) {
				idleParticles.add(new AnimatedParticle(animation));
			}
		}
	}

	public ParticleSystem (ViewGroup parent, int particleCount, Particle.ParticleType type) {
		this.parent = parent;
		modifiers = new ArrayList<ParticleUpdater>();
		initializers = new ArrayList<ParticleInitializer>();
		this.particleCount = particleCount;
		activeParticles = new ArrayList<Particle>();
		idleParticles = new ArrayList<Particle>();
		startTimeOffset = -1;
		finished = false;

		for (int i = 0; i < this.particleCount; i++) {
			idleParticles.add(new Particle(type));
		}
	}

	/**
	 * The list is handed by reference to each emitted particle, so a modifier added later also
	 * applies to particles that are already active.
	 */
	public ParticleSystem addModifier(ParticleUpdater modifier) {
		modifiers.add(modifier);
		return this;
	}

	/**
	 * These overloads differ only in parameter types, so argument types pick the initializer. For
	 * example, addInitializer(0, 360) selects the int pair, not the float range.
	 */
	public ParticleSystem addInitializer(float minSpeed, float maxSpeed, int minAngle, int maxAngle) {
		initializers.add(new PolarVelocityInitializer(minSpeed, maxSpeed, minAngle, maxAngle));

		return this;
	}

	public ParticleSystem addInitializer(float speed, int angle) {
		initializers.add(new AccelerationInitializer(speed, angle));

		return this;
	}

	public ParticleSystem addInitializer(int minAngle, int maxAngle) {
		initializers.add(new RandomIntInitializer(minAngle, maxAngle));

		return this;
	}

	public ParticleSystem addInitializer(float minScan, float maxScan) {
		initializers.add(new RandomFloatRangeInitializer(minScan, maxScan));

		return this;
	}
	
	/**
	 * A separate name is needed because two floats already select the float-range overload.
	 */
	public ParticleSystem addInitializer2(float minRR, float maxRR) {
		initializers.add(new RandomFloatInitializer(minRR, maxRR));

		return this;
	}
	
	public ParticleSystem addInitializer(int rMin, int rMax, int gMin, int gMax, int bMin, int bMax) {
		initializers.add(new ColorInitializer2(rMin, rMax, gMin, gMax, bMin, bMax));

		return this;
	}

	public ParticleSystem addInitializer(ArrayList<Integer> colors)
	{
		initializers.add(new ColorInitializer2(colors));
		
		return this;
	}
	
	/**
	 * A duration of -1 keeps emitting with no end.
	 */
	public void start(int x, int y, int spawnRate) {
		startEmitter(x, y, spawnRate, -1, false);
	}

	public void startOnTop(int x, int y, int spawnRate, int duration) {
		startEmitter(x, y, spawnRate, duration, true);
	}

	/**
	 * spawnRate is divided by 1000, so it counts particles per 1000 time units. When
	 * aboveParticles is true, the view goes in at child index 0, which is drawn first by default;
	 * otherwise the view is appended.
	 */
	public void startEmitter(int x, int y, int spawnRate, int duration, boolean aboveParticles) {
		startX = x;
		startY = y;
		endX = startX;
		endY = startY;

		emittedCount = 0;
		this.spawnRate = spawnRate / 1000f;

		// Without a parent, the view is built on the application context and is not added to any
		// view here.
		if (parent != null) {
			view = new ParticleView(parent.getContext());

			if (aboveParticles) {
				parent.addView(view, 0);
			}
			else {
				parent.addView(view);
			}

			view.setParticles(activeParticles);
		}
		else {
			view = new ParticleView(PelnovanApplication.appContext);
			view.setParticles(activeParticles);
		}

		this.duration = duration;
	}

	/**
	 * Starts at the followed particle's current position. emitParticle then re-reads its centre at
	 * each emission.
	 */
	public void startFollowing(Particle followed, int spawnRate, int duration) {
		followedParticle  = new WeakReference<Particle>(followed);

		startEmitter((int)followed.getX(), (int)followed.getY(), spawnRate, duration, false);
	}

	/**
	 * A rectangle that collapses to a point spawns at that exact point; otherwise each particle
	 * gets a random point inside.
	 */
	public void startTimed(int startX, int startY, int endX, int endY, int spawnRate, int duration) {
		this.startX = startX;
		this.startY = startY;
		this.endX = endX;
		this.endY = endY;

		emittedCount = 0;
		this.spawnRate = spawnRate / 1000f;

		if (parent != null) {
			view = new ParticleView(parent.getContext());
			parent.addView(view, 0);
			view.setParticles(activeParticles);
		}
		else {
			view = new ParticleView(PelnovanApplication.appContext);
			view.setParticles(activeParticles);
		}

		this.duration = duration;
	}

	/**
	 * Emits at once at the start time given to setStartTime, at most the smaller of the two counts,
	 * always at random points in the rectangle. A duration of 0 ends emission, so the system
	 * finishes when all of them have died.
	 */
	public void startBurst(int startX, int startY, int endX, int endY, int particleCount) {
		burst = true;

		this.startX = startX;
		this.startY = startY;
		this.endX = endX;
		this.endY = endY;

		emittedCount = 0;
		this.duration = 0;

		for (int i = 0; i < particleCount && i < this.particleCount && !idleParticles.isEmpty(); i++) {
			emitParticle(startTime);
		}

		if (parent != null) {
			view = new ParticleView(parent.getContext());
			parent.addView(view, 0);

			view.setParticles(activeParticles);
		}
		else {
			view = new ParticleView(PelnovanApplication.appContext);
			view.setParticles(activeParticles);
		}
	}

	/**
	 * Works like startBurst, but particles spawn at the single point. burst is cleared, so later
	 * emission from update also uses that point.
	 */
	public void startStream(int startX, int startY, int particleCount) {
		burst = false;

		this.startX = startX;
		this.startY = startY;
		this.endX = this.startX;
		this.endY = this.startY;

		emittedCount = 0;
		this.duration = 0;

		for (int i = 0; i < particleCount && i < this.particleCount && !idleParticles.isEmpty(); i++) {
			emitParticle(startTime);
		}

		if (parent != null) {
			view = new ParticleView(parent.getContext());
			parent.addView(view, 0);

			view.setParticles(activeParticles);
		}
		else {
			view = new ParticleView(PelnovanApplication.appContext);
			view.setParticles(activeParticles);
		}
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	/**
	 * Takes the first idle particle. Each caller first checks that the pool is not empty, since
	 * remove(0) on an empty list throws.
	 */
	private void emitParticle(long currentTime) {
		Particle part = idleParticles.remove(0);

		if (followedParticle != null) {
			Particle followed = followedParticle.get();

			// If the followed particle is gone or dead, the last stored position stays in use.
			if (followed != null && followed.isAlive()) {
				Point p = followed.getPoint();
				startX = p.x;
				startY = p.y;
				endX = startX;
				endY = startY;
			}
		}

		// A burst always scatters particles over the rectangle.
		if (burst)
			part.spawnInArea(startTimeOffset, startX, startY, endX, endY, random);
		else if (startX == endX && startY == endY) {
			part.spawn(startTimeOffset, startX, startY);
		}
		else {
			part.spawnInArea(startTimeOffset, startX, startY, endX, endY, random);
		}

		for (int i = 0; i < initializers.size(); i++) {
			initializers.get(i).initialize(part, random);
		}

		// attach runs after the initializers with the emission time, so each particle's motion is
		// measured from when it was emitted.
		part.attach(currentTime, modifiers);
		activeParticles.add(part);

		emittedCount++;
		
		if(createdListener != null)
		{
			createdListener.onParticle(part);
		}
	}

	@Override
	public void start() {
		// Recreates a view after stop has cleared it. This view uses the application context and
		// is not added to the parent.
		if (view == null && activeParticles != null) {
			view = new ParticleView(PelnovanApplication.appContext);
			view.setParticles(activeParticles);
		}
		
		finished = false;
	}

	@Override
	public void update(long currentTime) {
		long passedTime = currentTime - startTime;

		// A duration of -1 never ends emission. Otherwise emission ends once passed time exceeds
		// the duration, so a duration of 2000 ends emission at passed time 2001.
		boolean endDuration = (duration >= 0 && duration < passedTime);

		// Emission catches up to spawnRate times passed time, limited by the idle pool. For
		// example, a rate of 50 gives 0.05 per unit, so by passed time 100 five particles have
		// been emitted.
		while (!endDuration && !idleParticles.isEmpty() && emittedCount < spawnRate * passedTime) {
			emitParticle(currentTime);
		}

		// Stepping i back after each removal keeps the next particle from being skipped. Recycled
		// particles can be emitted again in a later update.
		for (int i = 0; i < activeParticles.size(); i++) {
			if (!activeParticles.get(i).update(currentTime)) {
				Particle particle = activeParticles.remove(i);
				i--;
				idleParticles.add(particle);
				
				if(recycledListener != null)
				{
					recycledListener.onParticle(particle);
				}
			}
		}

		// The system is finished only after emission has ended and every active particle has died.
		if (endDuration && activeParticles.size() == 0) {
			finished = true;
		}

		if (parent != null && view != null) {
			view.invalidate();
		}
	}

	@Override
	public void stop() {
		if (animator != null && animator.isRunning()) {
			animator.cancel();
		}

		recycle();
	}

	@Override
	public boolean isFinished() {
		return finished;
	}

	/**
	 * Removes the view from the parent and posts an invalidate so that its last drawing
	 * disappears.
	 */
	private void recycle() {
		if (parent != null) {
			parent.removeView(view);
			parent.postInvalidate();
		}

		view = null;

		idleParticles.addAll(activeParticles);
	}

	/**
	 * Points each active particle's acceleration along its velocity with length amount. For
	 * example, velocity (3, 4) and amount 10 give acceleration (6, 8).
	 */
	public void setSpeedScale(float amount) {
		for (Particle p : activeParticles) {
			float scale = (float)Math.sqrt(p.velocityX*p.velocityX + p.velocityY*p.velocityY);
			p.accelX = p.velocityX / scale * amount;
			p.accelY = p.velocityY / scale * amount;
		}
	}

	/**
	 * Sets each active particle's velocity to length speed, pointing from (x, y) toward the
	 * particle. For example, a particle at (13, 14) with point (10, 10) and speed 10 gets velocity
	 * (6, 8).
	 */
	public void setAttractor(float x, float y, float speed) {
		for (Particle p : activeParticles) {
			float dX = p.posX - x;
			float dY = p.posY - y;
			float scale = (float)Math.sqrt(dX*dX + dY*dY);

			p.velocityX = dX / scale * speed;
			p.velocityY = dY / scale * speed;
		}
	}
	
	public void setCreatedListener(ParticleListener listener)
	{
		this.createdListener = listener;
	}
	
	public void setRecycledListener(ParticleListener listener)
	{
		this.recycledListener = listener;
	}
	
}
