/*
 * Runs one timed round of a word game on the front camera: a word shows, the player answers by
 * tilting the phone or pressing a volume key, and after about a minute the results open. Tilt
 * comes from onOrientationChanged when a rotation vector sensor exists, else from the
 * WeakOrientation listener; both, like dispatchKeyEvent, drive the same answer flags, currentWord
 * and trues. startGame is reached by the first upright reading or a one-second delay. It shuffles
 * the words, runs a five-second countdown, then a 61.7-second timer that shows the first word,
 * prepares and starts video recording and updates the clock. When that timer ends, the recorder
 * and camera are released, an interstitial may show, and ResultActivity receives the correct
 * indices, the words shown, the video path and the Bolum value.
 */
package com.galtetor.nebuu.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.Sensor;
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
import android.view.KeyEvent;
import android.view.View;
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
import com.galtetor.nebuu.application.MyApplication;
import com.galtetor.nebuu.data.StaticDatas;
import com.galtetor.nebuu.tools.GetQuizData;
import com.galtetor.nebuu.tools.Orientation;
import com.galtetor.nebuu.tools.SaveVideo;
import com.galtetor.nebuu.tools.SoundManager;
import com.galtetor.nebuu.tools.WeakOrientation;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Its state is shared by sensor callbacks, key events, CountDownTimer ticks and delayed Runnables,
 * which all read and write the flags and word index below.
 */
public class GamePlayActivity extends AppCompatActivity implements Orientation.Listener {

    private  static final String TAG = GamePlayActivity.class.getSimpleName();

    private InterstitialAd interstitial;

    /**
     * Backgrounds by index, filled by loadImages: 0 while a word shows, 1 for a pass, 2 for a
     * correct answer, 3 for the countdown.
     */
    private Drawable[] drawables;

    /**
     * Set by prepareForVideoRecording and sent to ResultActivity as VideoPath; it stays empty when
     * no recorder was prepared, which is how onBackPressed knows there is no file to delete.
     */
    private String video_path = "";
    /**
     * Index in kelimeList of the word on screen; each confirmed answer moves it on by one before
     * the next word is read.
     */
    private int currentWord = 0;
    /**
     * Index into StaticDatas.allCards that chooses the word file; read from the Bolum extra and
     * passed on to ResultActivity.
     */
    private int currentBolum = 0;
    private List<String> kelimeList = new ArrayList<>();
    /**
     * Indices of words answered correct, in answer order; a pass adds nothing.
     */
    private List<Integer> trues = new ArrayList<>();

    private RelativeLayout rl;
    private TextView tv;
    private TextView tv_time;
    private TextView tv_geri;

    /**
     * True only while a word is on screen and open to an answer; giving an answer or running out
     * of time clears it, which blocks further tilts and key presses.
     */
    private boolean isTiltEnabled = false;
    private boolean isGameStarted = false;
    private boolean isCameraPreviewing = false;
    /**
     * Set when a correct or pass answer is given; the next word comes when the phone returns
     * upright or a key's delayed Runnable runs, and that step clears both flags.
     */
    private boolean isTrueActiveted = false;
    private boolean isFalseActiveted = false;

    /**
     * Decided once in onCreate by checkAdShown; when false, interstitial stays null and is never
     * touched.
     */
    private boolean adsEnabled = false;


    /**
     * After a shown ad is closed, this is the route to the results screen.
     */
    private AdListener adListener = new AdListener() {
        @Override
        public void onAdClosed() {
            super.onAdClosed();
            proceedToNextScreen();
        }
    };


    /******* Orientation, Camera  ********/

    private Camera mCamera;
    private CameraPreview mCameraPreview;
    /**
     * Only one of these two is created, chosen by isOrientationAval; the lifecycle methods branch
     * on the same flag to start and stop it.
     */
    private Orientation mOrientation;
    private WeakOrientation wOrientation;
    private boolean isOrientationAval;
    /**
     * Recorder for the round, null when none is prepared; prepareForVideoRecording creates it and
     * releaseMediaRecorder clears it.
     */
    private MediaRecorder mr;
    /**
     * Set at the 60-second mark; releaseMediaRecorder calls stop only when it is set.
     */
    private boolean isRecording = false;
    private FrameLayout preview;
    protected static final float EXIT_TOLERANCE = 150;

