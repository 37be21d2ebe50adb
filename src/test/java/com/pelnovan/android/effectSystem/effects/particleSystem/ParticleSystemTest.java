/*
 * Tests particles and particle systems with explicit millisecond timestamps instead of a running
 * clock, so each step is repeatable. A single particle is set up by initializers, given a lifetime
 * and origin with spawn, and started at a time with attach before update is called. A system is
 * placed in a FrameLayout and given a start time, then a burst or a timed emission. It is checked
 * through listeners that count created and recycled particles.
 */
package com.pelnovan.android.effectSystem.effects.particleSystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.pelnovan.android.effectSystem.effects.particleSystem.initializers.AccelerationInitializer;
import com.pelnovan.android.effectSystem.effects.particleSystem.initializers.PolarVelocityInitializer;
import com.pelnovan.android.effectSystem.effects.particleSystem.updaters.AlphaModifier;
import com.pelnovan.android.effectSystem.effects.particleSystem.updaters.ParticleUpdater;
import com.pelnovan.walkingdead.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Random;

/**
 * The update step: a particle moves from its origin by its velocity and its acceleration, its
 * updaters run on its age, and the system recycles it once its lifetime is over.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ParticleSystemTest {

    /**
     * Parent the systems add their view to; rebuilt before each test, so child counts start at
     * zero.
     */
    private FrameLayout group;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        group = new FrameLayout(activity);
    }

    @Test
    public void particleMovesByVelocityAndAcceleration() {
        Particle particle = new Particle(Particle.ParticleType.Dot);
        Random random = new Random(1);
        // 0.5 px/ms to the right, then 0.001 px/ms² downward.
        new PolarVelocityInitializer(0.5f, 0.5f, 0, 0).initialize(particle, random);
        new AccelerationInitializer(0.001f, 90).initialize(particle, random);
        // Lifetime 1000 ms from the origin (100, 100).
        particle.spawn(1000, 100, 100);
        particle.attach(0, new ArrayList<ParticleUpdater>());

        assertTrue(particle.update(100));
        // At 100 ms: x = 100 + 0.5 × 100 = 150.
        assertEquals(150f, particle.getX(), 0.01f);
        // y = 100 + 0.001 × 100² = 110, so the update applies acceleration as a·t² with no factor
        // of one half.
        assertEquals(110f, particle.getY(), 0.01f);

        // A particle still lives at an age equal to its lifetime and is over one millisecond
        // later, when update returns false.
        assertTrue(particle.update(1000));
        assertFalse(particle.update(1001));
    }

    @Test
    public void updatersRunOnTheParticlesAge() {
        Particle particle = new Particle(Particle.ParticleType.Dot);
        ArrayList<ParticleUpdater> updaters = new ArrayList<ParticleUpdater>();
        updaters.add(new AlphaModifier(255, 0, 0L, 1000L));
        particle.spawn(2000, 0, 0);
        // Attached at 500, so the particle's age is the update time minus 500.
        particle.attach(500, updaters);

        particle.update(1000);
        // Age 500 is halfway through the 0 to 1000 fade: 255 − 127.5 = 127.5, stored as 127.
        assertEquals(127, particle.alpha);
        particle.update(1600);
        // Age 1100 is past the fade's end, so alpha stays at its final 0.
        assertEquals(0, particle.alpha);
    }

    @Test
    public void burstEmitsAtOnceAndFinishesWhenAllAreRecycled() {
        ParticleSystem system = new ParticleSystem(group, 10, R.drawable.particle_star, 500L);
        final int[] recycled = new int[1];
        system.setRecycledListener(new ParticleListener() {
            @Override
            public void onParticle(Particle particle) {
                recycled[0]++;
            }
        });
        system.setStartTime(0);
        system.startBurst(0, 0, 50, 50, 4);
        // The burst adds one view to the parent for the whole system, not one per particle.
        assertEquals(1, group.getChildCount());

        system.update(100);
        assertFalse(system.isFinished());
        assertEquals(0, recycled[0]);

        // Past the 500 ms lifetime all four particles are recycled in the same update and the
        // system reports finished.
        system.update(501);
        assertTrue(system.isFinished());
        assertEquals(4, recycled[0]);

        system.stop();
        // stop removes the system's view from the parent.
        assertEquals(0, group.getChildCount());

        // A burst started later on the owner's clock ages from its own start.
        ParticleSystem later = new ParticleSystem(group, 10, R.drawable.particle_star, 500L);
        later.setStartTime(1000);
        later.startBurst(0, 0, 50, 50, 4);
        later.update(1100);
        // Age 100 of 500; measured from time 0, 1100 would already be past its lifetime.
        assertFalse(later.isFinished());
    }

    @Test
    public void timedEmitterSpawnsAtItsRateUntilItsDurationEnds() {
        ParticleSystem system = new ParticleSystem(group, 100, R.drawable.particle_star, 200L);
        final int[] created = new int[1];
        system.setCreatedListener(new ParticleListener() {
            @Override
            public void onParticle(Particle particle) {
                created[0]++;
            }
        });
        system.setStartTime(0);
        // 50 a second along a line, for 400 ms.
        system.startTimed(0, 0, 100, 0, 50, 400);

        system.update(100);
        // 50 per second for 100 ms gives 5 particles.
        assertEquals(5, created[0]);
        system.update(400);
        // By 400 ms, 50 × 0.4 = 20.
        assertEquals(20, created[0]);
        system.update(500);
        // The 400 ms emission has ended, so no more are created.
        assertEquals(20, created[0]);
        // Particles born up to 400 ms live 200 ms, to about 600, so the system is not finished at
        // 500.
        assertFalse(system.isFinished());
        system.update(700);
        // By 700 every particle has outlived its 200 ms lifetime.
        assertTrue(system.isFinished());
    }
}
