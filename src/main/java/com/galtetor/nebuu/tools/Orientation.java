package com.galtetor.nebuu.tools;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reads the phone's pitch and roll in degrees from the rotation vector sensor, for a phone held
 * in landscape on the forehead with the screen toward the friends. Upright, pitch is about 0 and
 * roll about 90; pitch rises as the screen turns toward the floor and falls as it turns toward the
 * ceiling.
 */
public class Orientation implements SensorEventListener {

    public interface Listener {
        void onOrientationChanged(float pitch, float roll);
    }

    private final SensorManager sensorManager;
    private final Sensor rotationSensor;
    private final float[] rotationMatrix = new float[9];
    private Listener listener;

    public Orientation(SensorManager sensorManager) {
        this.sensorManager = sensorManager;
        // getDefaultSensor gives null on phones without a rotation vector sensor.
        rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
    }

    public void startListening(Listener listener) {
        // Set before registering, so the first event finds a listener.
        this.listener = listener;
        sensorManager.registerListener(this, rotationSensor, SensorManager.SENSOR_DELAY_GAME);
    }

    public void stopListening() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
        // The last row is the world's up axis in the phone's axes (x to the right of the portrait
        // screen, y to its top, z out of it). In landscape on the forehead x points up: turning
        // the screen down or up moves up toward -z or +z (pitch), tilting sideways moves it
        // toward y (roll).
        float upX = rotationMatrix[6];
        float upY = rotationMatrix[7];
        // Clamped because rounding can push the value just past ±1, where asin gives NaN.
        float upZ = Math.max(-1f, Math.min(1f, rotationMatrix[8]));
        // With the screen 60° toward the floor, upZ ≈ -0.866 and pitch ≈ 60.
        float pitch = (float) Math.toDegrees(Math.asin(-upZ));
        // Upright, upX = 1 and upY = 0, which gives roll 90.
        float roll = (float) Math.toDegrees(Math.atan2(upX, upY));
        listener.onOrientationChanged(pitch, roll);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