    /**
     * Set when the round timer ends; it stops onOrientationChanged entirely and stops the fallback
     * listener from advancing words.
     */
    private boolean isFinished = false;

    /**
     * Outer five-second countdown and inner round timer; onBackPressed and onDestroy cancel both.
     */
    private CountDownTimer tmr;
    private CountDownTimer innerTmr;

    /**
     * Fallback listener used when no rotation vector sensor exists; orientation[2], the roll, is
     * read against fixed bands: upright, pass and correct.
     */
    private WeakOrientation.WeakListener wListener = new WeakOrientation.WeakListener() {
        @Override
        public void onUpdateSensor(float[] orientation) {
            // A roll of -1.5 counts as upright: it starts the round if needed and confirms a
            // pending answer. A reading outside every band, such as -1.0, changes nothing.
            if (orientation[2] < -1.32 && orientation[2] > -1.75) {
                if (!isGameStarted) {
                    isGameStarted = true;
                    startGame();
                }
                // Once time is up, returning upright no longer scores or changes the word.
                if (!isFinished && (isFalseActiveted || isTrueActiveted)) {
                    SoundManager.playSound("New");
                    rl.setBackgroundDrawable(drawables[0]);
                    if (isTrueActiveted) {
                        // Only a correct answer is recorded; a pass just moves on.
                        trues.add(currentWord);
                    }
                    tv.setText(kelimeList.get(++currentWord));

                    isTiltEnabled = true;
                    isTrueActiveted = false;
                    isFalseActiveted = false;
                }
            } else if (isGameStarted && !isFalseActiveted && isTiltEnabled && (
                    ((orientation[2] < -0.75 && orientation[2] > -0.85))
                            || (orientation[2] < -0.25 && orientation[2] > -0.35))) {
                // Pass band, for example -0.8 or -0.3. After time is up isTiltEnabled is false, so
                // neither tilt branch fires then.
                tv.setText("");
                tv_time.setText("");
                rl.setBackgroundDrawable(drawables[1]);
                isTiltEnabled = false;
                isFalseActiveted = true;
                SoundManager.playSound("Pass");
            } else if (isGameStarted && !isTrueActiveted && isTiltEnabled && (
                    ((orientation[2] < -2.35 && orientation[2] > -2.55)))) {
                // Correct band, for example -2.45. isTiltEnabled stays false until the phone
                // returns upright, so holding the tilt scores only once.
                tv.setText("");
                tv_time.setText("");
                rl.setBackgroundDrawable(drawables[2]);
                isTiltEnabled = false;
                isTrueActiveted = true;
                SoundManager.playSound("Correct");
            }
        }
    };

