/*
 * Turns the sensor's second value into a damped tilt stored on the owner. When parallax is shown,
 * the tilt moves two parallax layers in opposite directions. The view is redrawn on every event.
 */
package com.pelnovan.android.fragment.cards;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.pelnovan.android.ui.views.DynamicImageView;
import com.pelnovan.android.util.NumberFormatter;

class TiltSensorListener implements SensorEventListener {
    final CardDetailFragment2 owner;

    TiltSensorListener(CardDetailFragment2 owner2) {
        super();
        owner = owner2;
    }

    public void onAccuracyChanged(Sensor arg0, int arg1) {
        // does nothing, implemented for the interface
    }

    public void onSensorChanged(SensorEvent event) {
        if (owner.showParallax) {
            // The tilt adds a tenth of values[1], is clamped to [-5, 5], then decays 1% per event.
            // For example, tilt 0 with values[1]=3 gives 0.297, so layer 0 moves about 3.56 and
            // layer 1 about -5.35.
            owner.tilt += event.values[1] / 10.0f;
            owner.tilt = NumberFormatter.clamp(owner.tilt, -5.0f, 5.0f);
            owner.tilt *= .99f; // slowly return to 0 when the device is stable
            ((DynamicImageView)owner.parallaxBack).setLayerValue(0, owner.tilt * 12.0f);
            ((DynamicImageView)owner.parallaxBack).setLayerValue(1, owner.tilt * -18.0f);
        }

        owner.parallaxBack.invalidate();
    }
}
