/*
 * Holds one particle's state and moves it as origin plus velocity times elapsed plus acceleration
 * times elapsed squared, then passes it to each updater. Image particles draw a bitmap rotated and
 * scaled about its centre, Dot particles draw a point, and Line particles draw a segment from a
 * tail point to the current position. Callers place the particle with spawn or spawnInArea, set
 * its start time and updater list with attach, then call update and draw each frame. update reads
 * end flags that draw sets. A lifetime of -1 means no time limit.
 */
package com.pelnovan.android.effectSystem.effects.particleSystem;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;

import com.pelnovan.android.effectSystem.effects.particleSystem.updaters.ParticleUpdater;

import java.util.List;
import java.util.Random;

public class Particle {

	/**
	 * Particle types
	 */
	public enum ParticleType {
		Image,
		Dot,
		Line
	}

	public float posX;
	public float posY;
	public float accelX;
	public float accelY;
	public float scale = 1.f;
	public int alpha = 255;
	public float initialRotation = 0.f;
	public float angularVelocity = 0.f;
	public float velocityX = 0.f;
	public float velocityY = 0.f;

	protected Bitmap bitmap;
	protected long startTime;

	private long lifetime;
	private float originX;
	private float originY;
	private int pivotX;
	private int pivotY;
	private float lineStartX;
	private float lineStartY;
	private ParticleType type;
	private boolean offscreenDot = false;
	private boolean lineDone = false;
	private float rotation;
	private long elapsed = 0;
	private long elapsedSquared = 0;
	private List<ParticleUpdater> modifiers;
	private Paint paint;
	private Matrix matrix;
	private long stuckTime = 0;
	private int colorR = 0, colorG = 0, colorB = 0;

	protected Particle() {
		matrix = new Matrix();
		paint = new Paint();
		type = ParticleType.Image;
	}

	public Particle(ParticleType type) {
		paint = new Paint();
		paint.setColor(0xffffffff);
		// nextFloat lies in [0, 1), so each Dot or Line particle gets a random stroke width from 2
		// up to but not including 5.
		paint.setStrokeWidth(2f + new Random().nextFloat() * 3f);
		this.type = type;
	}

	public Particle(Bitmap bitmap) {
		this();
		this.bitmap = bitmap;
	}

	/**
	 * For images, the pivot is subtracted so that (x, y) becomes the bitmap's centre. For example,
	 * a 40x20 bitmap spawned at (100, 100) gets origin (80, 90).
	 */
	private void reset(long lifetime, float x, float y) {
		if (type == ParticleType.Image) {
			originX = x - pivotX;
			originY = y - pivotY;
		}
		else {
			originX = x;
			originY = y;
		}

		posX = originX;
		posY = originY;

		if (type == ParticleType.Line) {
			lineStartX = originX;
			lineStartY = originY;
		}

		this.lifetime = lifetime;
		scale = 1f;
		alpha = 0xFF;
	}

	/**
	 * The pivot is computed before reset, because reset subtracts it from the position.
	 */
	public void spawn(long lifetime, float x, float y) {
		if (type == ParticleType.Image) {
			pivotX = bitmap.getWidth()/2;
			pivotY = bitmap.getHeight()/2;
		}

		reset(lifetime, x, y);
	}

	public void spawnInArea(long lifetime, float startx, float starty, float endx, float endy, Random random) {
		if (type == ParticleType.Image) {
			pivotX = bitmap.getWidth()/2;
			pivotY = bitmap.getHeight()/2;
		}

		float newx = startx + (endx - startx) * random.nextFloat();
		float newy = starty + (endy - starty) * random.nextFloat();

		reset(lifetime, newx, newy);
	}

