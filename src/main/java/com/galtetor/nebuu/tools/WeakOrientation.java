/*
 * onResume stores the listener, clears both readings and registers for accelerometer and magnetic
 * field events when both sensors exist; onPause unregisters. Each event copies its three values
 * into gravity or geomagnetic. Once both have arrived since the last onResume, every further event
 * builds a rotation matrix from the latest pair and passes a new three-value orientation array to
 * the listener.
 */
package com.galtetor.nebuu.tools;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Orientation from the accelerometer and the magnetic field, for phones without a rotation vector
 * sensor: azimuth, pitch and roll in radians as SensorManager.getOrientation gives them.
 */
public class WeakOrientation implements SensorEventListener {

    public interface WeakListener {
        void onUpdateSensor(float[] orientation);
    }

    private final SensorManager sensorManager;
    private final Sensor accelerometer;
    private final Sensor magnetometer;
    private final float[] gravity = new float[3];
    private final float[] geomagnetic = new float[3];
    private final float[] rotationMatrix = new float[9];
    /**
     * These flags keep a stale reading from before a pause from being paired with a new one.
     */
    private boolean hasGravity;
    private boolean hasGeomagnetic;
    private WeakListener listener;

    public WeakOrientation(SensorManager sensorManager) {
        this.sensorManager = sensorManager;
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
    }

    public void onResume(WeakListener listener) {
        this.listener = listener;
        // Both sensors must report again before an orientation is given.
        hasGravity = false;
        hasGeomagnetic = false;
        // If either sensor is missing, nothing is registered and the listener is never called.
        if (accelerometer != null && magnetometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
            sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void onPause() {
        // One call removes this listener from both sensors.
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Only the first three values are copied; the arrays persist between events, so each
            // orientation uses the latest reading of each sensor.
            System.arraycopy(event.values, 0, gravity, 0, 3);
            hasGravity = true;
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(event.values, 0, geomagnetic, 0, 3);
            hasGeomagnetic = true;
        }
        if (hasGravity && hasGeomagnetic
                && SensorManager.getRotationMatrix(rotationMatrix, null, gravity, geomagnetic)) {
            // A new array for each event, so a listener may keep it without later events changing
            // it.
            float[] orientation = new float[3];
            SensorManager.getOrientation(rotationMatrix, orientation);
            listener.onUpdateSensor(orientation);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
