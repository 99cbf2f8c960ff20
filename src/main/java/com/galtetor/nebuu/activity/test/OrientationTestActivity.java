/*
 * Runs a timed word-guessing round on the front camera while logging statistics of device roll.
 * onCreate prepares sensors, sounds, the layout and an optional interstitial ad, then schedules
 * startGame one second later. startGame runs a five-second countdown and then a 61.7-second round
 * timer, which shows the first word, prepares the MediaRecorder and starts it a second later. When
 * the round ends, the recorder and camera are released and the ad, if shown, comes first. The
 * results screen then opens with the words, the indices in trues and the video path. The lifecycle
 * callbacks share the camera, the recorder and the timer fields, so they release and cancel them
 * in a fixed order.
 */
package com.galtetor.nebuu.activity.test;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.galtetor.nebuu.CameraPreview;
import com.galtetor.nebuu.MainActivity;
import com.galtetor.nebuu.R;
import com.galtetor.nebuu.activity.GamePlayActivity;
import com.galtetor.nebuu.activity.ResultActivity;
import com.galtetor.nebuu.application.MyApplication;
import com.galtetor.nebuu.data.StaticDatas;
import com.galtetor.nebuu.tools.GetQuizData;
import com.galtetor.nebuu.tools.SaveVideo;
import com.galtetor.nebuu.tools.SoundManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class OrientationTestActivity extends AppCompatActivity implements SensorEventListener {
    private static final String TAG = GamePlayActivity.class.getSimpleName();
    protected static final float EXIT_TOLERANCE = 150f;
    private Sensor mAccelerometer;
    private Sensor mMagnetometer;
    private SensorManager mSensorManager;

    /**
     * Latest raw accelerometer and magnetometer readings; a rotation matrix is built only once
     * both are set.
     */
    private float[] mLastAccelerometer = new float[3];
    private float[] mLastMagnetometer = new float[3];
    private boolean mLastAccelerometerSet = false;
    private boolean mLastMagnetometerSet = false;

    /**
     * 3x3 rotation matrix filled by SensorManager.getRotationMatrix and read by getOrientation.
     */
    private float[] mR = new float[9];
    /**
     * Azimuth, pitch and roll in radians; only index 2, the roll, feeds the statistics.
     */
    private float[] mOrientation = new float[3];
    private MediaRecorder mr;
    private Camera mCamera;
    /**
     * Index 0 is the game background, 1 pass, 2 correct and 3 the countdown background, as filled
     * by loadImages.
     */
    private Drawable[] drawables;
    private FrameLayout preview;
    /**
     * Stays empty until prepareForVideoRecording picks an output file; onBackPressed deletes a
     * file only when this is non-empty.
     */
    private String video_path = "";
    private int currentKelime = 0;
    private int currentBolum = 0;
    private List<String> kelimeList = new ArrayList<>();
    /**
     * Word indices copied into the int array under "dogru_kelime_index" for the results screen.
     */
    private List<Integer> trues = new ArrayList<>();
    private RelativeLayout rl;
    private TextView tv, tv_time, tv_geri;
    private CountDownTimer tmr, innerTmr;
    private CameraPreview mCameraPreview;

    private boolean isTiltEnabled = false,
            isGameStarted = false, isCameraPreviewing = false,
            isTrueActiveted = false, isFalseActiveted = false, adsEnabled = false;
    private InterstitialAd interstitial;

    /**
     * The ad's close event leads to the results screen, so a shown ad delays navigation until it
     * is dismissed.
     */
    private AdListener adListener = new AdListener() {
        @Override
        public void onAdClosed() {
            super.onAdClosed();
            proceedToNextScreen();
        }
    };

    /**
     * The game start is posted one second ahead and checks isGameStarted, so it runs at most once.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_play);
        // getDefaultSensor may return null on devices without the sensor; onResume registers
        // whatever was returned.
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mMagnetometer = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        MyApplication.getInstance().getFireBase().logEvent("start_game", new Bundle());
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Shows a blocking-looking dialog but does not stop onCreate; setup continues behind it.
        checkCameraHardware();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            currentBolum = extras.getInt("Bolum");
        }

        setContentView(R.layout.activity_game_play);

        rl = (RelativeLayout) findViewById(R.id.oyun_bg);
        tv = (TextView) findViewById(R.id.oyun_text);
        tv_time = (TextView) findViewById(R.id.oyun_zaman);
        tv_geri = (TextView) findViewById(R.id.oyun_geri_sayim);

        loadImages();

        SoundManager.getInstance();
        SoundManager.initSounds(this);
        SoundManager.loadSounds();

        Handler h = new Handler(getMainLooper());
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                SoundManager.playSound("Oyun başlıyor");
                // Back within the first second has already left the screen.
                if (!isGameStarted && !isFinishing()) {
                    isGameStarted = true;
                    startGame();
                }


            }
        }, 1000);
        // checkAdShown both decides and increments the stored counter, so each created game counts
        // once.
        adsEnabled = checkAdShown();
        if (adsEnabled) {
            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            interstitial.setAdListener(adListener);
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest);
        }

    }

    /**
     * The recorder is released before the camera because it was handed the unlocked camera, and
     * both come before the file delete so nothing is still writing to it.
     */
    @Override
    public void onBackPressed() {
        releaseMediaRecorder();
        stopCamera();
        if (innerTmr != null)
            innerTmr.cancel();

        if (tmr != null)
            tmr.cancel();
        // A recording that was only prepared or cut short is discarded; the main screen opens with
        // a cleared task.
        if (!video_path.isEmpty()) {
            File file = new File(video_path);
            boolean deleted = file.delete();

            if (deleted) {
                Log.d("File", "Deleted");
            }
        }
        openAnaEkranActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A round still running would otherwise open the ad and results after this screen is gone.
        if (innerTmr != null)
            innerTmr.cancel();
        if (tmr != null)
            tmr.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Readings from before a pause are marked stale so that the first matrix after resuming
        // uses fresh values from both sensors.
        mLastAccelerometerSet = false;
        mLastMagnetometerSet = false;
        mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        mSensorManager.registerListener(this, mMagnetometer, SensorManager.SENSOR_DELAY_NORMAL);

        resumeCamera();

    }

    @Override
    protected void onPause() {
        super.onPause();
        mSensorManager.unregisterListener(this);
        // Captured first because releaseMediaRecorder clears isRecording.
        boolean wasRecording = isRecording;
        releaseMediaRecorder();
        stopCamera();
        if (wasRecording)
            Toast.makeText(getApplicationContext(), "Video Kaydı Durdurulmuştur.\nOyunu Tekrar Başlatana Kadar Başlamayacaktır.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Running roll statistics in radians; counter starts at 1 so that it divides the sum after the
     * first reading.
     */
    float sum = 0f;
    float min = 0f;
    float max = 0f;
    float avg = 0f;
    int counter = 1;

    /**
     * Set when the round timer finishes; after that, sensor events only update the raw arrays.
     */
    boolean isFinished = false;

    /**
     * Each event copies its sensor's values, and once both sensors have reported, every further
     * event recomputes orientation and folds the roll into min, max, sum and avg.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor == mAccelerometer) {
            System.arraycopy(event.values, 0, mLastAccelerometer, 0, event.values.length);
            mLastAccelerometerSet = true;
        } else if (event.sensor == mMagnetometer) {
            System.arraycopy(event.values, 0, mLastMagnetometer, 0, event.values.length);
            mLastMagnetometerSet = true;
        }
        if (mLastAccelerometerSet && mLastMagnetometerSet && !isFinished) {
            SensorManager.getRotationMatrix(mR, null, mLastAccelerometer, mLastMagnetometer);
            SensorManager.getOrientation(mR, mOrientation);
            // min and max start at 0, so min never rises above 0 and max never falls below it.
            if (mOrientation[2] < min)
                min = mOrientation[2];
            if (mOrientation[2] > max)
                max = mOrientation[2];
            sum += mOrientation[2];
            // Example: rolls 0.2 then 0.4 give sum 0.2 with counter 1, avg 0.2, then sum 0.6 with
            // counter 2, avg 0.3.
            avg = sum / counter;
            Log.i("OrientationTestActivity", String.format("Orientation: , %f", avg));
            counter++;

            // Logs the summary once every 50 updates, when counter is a multiple of 50.
            if (counter % 50 == 0) {
                Log.d(TAG, "MAX: " + max + " MIN: " + min + "AVG. : " + avg);
            }
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * adsEnabled is true only when interstitial was built in onCreate, so the nested check never
     * touches a null ad; an ad that has not finished loading skips straight to the results.
     */
    public void displayInterstitial() {
        MyApplication.getInstance().getFireBase().logEvent("display_ad", new Bundle());
        if (adsEnabled)
            if (interstitial.isLoaded()) {
                interstitial.show();
            } else {
                proceedToNextScreen();
            }
        else
            proceedToNextScreen();
    }

    /**
     * Reads the "ads" counter from the private preferences, decides from it, and stores the
     * counter plus one.
     */
    private boolean checkAdShown() {
        boolean shown = false;
        SharedPreferences prefs = getSharedPreferences("private", MODE_PRIVATE);
        int count = prefs.getInt("ads", 0);

        if ((count % 1) == 0)
            shown = true;

        // commit writes synchronously, so the new count is stored before the method returns.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("ads", count + 1);
        editor.commit();

        return shown;
    }

    private void loadImages() {
        drawables = new Drawable[4];
        drawables[0] = ContextCompat.getDrawable(this, R.drawable.oyun_bg);
        drawables[1] = ContextCompat.getDrawable(this, R.drawable.oyun_pas);
        drawables[2] = ContextCompat.getDrawable(this, R.drawable.oyun_dogru);
        drawables[3] = ContextCompat.getDrawable(this, R.drawable.oyun_gerisayim);
    }


    /**
     * Shuffles the words, switches to the countdown background and makes sure the camera is open.
     * It then silences the shutter, runs the five-second countdown and chains the round timer from
     * its onFinish.
     */
    public void startGame() {
        getKelimeler();
        SoundManager.playSound("GetReady");
        try {
            rl.setBackgroundDrawable(drawables[3]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        isCameraPreviewing = true;
        resumeCamera();
        // On API 17 and later the camera's own shutter sound is disabled; on older versions the
        // system stream is muted instead. Any failure here is only logged, so the game still
        // starts.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                mCamera.enableShutterSound(false);
            }
            else{
                AudioManager manager = (AudioManager)getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                manager.setStreamVolume(AudioManager.STREAM_SYSTEM, 0, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        tmr = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks are one second apart; a tick with 4 whole seconds left plays no sound.
                if (millisUntilFinished / 1000 != 4)
                    SoundManager.playSound("Countdown");
                // Only ticks under 4 seconds show a digit, e.g. 2999 ms left shows 2.
                if (millisUntilFinished / 1000 < 4)
                    tv_geri.setText("" + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                tv.setText("");
                tv_time.setText("");
                tv_geri.setText("");

                // At 61 s the recorder is prepared, at 60 s recording starts
                innerTmr = new CountDownTimer(61700, 200) {
                    int intTime;
                    int temp;
                    // geriSayimFlag and girdi make the setup at 61 s and the recorder start at 60
                    // s happen once each, although about five 200 ms ticks fall in each second.
                    boolean geriSayimFlag = false, girdi = false;

                    public void onTick(long millisUntilFinished) {
                        // Whole seconds left, rounded down.
                        intTime = (int) (millisUntilFinished / 1000);
                        // The first ticks fall between 61700 and 61000 ms, which gives 61. Here
                        // the first word is shown, tilt is enabled and the recorder is prepared so
                        // that it can start one second later.
                        if (intTime == 61 && !geriSayimFlag) {
                            geriSayimFlag = true;
                            try {
                                rl.setBackgroundDrawable(drawables[0]);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            tv.setText(kelimeList.get(currentKelime));
                            SoundManager.playSound("New");
                            isTiltEnabled = true;
                            if (mCamera != null) {
                                try {
                                    prepareForVideoRecording();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    releaseMediaRecorder();
                                    Toast.makeText(getApplicationContext(), "Video kaydı Başlatılamadı (1)", Toast.LENGTH_SHORT).show();
                                }
                            }

                        } else {
                            // With mCamera null, nothing is started, but the round is still marked
                            // as recording.
                            if (intTime == 60 && !girdi) {
                                if (mCamera != null) {
                                    try {
                                        mr.start();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Toast.makeText(getApplicationContext(), "Video kaydı Başlatılamadı (2)", Toast.LENGTH_SHORT).show();
                                    }
                                    Log.d(TAG, "VIDEO STARTED!!");
                                }
                                isRecording = true;
                                girdi = true;

                            }
                            // Example: 59400 ms gives 59 and shows "00:59"; 60 is written out as
                            // "01:00" because the format only covers seconds.
                            if (intTime <= 60) {
                                if (isTiltEnabled) {
                                    if (intTime == 60) {
                                        tv_time.setText("01:00");
                                    } else
                                        tv_time.setText(String.format(Locale.getDefault(), "00:%02d", intTime));
                                }
                            }
                            // temp holds the previous tick's seconds, so the sound plays once per
                            // second from 5 down to 0. temp starts at 0 and is 6 when 5 first
                            // arrives.
                            if (intTime < 6 && temp != intTime)
                                SoundManager.playSound("Countdown");
                            temp = intTime;
                        }
                    }

                    // The recorder is released before the camera, and the flags are reset so that
                    // later lifecycle calls skip both.
                    public void onFinish() {
                        isFinished = true;
                        tv.setText("");
                        tv_time.setText("");
                        try {
                            rl.setBackgroundResource(R.drawable.oyun_suredoldu);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        SoundManager.playSound("Buzzer");
                        MyApplication.getInstance().getFireBase().logEvent("finish_game", new Bundle());
                        releaseMediaRecorder();
                        stopCamera();
                        isRecording = false;
                        isCameraPreviewing = false;
                        isTiltEnabled = false;

                        // The results screen follows either from the ad's close callback or
                        // directly from displayInterstitial.
                        displayInterstitial();
                    }
                }.start();
            }
        }.start();
    }

    /**
     * Waits 750 ms on the main thread and clears StaticDatas.isShared before opening the results
     * screen.
     */
    private void proceedToNextScreen() {
        Handler h = new Handler(getMainLooper());
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                StaticDatas.isShared = false;
                openSonucActivity();
            }
        }, 750);
    }

    /**
     * NEW_TASK together with CLEAR_TASK removes every activity in the task before the main screen
     * starts.
     */
    private void openAnaEkranActivity() {
        Intent in = new Intent(getApplicationContext(), MainActivity.class);
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(in);
        finish();
    }

    /**
     * Packs the results into a nested Bundle under the extra "bundl", not as top-level extras.
     */
    private void openSonucActivity() {
        Intent intent = new Intent(getApplicationContext(), ResultActivity.class);
        Bundle b = new Bundle();
        int[] dogru = new int[trues.size()];
        for (int i = 0; i < trues.size(); i++) {
            dogru[i] = trues.get(i);
        }
        b.putIntArray("dogru_kelime_index", dogru);
        // Takes words 0 through currentKelime, e.g. currentKelime 2 gives 3 words; kelimeList must
        // hold at least that many entries.
        String[] kelimeler = new String[currentKelime + 1];
        for (int i = 0; i <= currentKelime; i++) {
            kelimeler[i] = kelimeList.get(i);
        }
        b.putStringArray("kelimeler", kelimeler);
        b.putString("VideoPath", video_path);
        b.putInt("Bolum", currentBolum);
        intent.putExtra("bundl", b);
        startActivity(intent);
        finish();
    }

    /**
     * Unlocks the camera for the recorder and configures it in the order MediaRecorder requires:
     * sources, then output format, then encoders and settings, with prepare last. A thrown
     * exception leaves mr partly set up for the caller to release.
     */
    protected void prepareForVideoRecording() throws IllegalStateException, IOException {
        mCamera.unlock();
        mr = new MediaRecorder();
        mr.setPreviewDisplay(mCameraPreview.getHolder().getSurface());
        mr.setCamera(mCamera);
        mr.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        mr.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mr.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        mr.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mr.setVideoEncoder(MediaRecorder.VideoEncoder.MPEG_4_SP);
        // Recording stops itself after 60000 ms, matching the 60 seconds the round displays.
        mr.setMaxDuration(60000);
        mr.setVideoSize(640, 480);

        // The file path is chosen here, so video_path stays empty if preparation fails before this
        // line.
        video_path = SaveVideo.getOutputMediaFile(2).toString();
        mr.setOutputFile(video_path);
        mr.setVideoFrameRate(15);
        mr.prepare();
    }

    private boolean isRecording = false;

    private void releaseMediaRecorder() {
        // Stops the recorder if recording was marked started; one that was only prepared is
        // released too.
        if (mCamera != null && mr != null) {
            try {
                if (isRecording)
                    mr.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mr.reset();
            mr.release();
            mr = null;
            // Gives the camera back to this activity after the recorder used it, which stopCamera
            // relies on before releasing it.
            mCamera.lock();
            isRecording = false;
        }
    }


    /**
     * Loads the word list for the selected section index from its card's file, then shuffles it so
     * each game's order differs.
     */
    private void getKelimeler() {
        kelimeList = GetQuizData.readText(getApplicationContext(), StaticDatas.allCards.get(currentBolum).getFileName());
        Collections.shuffle(kelimeList);
    }

    /**
     * Opens the front camera and attaches a new preview view only when no camera is held and no
     * preview is marked running. A camera that fails to open leaves mCamera null, and recording is
     * then skipped.
     */
    private void resumeCamera() {
        if (mCamera == null && !isCameraPreviewing) {
            mCamera = getCameraInstance();
            if (mCamera == null) {
                Toast.makeText(this, "Kamera Açılamadı!", Toast.LENGTH_LONG).show();
            } else {
                mCameraPreview = new CameraPreview(getApplicationContext(), mCamera);
                preview = (FrameLayout) findViewById(R.id.oyun_kamera_view);
                preview.addView(mCameraPreview);
                mCamera.startPreview();
                isCameraPreviewing = true;
            }
        }
    }

    /**
     * Undoes resumeCamera; the flag checks make repeated calls from onPause, onBackPressed and the
     * round's end harmless.
     */
    private void stopCamera() {
        if (mCamera != null && isCameraPreviewing) {
            mCamera.stopPreview();
            preview.removeView(mCameraPreview);
            mCamera.setPreviewCallback(null);
            mCamera.release();
            mCamera = null;
            mCameraPreview = null;
            isCameraPreviewing = false;
        }
    }

    /**
     * Returns the first front camera that opens, or null if none exists or none opens. It turns on
     * continuous video focus where supported, sets JPEG quality to 100 and uses the first listed
     * preview size.
     */
    public static Camera getCameraInstance() {
        Camera cam = null;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

        int cameraCount = Camera.getNumberOfCameras();
        // Stops at the first front camera that opens, so no other one is held.
        for (int camIdx = 0; camIdx < cameraCount && cam == null; camIdx++) {
            Camera.getCameraInfo(camIdx, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                try {
                    cam = Camera.open(camIdx);
                } catch (RuntimeException e) {
                    Log.e(TAG, "Camera failed to open: " + e.getLocalizedMessage());
                }
            }
        }
        if (cam == null) {
            return null;
        } else {
            Camera.Parameters parameters = cam.getParameters();
            // A camera refuses parameters with a focus mode it lacks, as fixed-focus ones do.
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO))
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            parameters.setJpegQuality(100);
            // The first entry of the supported list is used as is, with no comparison of sizes.
            Camera.Size previewSize = parameters.getSupportedPreviewSizes().get(0);
            parameters.setPreviewSize(previewSize.width, previewSize.height);
            cam.setParameters(parameters);
        }
        return cam;

    }

    /**
     * Scans every camera for a front-facing one; without one, the dialog's only button ends the
     * whole process.
     */
    private void checkCameraHardware() {
        boolean gecerli = false;
        int cameraCount = Camera.getNumberOfCameras();
        for (int cameraId = 0; cameraId < cameraCount; cameraId++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            if (Camera.CameraInfo.CAMERA_FACING_FRONT == info.facing) {
                gecerli = true;
            }
        }
        if (!gecerli)
            new AlertDialog.Builder(OrientationTestActivity.this)
                    .setTitle("Uyarı")
                    .setMessage("Uygulamada Kullanılan Ön Kamera Cihazınızda Bulunmamaktadır.")
                    .setNeutralButton("Tamam", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Exits the process rather than just this activity, so no screen of
                            // the app remains.
                            System.exit(0);
                        }
                    })
                    .show();

    }

}
