/*
 * Spawns lightning bolts from one fixed point toward random targets inside a rectangle until the
 * duration passes, then waits for them to fade. Its BoltView is added to the parent at
 * construction and reads the shared bolts list. start must run before update, because start
 * creates that list.
 */
package com.pelnovan.android.effectSystem.effects.a;

import android.graphics.Rect;
import android.view.ViewGroup;

import com.pelnovan.android.effectSystem.effects.Effect;

import java.util.ArrayList;

public class LightningBoltEffect implements Effect {

	private long duration, currentTime;
	private float startX, startY;
	private float spawnRate;

	ArrayList<LightningBolt> bolts;
	private Rect bounds;
	private int boltCount;

	private ViewGroup parent;
	private BoltView view;

	public LightningBoltEffect(ViewGroup parent, long duration, float startX, float startY, Rect bounds) {
		this.parent = parent;
		view = new BoltView(this, parent.getContext());
		parent.addView(view, 0);

		this.duration = duration;
		spawnRate = 0.008f;

		this.startX = startX;
		this.startY = startY;
		this.bounds = bounds;
	}

	@Override
	public void start() {
		boltCount = 0;
		bolts = new ArrayList<LightningBolt>();
		currentTime = 0;
	}

	@Override
	public void update(long currentTime) {
		this.currentTime = currentTime;

		// The number of bolts due is spawnRate times the time, so at time 1000 eight bolts should
		// exist. One call can add several bolts to catch up.
		while (currentTime < duration && boltCount < (int) (spawnRate * currentTime)) {
			float endX = (float) Math.random() * bounds.width() + bounds.left;
			float endY = (float) Math.random() * bounds.height() + bounds.top;
			
			bolts.add(new LightningBolt(currentTime, startX, startY, endX, endY));
			boltCount++;
		}

		for (int i = 0; i < bolts.size(); i++) {
			boolean alive = bolts.get(i).update(currentTime);

			if (!alive) {
				bolts.remove(i);
				i--;
			}
		}
		
		view.invalidate();
	}

	@Override
	public void stop() {
		bolts.clear();
		bolts = null;
		parent.removeView(view);
	}

	@Override
	public boolean isFinished() {
		return (currentTime >= duration && bolts.size() == 0);
	}

}