    /*** Volume Keys Variables ****/
    Handler handler = new Handler();
    /**
     * Wall-clock time of the last accepted volume press, used for the one-second debounce.
     */
    long lastTimeDispatchedVolumeKey = 0;
    /******************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Logged on every creation of this screen, before any hardware checks.
        MyApplication.getInstance().getFireBase().logEvent("start_game", new Bundle());

        // Older versions get the fullscreen window flag; newer ones hide the bars through
        // hideSystemUI.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Shows a dialog if there is no front camera; onCreate carries on while the dialog is
        // open.
        checkCameraHardware();
        // Must run before the choice below because it sets isOrientationAval. When no usable
        // sensor pair exists the flag stays false, so WeakOrientation is still built.
        checkSensorIsAval((SensorManager)getSystemService(SENSOR_SERVICE));
        if(isOrientationAval){
            mOrientation = new Orientation((SensorManager)getSystemService(SENSOR_SERVICE));
        }else {
            wOrientation = new WeakOrientation((SensorManager)getSystemService(SENSOR_SERVICE));
        }
        Bundle extras = getIntent().getExtras();

        if(extras!=null){
            // A missing key also yields 0, the first card.
            currentBolum = extras.getInt("Bolum");
        }

        setContentView(R.layout.activity_game_play);


        rl = (RelativeLayout) findViewById(R.id.oyun_bg);
        tv = (TextView) findViewById(R.id.oyun_text);
        tv_time = (TextView) findViewById(R.id.oyun_zaman);
        tv_geri = (TextView) findViewById(R.id.oyun_geri_sayim);

        // The drawables must exist before any callback sets a background from them.
        loadImages();
        SoundManager.getInstance();
        // Sounds are set up here, before the delayed start below plays one.
        SoundManager.initSounds(this);
        SoundManager.loadSounds();
        Handler h = new Handler(getMainLooper());

        // Starts the round one second after creation, whatever the phone's position, unless Back
        // has left the screen. The isGameStarted flag stops a tilt that already started it from
        // starting it twice.
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                SoundManager.playSound("Oyun başlıyor");
                if (!isGameStarted && !isFinishing()) {
                    isGameStarted = true;
                    startGame();
                }
            }
        }, 1000);

        // Loading starts now so the ad has the whole round to arrive; checkAdShown also bumps its
        // stored counter on each call.
        adsEnabled = checkAdShown();
        if (adsEnabled) {
            // Create the interstitial.
            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId(getString(R.string.ad_unit_id));

            interstitial.setAdListener(adListener);

            AdRequest adRequest = new AdRequest.Builder().build();

            interstitial.loadAd(adRequest);
        }


        hideSystemUI();
    }

    /**
     * Called from the end of the round timer. Both paths reach proceedToNextScreen, either
     * directly or through adListener once the ad closes.
     */
    public void displayInterstitial() {
        // Show the interstitial if it is loaded, otherwise go straight to the results.

        MyApplication.getInstance().getFireBase().logEvent("display_ad", new Bundle());

        if (adsEnabled) {
            if (interstitial.isLoaded()) {
                interstitial.show();
            }  else {
                proceedToNextScreen();
            }
        }else{
            proceedToNextScreen();
        }


    }

