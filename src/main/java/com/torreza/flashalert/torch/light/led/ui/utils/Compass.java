/*
 * Combines accelerometer and magnetic-field readings into a compass heading, publishes it through
 * LiveData and turns an attached ImageView to match. start registers this object for both sensors
 * and stop unregisters it. Each event overwrites the latest vector of its own sensor, and a
 * heading is computed only once both vectors have arrived. Every computed heading rotates
 * arrowView, so setArrowView has to be called before start.
 */
package com.torreza.flashalert.torch.light.led.ui.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.widget.ImageView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * Heading in degrees (0 up to 360, 0 = north) from the accelerometer and the magnetic field
 * sensor. Readings arrive only between start() and stop().
 */
public class Compass implements SensorEventListener {
    private final SensorManager sensorManager;
    private final MutableLiveData<Float> degree = new MutableLiveData<>();
    /**
     * Latest accelerometer vector, copied out of the event so later events cannot change it under
     * the calculation.
     */
    private final float[] gravity = new float[3];
    private final float[] geomagnetic = new float[3];
    /**
     * Each flag stays false until the first event of its sensor arrives, which holds back any
     * heading built from a zero vector.
     */
    private boolean hasGravity;
    private boolean hasGeomagnetic;
    private ImageView arrowView;

    public Compass(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public LiveData<Float> getDegree() {
        return degree;
    }

    /**
     * The arrow is turned against the heading, so its top keeps pointing north.
     */
    public void setArrowView(ImageView arrowView) {
        this.arrowView = arrowView;
    }

    public void start() {
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_UI);
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            System.arraycopy(event.values, 0, gravity, 0, 3);
            hasGravity = true;
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(event.values, 0, geomagnetic, 0, 3);
            hasGeomagnetic = true;
        }
        float[] rotation = new float[9];
        // getRotationMatrix returns false when the two vectors give no usable matrix, for example
        // in free fall; the event is then dropped without updating anything.
        if (!hasGravity || !hasGeomagnetic || !SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
            return;
        }
        float[] orientation = new float[3];
        SensorManager.getOrientation(rotation, orientation);
        // Azimuth comes in radians from -π to π. Adding 360 and taking the remainder maps it onto
        // 0 up to 360; for example, -90° becomes 270.
        float heading = (float) ((Math.toDegrees(orientation[0]) + 360) % 360);
        arrowView.setRotation(-heading);
        // registerListener without a Handler delivers events on the main thread, which setValue
        // requires.
        degree.setValue(heading);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