	public boolean update(long currentTime) {
		elapsed = currentTime - startTime;
		elapsedSquared = elapsed*elapsed;

		switch (type) {
		case Image:
			// The lifetime > -1 test turns off time expiry for unlimited particles.
			if (elapsed > lifetime && lifetime > -1)
				return false;
			break;

		case Dot:
			if (offscreenDot || (elapsed > lifetime && lifetime > -1))
				return false;
			break;

		case Line:
			if (lineDone || (elapsed > lifetime && lifetime > -1))
				return false;
			break;
		}

		// After a line has sped up, its tail uses the same motion formula timed from stuckTime, so
		// the tail trails the head along the path.
		if (type == ParticleType.Line && offscreenDot) {
			long dT = elapsed - stuckTime;

			lineStartX = originX + velocityX*dT + accelX*dT*dT; 
			lineStartY = originY + velocityY*dT + accelY*dT*dT;
		}

		posX = originX + velocityX*elapsed + accelX*elapsedSquared; 
		posY = originY + velocityY*elapsed + accelY*elapsedSquared;
		// Rotation is in degrees, as Matrix.postRotate expects, and angularVelocity is counted per
		// 1000 units of elapsed.
		rotation = initialRotation + angularVelocity*elapsed/1000;

		// attach must run before the first update, because it supplies this list.
		for (int i = 0; i < modifiers.size(); i++) {
			modifiers.get(i).update(this, elapsed);
		}

		return true;
	}

	public void draw(Canvas canvas) {
		paint.setAlpha(alpha);

		if (type == ParticleType.Image) {
			// Rotation and scale happen about the pivot in bitmap space before the translation, so
			// the bitmap spins and grows around its centre rather than its corner.
			matrix.reset();
			matrix.postRotate(rotation, pivotX, pivotY);
			matrix.postScale(scale,scale, pivotX, pivotY);
			matrix.postTranslate(posX,posY);
			canvas.drawBitmap(bitmap, matrix, paint);
		}
		else {
			switch (type) {
			case Dot:
				// Only a dot with unlimited lifetime that leaves the canvas is flagged. It is
				// skipped now, and its next update returns false.
				if (lifetime == -1 && (posX < 0 || posX >= canvas.getWidth() || posY < 0 || posY >= canvas.getHeight())) {
					offscreenDot = true;
					return;
				}
				break;

			case Line:
				// Only lines with unlimited lifetime go through these phases. They first grow from
				// a fixed tail, and offscreenDot is reused to mark the phase where the tail moves.
				if (lifetime == -1) {
					if (offscreenDot) {
						// The line's tail has left the screen, so it is done
						if (lineStartX < 0 || lineStartX >= canvas.getWidth() ||
								lineStartY < 0 || lineStartY >= canvas.getHeight()) {

							lineDone = true;
							return;
						}
					}
					else if (elapsed >= 1000) {
						// After a second the line speeds up and its tail starts following
						offscreenDot = true;
						stuckTime = elapsed;

						velocityX *= 20;
						velocityY *= 20;
						accelX = 0;
						accelY = 0;
					}
				}
				break;

			default:
				break;
			}

			if (type == ParticleType.Dot)
				canvas.drawPoint(posX, posY, paint);

			else if (type == ParticleType.Line)
				canvas.drawLine(lineStartX, lineStartY, posX, posY, paint);
		}
	}

	/**
	 * Clears the end flags and timers left from an earlier use, so a recycled particle starts
	 * fresh. Returns this for chaining.
	 */
	public Particle attach(long startTime, List<ParticleUpdater> modifiers) {
		this.startTime = startTime;
		offscreenDot = false;
		lineDone = false;
		elapsed = 0;
		elapsedSquared = 0;
		stuckTime = 0;

		this.modifiers = modifiers;
		return this;
	}

	public void setColor(int red, int green, int blue, PorterDuff.Mode colorMode) {
		colorR = red;
		colorG = green;
		colorB = blue;

		// Tints the particle through a color filter at fixed alpha 0x9b in the given mode, and
		// SCREEN blending lightens what lies beneath. The components are kept for the getters.
		paint.setColorFilter(new PorterDuffColorFilter(Color.argb(0x9b, red, green, blue), colorMode));
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
	}

	public int getColorR() {
		return colorR;
	}

	public int getColorG() {
		return colorG;
	}

	public int getColorB() {
		return colorB;
	}
	
	public float getX() {
		return posX;
	}

	public float getY() {
		return posY;
	}

	/**
	 * Converts the top-left position to the bitmap's centre, so it needs a particle that has a
	 * bitmap.
	 */
	public Point getPoint() {
		return new Point((int)posX + bitmap.getWidth()/2, (int)posY + bitmap.getHeight()/2);
	}

	/**
	 * Uses the elapsed value from the last update, so the result only changes when update runs
	 * again.
	 */
	public boolean isAlive() {
		return lifetime == -1 || elapsed <= lifetime;
	}
}