    /**
     * Reads the ads count from the private preferences, stores that count plus one, and returns
     * the modulo test on the value read before the increment. A first run reads 0 and stores 1.
     */
    private boolean checkAdShown() {
        boolean adShown = false;
        SharedPreferences prefs = this.getSharedPreferences("private", Context.MODE_PRIVATE);
        int adCount = prefs.getInt("ads", 0);

        if (adCount % 1 == 0) {
            adShown = true;
        }

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("ads", ++adCount);        // set new value
        editor.apply();                         // apply update

        return adShown;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both key-down and key-up events pass through here. After an accepted press isTiltEnabled
        // is false, so the key's release goes to super instead of counting again.
        int keycode = event.getKeyCode();
        switch (keycode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Presses are ignored until the first word shows, after time is up and within one
                // second of the previous accepted press. In those cases the key goes to super, so
                // it still changes the volume.
                if(isGameStarted && isTiltEnabled && (lastTimeDispatchedVolumeKey+1000)<System.currentTimeMillis()){
                    tv.setText("");
                    tv_time.setText("");
                    rl.setBackgroundDrawable(drawables[2]);
                    isTiltEnabled = false;
                    isTrueActiveted = true;
                    SoundManager.playSound("Correct");
                    lastTimeDispatchedVolumeKey=System.currentTimeMillis();

                    // Moves to the next word after one second, matching the debounce window, so a
                    // second press cannot land before the word changes, unless the phone held
                    // upright has already moved on.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isTrueActiveted) return;
                            SoundManager.playSound("New");
                            rl.setBackgroundDrawable(drawables[0]);
                            trues.add(currentWord);
                            tv.setText(kelimeList.get(++currentWord));

                            isTiltEnabled = true;
                            isTrueActiveted = false;
                            isFalseActiveted = false;
                        }
                    }, 1000);
                    return true;
                }
                return super.dispatchKeyEvent(event);
            // Same steps as volume up, but it marks a pass: the delayed step moves on without
            // adding to trues.
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if(isGameStarted && isTiltEnabled && (lastTimeDispatchedVolumeKey+1000)<System.currentTimeMillis()) {
                    tv.setText("");
                    tv_time.setText("");
                    rl.setBackgroundDrawable(drawables[1]);
                    isTiltEnabled = false;
                    isFalseActiveted = true;
                    SoundManager.playSound("Pass");
                    lastTimeDispatchedVolumeKey=System.currentTimeMillis();

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Returns if holding the phone upright already moved to the next word
                            // and cleared the flag, so no word is skipped twice.
                            if (!isFalseActiveted) return;
                            SoundManager.playSound("New");
                            rl.setBackgroundDrawable(drawables[0]);
                            tv.setText(kelimeList.get(++currentWord));

                            isTiltEnabled = true;
                            isTrueActiveted = false;
                            isFalseActiveted = false;
                        }
                    }, 1000);
                    return true;
                }
                return super.dispatchKeyEvent(event);

            default:
                return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Prefers the rotation vector sensor; failing that, an accelerometer plus a magnetic field
     * sensor select WeakOrientation. With neither, the dialog points the player to the volume
     * keys.
     */
    private void checkSensorIsAval(SensorManager mSensorManager) {

        List<Sensor> deviceSensors = mSensorManager.getSensorList(Sensor.TYPE_ROTATION_VECTOR);


        if(deviceSensors.size()<1){
            List<Sensor> sensors = mSensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
            List<Sensor> sensors2 = mSensorManager.getSensorList(Sensor.TYPE_MAGNETIC_FIELD);
            if(sensors.size()<1 || sensors2.size()<1){
                //No usable sensor, tell the user to play with the volume keys
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this)
                        .setTitle("Uyarı")
                        .setMessage("Uygulamada Kullanılan Sensor Cihazınızda Bulunmamaktadır. Ses arttırma ve azaltma tuşlarına basarak oynamaya devam edebilirsiniz.")
                        .setNeutralButton("Tamam", null);
                alertDialog.show();

            }else{
                //Use deprecated functions
                isOrientationAval = false;
            }

        }else{
            //Orientation Aval, Use New Orientation Library
            isOrientationAval = true;
        }



    }

    /**
     * If any drawable fails to load, the player is told and sent back to MainActivity through
     * onBackPressed.
     */
    private void loadImages() {

          drawables = new Drawable[4];
        try {
            drawables[0] = ContextCompat.getDrawable(this,R.drawable.oyun_bg);
            drawables[1] = ContextCompat.getDrawable(this,R.drawable.oyun_pas);
            drawables[2] = ContextCompat.getDrawable(this,R.drawable.oyun_dogru);
            drawables[3] = ContextCompat.getDrawable(this,R.drawable.oyun_gerisayim);
        }catch(Exception e){
            e.printStackTrace();
            Toast.makeText(this, "Beklenmedik bir hata oluştu, lütfen tekrar dene!", Toast.LENGTH_SHORT).show();
            onBackPressed();
        }

    }

    /**
     * Each caller guards entry with isGameStarted, so this runs once per screen. The word list is
     * loaded and shuffled here, so kelimeList is empty before the round begins.
     */
    public void startGame() {
        getKelimeler();

        SoundManager.playSound("GetReady");
        try {
            rl.setBackgroundDrawable(drawables[3]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // resumeCamera opens a camera only when none is held and this flag is false, so the camera
        // in use is the one onResume opened.
        isCameraPreviewing = true;
        resumeCamera();
        try {
            // enableShutterSound exists from API 17; older versions mute the system stream
            // instead. A missing camera throws here, and the exception is caught.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                mCamera.enableShutterSound(false);
            } else {
                AudioManager amanager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                amanager.setStreamVolume(AudioManager.STREAM_SYSTEM, 0, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Ticks come about once a second. With 4999 ms left, 4999/1000 is 4, which neither beeps
        // nor shows; 3, 2 and 1 both beep and show.
        tmr = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (millisUntilFinished / 1000 != 4)
                    SoundManager.playSound("Countdown");
                if (millisUntilFinished / 1000 < 4) {
                    tv_geri.setText("" + millisUntilFinished / 1000);
                }
            }

            @Override
            public void onFinish() {
                tv.setText("");
                tv_time.setText("");
                tv_geri.setText("");

                // Runs for 61.7 s with 200 ms ticks. Ticks reading 61 show the first word and
                // prepare the recorder, and the first tick reading 60 starts recording, which
                // leaves a clock counting down from 01:00. geriSayimFlag and girdi make each of
                // these one-time steps run once.
                innerTmr = new CountDownTimer(61700, 200) {
                    int temp;
                    boolean geriSayimFlag = false;
                    boolean girdi = false;

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Whole seconds left, rounded down; 59800 gives 59.
                        int intTime = (int) (millisUntilFinished / 1000);
                        if (intTime == 61 && !geriSayimFlag) {
                            geriSayimFlag = true;

                            try {
                                rl.setBackgroundDrawable(drawables[0]);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            tv.setText(kelimeList.get(currentWord));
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

                            // The clock stays blank while an answer screen shows, because
                            // isTiltEnabled is then false; 60 shows as 01:00 and 9 as 00:09.
                            if (intTime <= 60 && isTiltEnabled) {
                                if (intTime == 60) {
                                    tv_time.setText("01:00");
                                } else {
                                    tv_time.setText(String.format(Locale.getDefault(), "00:%02d", intTime));
                                }
                            }

                            // Beeps once per second in the last five seconds. temp holds the
                            // previous tick's second, so only the first tick of each new second
                            // plays, for example 5 right after 6.
                            if (intTime < 6 && temp != intTime) {
                                SoundManager.playSound("Countdown");
                            }

                            temp = intTime;


                        }
                    }

                    @Override
                    public void onFinish() {
                        // Set first so that sensor callbacks stop scoring while the end screen
                        // shows.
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

                        // The recorder goes before the camera: releasing it locks the camera back
                        // to this activity, so stopCamera can then release it.
                        releaseMediaRecorder();
                        stopCamera();
                        isRecording = false;
                        isCameraPreviewing = false;
                        isTiltEnabled = false;
                        displayInterstitial();
                    }
                }.start();
            }
        }.start();
    }

    /**
     * Waits 400 ms before the results open, and resets StaticDatas.isShared for that screen.
     */
    private void proceedToNextScreen(){
        Handler h = new Handler(getMainLooper());

        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                StaticDatas.isShared = false;
                openResultActivity();
            }
        }, 400);
    }

    /**
     * NEW_TASK together with CLEAR_TASK drops every activity in the task, so MainActivity starts
     * alone.
     */
    private void openMainActivity(){
        Intent in = new Intent(getApplicationContext(), MainActivity.class);
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(in);
        finish();
    }

    /**
     * Passes the words from index 0 through currentWord, which is every word shown, including the
     * one on screen at the end; with currentWord 4 that is 5 words. The indices in dogru point
     * into this same shuffled order.
     */
    private void openResultActivity(){
        Intent intent = new Intent(getApplicationContext(), ResultActivity.class);
        Bundle bundle = new Bundle();
        int[] dogru = new int[trues.size()];

        for (int i =0;i<trues.size();i++) {
            dogru[i] = trues.get(i);
        }
        bundle.putIntArray("dogru_kelime_index", dogru);

        String[] kelimeler = new String[currentWord+1];

        for (int i = 0; i <= currentWord; i++) {
            kelimeler[i] = kelimeList.get(i);
        }
        bundle.putStringArray("kelimeler", kelimeler);

        bundle.putString("VideoPath", video_path);
        bundle.putInt("Bolum",currentBolum);
        intent.putExtra("bundl", bundle);
        startActivity(intent);
        finish();
    }

    /**
     * Unlocks the camera so the recorder can use it; releaseMediaRecorder locks it again. The
     * setters follow MediaRecorder's required order: sources before the output format, encoders
     * and other settings after it, and prepare last. The 60000 ms limit matches the one-minute
     * clock.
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
        mr.setMaxDuration(60000);
        mr.setVideoSize(640,480);
        video_path = SaveVideo.getOutputMediaFile(2).toString();
        mr.setOutputFile(video_path);
        mr.setVideoFrameRate(15);
        mr.prepare();
    }

    /**
     * Does nothing unless both a camera and a recorder exist.
     */
    private void releaseMediaRecorder() {
        if (mCamera != null && mr != null) {
            // Only a recorder marked as recording is stopped; one that was only prepared is
            // released too.
            if (isRecording) {
                try {
                    mr.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mr.reset();
            mr.release();
            mr = null;
            mCamera.lock();
            isRecording = false;
        }
    }

    /**
     * Reads the file of card currentBolum and shuffles it, so the word order changes from round to
     * round.
     */
    private void getKelimeler (){
        kelimeList = GetQuizData.readText(getApplicationContext(),StaticDatas.allCards.get(currentBolum).getFileName());
        Collections.shuffle(kelimeList);
    }

    /**
     * Opens the first front camera and attaches its preview to oyun_kamera_view, but only when no
     * camera is held and isCameraPreviewing is false. Errors are printed and leave the camera
     * unset.
     */
    private void resumeCamera() {
        try {
            if (mCamera == null && !isCameraPreviewing) {
                // Create an instance of Camera
                mCamera = getCameraInstance();

                if (mCamera == null) {
                    Toast.makeText(GamePlayActivity.this, "Kamera Açılamadı!", Toast.LENGTH_LONG).show();
                } else {

                    mCameraPreview = new CameraPreview(getApplicationContext(), mCamera);

                    preview = (FrameLayout) findViewById(R.id.oyun_kamera_view);
                    preview.addView(mCameraPreview);
                    mCamera.startPreview();
                    isCameraPreviewing = true;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Releases the camera only while it is marked previewing, and removes its preview view so that
     * a later resumeCamera can add a fresh one.
     */
    private void stopCamera(){
        if(mCamera!=null){
            if(isCameraPreviewing){
                mCamera.stopPreview();
                preview.removeView(mCameraPreview);
                mCamera.setPreviewCallback(null);
                mCamera.release();
                mCamera = null;
                mCameraPreview = null;
                isCameraPreviewing = false;
            }
        }
    }

    /**
     * Returns null when no front camera opens; callers check for that.
     */
    public static Camera getCameraInstance() {
        Camera cam = null;

        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int cameraCount = Camera.getNumberOfCameras();
        // Stops at the first front camera that opens, so no other one is held.
        for ( int camIdx = 0; camIdx < cameraCount && cam == null; camIdx++ ) {
            Camera.getCameraInfo( camIdx, cameraInfo );
            if ( cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ) {
                try {
                    cam = Camera.open( camIdx );
                } catch (RuntimeException e) {
                    Log.e( TAG, "Camera failed to open: " + e.getLocalizedMessage() );
                }
            }
        }

        if (cam != null) {
            Camera.Parameters parameters = cam.getParameters();
            // A camera refuses parameters with a focus mode it lacks, as fixed-focus ones do.
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO))
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            parameters.setJpegQuality(100);

            List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();

            // Takes the first supported preview size, in the order the list gives.
            Camera.Size previewSize = sizes.get(0);
            parameters.setPreviewSize(previewSize.width, previewSize.height);
            cam.setParameters(parameters);

        }
        return cam;
    }

    /**
     * Scans every camera for a front-facing one. Without one, the dialog's button ends the whole
     * process through System.exit.
     */
    private void checkCameraHardware() {
        boolean isFrontFace = false;
        int numCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numCameras ;i++){
            Camera.CameraInfo inf= new Camera.CameraInfo();
            Camera.getCameraInfo(i,inf);
            if(Camera.CameraInfo.CAMERA_FACING_FRONT == inf.facing){
                isFrontFace = true;
            }
        }

        if(!isFrontFace){
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this)
                    .setTitle("Uyarı")
                    .setMessage("Uygulamada Kullanılan Ön Kamera Cihazınızda Bulunmamaktadır.")
                    .setNeutralButton("Tamam", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            System.exit(0);
                        }
                    });
            alertDialog.show();

        }

    }

    /**
     * Reopens the camera released in onPause and restarts whichever sensor source was chosen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        resumeCamera();
        if(isOrientationAval){
            mOrientation.startListening(this);
        }else{
            wOrientation.onResume(wListener);
        }

    }


    /**
     * Releases the recorder and camera and stops the sensors. The timers keep running, and the
     * inner timer's recording steps run only once, so recording does not resume in this round, as
     * the toast says.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Read before releaseMediaRecorder clears isRecording.
        boolean wasRecording = isRecording;
        releaseMediaRecorder();
        stopCamera();
        if(isOrientationAval){
            mOrientation.stopListening();
        }else{
            wOrientation.onPause();
        }

        if(wasRecording){
            Toast.makeText(getApplicationContext(),
                    "Video Kaydı Durdurulmuştur.\nOyunu Tekrar Başlatana Kadar Başlamayacaktır.",
                    Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A round still running would otherwise open the ad and results after this screen is gone.
        if(innerTmr!=null){
            innerTmr.cancel();
        }
        if(tmr!=null){
            tmr.cancel();
        }
    }

    /**
     * Tears down what onPause does and also the timers, deletes the unfinished video if a recorder
     * was prepared, and returns to MainActivity without showing results.
     */
    @Override
    public void onBackPressed() {
        releaseMediaRecorder();
        stopCamera();

        if(isOrientationAval){
            mOrientation.stopListening();
        }else{
            wOrientation.onPause();
        }
        if(innerTmr!=null){
            innerTmr.cancel();
        }
        if(tmr!=null){
            tmr.cancel();
        }

        if (!video_path.isEmpty()) {
            File file = new File(video_path);
            boolean deleted = file.delete();
            if (deleted)
                Log.d("File", "Deleted");
        }
        openMainActivity();
    }

    /**
     * Turns on immersive mode: the bars hide, and content is laid out as if they were absent, so
     * it does not jump when they reappear.
     */
    private void hideSystemUI() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                                | View.SYSTEM_UI_FLAG_FULLSCREEN //  remove statusbar
                                | View.SYSTEM_UI_FLAG_IMMERSIVE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Upright is pitch within ±20 with roll 80 to 100; a pass is pitch -85 to -35 with roll 82 to
     * 97; correct is pitch 40 to 80 with roll 82 to 160. For example, pitch -50 with roll 90 is a
     * pass, and pitch 60 with roll 120 is correct. Between the bands nothing changes, so a half
     * tilt neither scores nor resets.
     */
    @Override
    public void onOrientationChanged(float pitch, float roll) {
        if(!isFinished){

            if(pitch>-20 && pitch<20){
                if(roll>80 && roll<100){
                    if (!isGameStarted) {
                        isGameStarted = true;
                        // When a tilt starts the round, this path also hides the system bars
                        // again.
                        hideSystemUI();
                        startGame();
                    }
                    // Returning upright confirms the pending answer and shows the next word.
                    if (isFalseActiveted || isTrueActiveted) {
                        SoundManager.playSound("New");
                        try {
                            rl.setBackgroundDrawable(drawables[0]);
                        } catch (Exception e) {e.printStackTrace();}
                        if (isTrueActiveted) trues.add(currentWord);
                        tv.setText(kelimeList.get(++currentWord));

                        isTiltEnabled = true;
                        isTrueActiveted = false;
                        isFalseActiveted = false;
                    }
                }
            }else if (isGameStarted && !isFalseActiveted && isTiltEnabled && (pitch>-85 && pitch<-35)) {
                if((roll>82 && roll<97)){
                    tv.setText("");
                    tv_time.setText("");
                    try{
                        rl.setBackgroundDrawable(drawables[1]);
                    } catch (Exception e) {e.printStackTrace();};
                    isTiltEnabled = false;
                    isFalseActiveted = true;
                    SoundManager.playSound("Pass");
                }
            }else if (isGameStarted && !isTrueActiveted && isTiltEnabled && (pitch<80 && pitch>40)) {
                if((roll>82 && roll<160)){
                    tv.setText("");
                    tv_time.setText("");
                    try{
                        rl.setBackgroundDrawable(drawables[2]);
                    } catch (Exception e) {e.printStackTrace();}
                    isTiltEnabled = false;
                    isTrueActiveted = true;
                    SoundManager.playSound("Correct");
                }
            }
        }
    }
}
