/*
 * Plays the round's recording full screen in portrait, shows the number of correct guesses, and
 * offers back, replay and save controls. The path and count arrive as the VideoPath and
 * dogru_sayisi extras from ResultActivity. Saving only sets StaticDatas.isShared and logs an
 * analytics event, and ResultActivity reads that flag to decide whether to delete the file when
 * leaving. Playback starts once the video is prepared, pauses in onPause and starts again in
 * onResume.
 */
package com.galtetor.nebuu.activity;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.galtetor.nebuu.R;
import com.galtetor.nebuu.application.MyApplication;
import com.galtetor.nebuu.data.StaticDatas;

import java.util.Locale;

public class VideoPlayActivity extends AppCompatActivity {

    private static final String TAG = VideoPlayActivity.class.getSimpleName();

    /**
     * Shared by the touch and button listeners and the lifecycle callbacks, which all start or
     * pause this same view.
     */
    private VideoView view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MyApplication.getInstance().getFireBase().logEvent("play_video",new Bundle());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_video_play);


        // Both extras are put by ResultActivity.openVideoActivity; a missing count reads as 0.
        String video_path = getIntent().getExtras().getString("VideoPath");
        int dogru_sayisi = getIntent().getExtras().getInt("dogru_sayisi");

        TextView tv_ribbon = (TextView) findViewById(R.id.sonuc_dogru_sayisi);
        tv_ribbon.setText(String.format(Locale.getDefault(),"%d",dogru_sayisi));

        view =(VideoView) findViewById(R.id.video_videoview);
        ImageView geri_don = (ImageView) findViewById(R.id.video_geridon);
        ImageView yeniden_oynat = (ImageView) findViewById(R.id.video_yenidenoynat);
        ImageView kaydet = (ImageView) findViewById(R.id.video_paylas);

        // A failure to parse or set the URI is only printed, and the view is left without a
        // source.
        try {
            Uri uri_video = Uri.parse(video_path);
            view.setVideoURI(uri_video);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Playback begins automatically once the media is prepared, not when the URI is set.
        view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                view.start();
            }
        });

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so every tap switches between pause and
                // play, which goes on from the paused position.
                if(view.isPlaying())
                    view.pause();
                else
                    view.start();
                return true;
            }
        });
        geri_don.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the default back handling, which finishes this screen and returns to the
                // result screen left under it.
                onBackPressed();
            }
        });

        yeniden_oynat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls start() without seeking first, the same call that the tap toggle and
                // onResume use.
                view.start();
            }
        });

        kaydet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert();
            }
        });

        Toast.makeText(getApplicationContext(),"Videoyu Kaydetmek için Kaydet'2 tıklayınız.",Toast.LENGTH_LONG).show();

    }

    /**
     * Asks before marking the video as kept. Yes sets StaticDatas.isShared so ResultActivity's
     * deleteVideo skips the file, and no just closes the dialog.
     */
    public void alert(){
        new AlertDialog.Builder(this)

                .setTitle("Kaydet")
                .setMessage("Videoyu Telefona Kaydedilsin mi?")


                // Specifying a listener allows you to take an action before dismissing the dialog.
                // The dialog is automatically dismissed when a dialog button is clicked.
                .setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        StaticDatas.isShared = true;
                        Toast.makeText(getApplicationContext(),"Video Kaydedilmiştir. \n Pictures\\Nebuu klasöründen erişebilirsiniz.",Toast.LENGTH_SHORT).show();
                        MyApplication.getInstance().getFireBase().logEvent("save_video",new Bundle());
                        dialog.dismiss();

                    }
                })

                // A null listener allows the button to dismiss the dialog and take no further action.
                .setNegativeButton("Hayır", null)
                .show();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause so playback stops while the screen is hidden and goes on from there.
        view.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing keeps the position, which the start() call in onResume continues from.
        view.pause();
    }
}
