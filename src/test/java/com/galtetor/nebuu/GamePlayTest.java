/*
 * Drives GamePlayActivity and OrientationTestActivity under Robolectric. Each test gives the
 * sensor manager only the sensors it needs, starts a round for card index 4 and advances the main
 * looper's fake time through the countdown. It then feeds sensor readings or volume keys, runs the
 * clock out and checks the extras handed to ResultActivity. Before every test a front-facing
 * camera is registered and the sensor manager's shadow is kept for the helpers. Sensors are added
 * before the round is built.
 */
package com.galtetor.nebuu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.galtetor.nebuu.activity.GamePlayActivity;
import com.galtetor.nebuu.activity.ResultActivity;
import com.galtetor.nebuu.activity.test.OrientationTestActivity;
import com.galtetor.nebuu.data.StaticDatas;
import com.galtetor.nebuu.tools.GetQuizData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GamePlayTest {
    // Rotation vectors of a phone in landscape on the forehead, screen toward the friends:
    // upright, head bowed 60° (screen toward the floor) and head raised 60° (toward the ceiling).
    static final float[] UPRIGHT = {-0.5f, -0.5f, -0.5f, 0.5f};
    /**
     * Quaternions in x, y, z, w order, each of unit length (0.683² · 2 + 0.183² · 2 ≈ 1). Through
     * Orientation, UPRIGHT gives an up row of (1, 0, 0), so pitch 0 and roll 90; BOWED gives up z
     * −0.866, so pitch asin(0.866) = 60; RAISED gives up z 0.866, so pitch −60, with roll 90 in
     * both.
     */
    static final float[] BOWED = {-0.683f, -0.683f, -0.183f, 0.183f};
    static final float[] RAISED = {-0.183f, -0.183f, -0.683f, 0.683f};

    ShadowSensorManager sensors;

    @Before
    public void frontCamera() {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
    }

    Sensor sensor(int type) {
        // Adding the sensor to the manager makes getDefaultSensor return it for that type; tests
        // that add none leave the round without sensors.
        Sensor sensor = ShadowSensor.newInstance(type);
        sensors.addSensor(sensor);
        return sensor;
    }

    void send(Sensor sensor, float... values) {
        // Delivers one reading with the given values to the listeners registered on the shadow
        // manager.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, values).build());
    }

    static void idle(long millis) {
        // Advances only the main looper's fake clock, running the tasks that fall due in that
        // span; the wall clock doesn't move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts a round of the given screen and waits through the countdown to the first word. */
    static <T extends android.app.Activity> T round(Class<T> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("Bolum", 4);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // 6300 ms of looper time in all; the first word must be showing by then, or word() reads
        // the screen too early.
        idle(1000 + 5000 + 300);
        return activity;
    }

    static String word(android.app.Activity activity) {
        return ((TextView) activity.findViewById(R.id.oyun_text)).getText().toString();
    }

    /** Runs the clock out and returns the "bundl" extras the round hands to the results. */
    static Bundle end() {
        // The round is expected to end and start the results screen within 63 s of looper time;
        // getNextStartedActivity takes the oldest started intent not yet read.
        idle(63000);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), intent.getComponent().getClassName());
        // The extras are checked inside the bundle stored under "bundl", not among the intent's
        // own extras.
        return intent.getBundleExtra("bundl");
    }

    @Test
    public void tiltsScoreARoundThatEndsOnTheResults() {
        Sensor rotation = sensor(Sensor.TYPE_ROTATION_VECTOR);
        GamePlayActivity game = round(GamePlayActivity.class);
        List<String> shown = new ArrayList<>();
        shown.add(word(game));
        send(rotation, BOWED);
        // While the head is bowed the word text is empty; the next word shows only when the phone
        // is upright again.
        assertEquals("", word(game));
        send(rotation, UPRIGHT);
        shown.add(word(game));
        send(rotation, RAISED);
        // Raising and then standing upright also moves on, but index 1 is missing from the correct
        // list below, so this tilt passes the word.
        send(rotation, UPRIGHT);
        shown.add(word(game));
        // Volume up while held upright: the next reading moves on, and nothing moves on again.
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        send(rotation, UPRIGHT);
        shown.add(word(game));
        idle(1100);
        Bundle result = end();
        assertEquals(shown, Arrays.asList(result.getStringArray("kelimeler")));
        // Index 0 was bowed and index 2 took volume up; index 1 was raised and index 3 was still
        // showing, so neither counts.
        assertArrayEquals(new int[]{0, 2}, result.getIntArray("dogru_kelime_index"));
        assertEquals(4, result.getInt("Bolum"));
        // "Nebuu" is the folder name SaveVideo uses under Pictures.
        assertTrue(result.getString("VideoPath").contains("Nebuu"));
    }

    @Test
    public void volumeKeysScoreARoundWithoutSensors() throws InterruptedException {
        GamePlayActivity game = round(GamePlayActivity.class);
        // With no sensor added, the round shows a dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        idle(1100);
        // The keys are a second apart by the wall clock.
        Thread.sleep(1100);
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        // Pressed right after the first, this one is not counted: three words with only index 1
        // correct means the down press passed word 0, the first up scored word 1, and this press
        // left word 2 showing.
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        idle(1100);
        Bundle result = end();
        assertEquals(3, result.getStringArray("kelimeler").length);
        assertArrayEquals(new int[]{1}, result.getIntArray("dogru_kelime_index"));
    }

    @Test
    public void fallbackSensorsReadTheSameBands() {
        Sensor accelerometer = sensor(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetic = sensor(Sensor.TYPE_MAGNETIC_FIELD);
        GamePlayActivity game = round(GamePlayActivity.class);
        // Gravity and the earth's field in the phone's axes (x up, y east, z north when upright),
        // turned by 50° toward the floor, 45° toward the ceiling, then upright again.
        double[] tilts = {50, 0, -45, 0};
        String first = word(game);
        for (double degrees : tilts) {
            // For each angle t, gravity (9.81, 0, 0) and the field (−40, 0, 20) in upright axes
            // are turned by t in the x–z plane; at t = 50 gravity becomes (6.31, 0, −7.51) and the
            // field (−10.39, 0, 43.50).
            double c = Math.cos(Math.toRadians(degrees)), s = Math.sin(Math.toRadians(degrees));
            send(magnetic, (float) (-40 * c + 20 * s), 0f, (float) (20 * c + 40 * s));
            // The field is sent first, so each accelerometer event completes a pair in which both
            // readings come from the same tilt.
            send(accelerometer, (float) (9.81 * c), 0f, (float) (-9.81 * s));
        }
        assertFalse(first.equals(word(game)));
        Bundle result = end();
        assertEquals(3, result.getStringArray("kelimeler").length);
        // Only index 0 is correct: the 50° bow scored the first word, the 45° raise passed the
        // second, and the third was still showing.
        assertArrayEquals(new int[]{0}, result.getIntArray("dogru_kelime_index"));
    }

    @Test
    public void backDeletesThePartialVideo() throws Exception {
        GamePlayActivity game = round(GamePlayActivity.class);
        // The path is read from the activity's private video_path field by reflection, and the
        // file is created there so that its deletion can be seen.
        File video = new File((String) ReflectionHelpers.getField(game, "video_path"));
        assertTrue(video.createNewFile());
        game.onBackPressed();
        assertFalse(video.exists());
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRoundLeftEarlyOpensNoResults() {
        sensor(Sensor.TYPE_ACCELEROMETER);
        sensor(Sensor.TYPE_MAGNETIC_FIELD);
        // Both screens must behave alike; the accelerometer and field sensors are added so each
        // has sensors to use.
        for (Class<? extends Activity> screen : Arrays.asList(GamePlayActivity.class, OrientationTestActivity.class)) {
            // Back before the round starts, then a screen that the system closes mid-round.
            Robolectric.buildActivity(screen).setup().get().onBackPressed();
            assertEquals(MainActivity.class.getName(),
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
            ActivityController<? extends Activity> closed = Robolectric.buildActivity(screen).setup();
            idle(1000 + 5000 + 300);
            // After the controller pauses, stops and destroys the screen, 70 s of looper time pass
            // and still no screen may be started.
            closed.pause().stop().destroy();
            idle(70000);
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
    }

    @Test
    public void orientationTestScreenEndsOnTheResults() {
        sensor(Sensor.TYPE_ACCELEROMETER);
        sensor(Sensor.TYPE_MAGNETIC_FIELD);
        OrientationTestActivity test = round(OrientationTestActivity.class);
        assertFalse(word(test).isEmpty());
        Bundle result = end();
        // No answers are given, so only the first word is listed.
        assertEquals(1, result.getStringArray("kelimeler").length);
    }

    @Test
    public void everyCardHasWordsForAWholeRound() {
        for (int i = 0; i < StaticDatas.allCards.size(); i++) {
            String file = StaticDatas.allCards.get(i).getFileName();
            // Each card's word file must yield at least 65 words; the file name serves as the
            // failure message.
            assertTrue(file, GetQuizData.readText(RuntimeEnvironment.getApplication(), file).size() >= 65);
        }
    }
}
