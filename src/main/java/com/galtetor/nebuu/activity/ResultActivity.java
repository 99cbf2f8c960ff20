/*
 * Shows the end-of-round screen. It reads the round's words, the indexes of the correctly guessed
 * ones, the recorded video path and the level id from the bundl extra, lists the words with
 * guessed ones in green, and shows how many were guessed. From here the player can watch the
 * video, replay the same level or return to the main screen. The last two delete the recording
 * first unless StaticDatas.isShared is set, which VideoPlayActivity's save dialog does. A share
 * counter in shared preferences offers a Twitter share dialog on every third visit.
 */
package com.galtetor.nebuu.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galtetor.nebuu.MainActivity;
import com.galtetor.nebuu.R;
import com.galtetor.nebuu.application.MyApplication;
import com.galtetor.nebuu.data.StaticDatas;

import java.io.File;
import java.util.Locale;

public class ResultActivity extends AppCompatActivity {

    private static final String TAG = "Sonuc Ekran";
    /**
     * Its length is the number of correct guesses, which is shown on the ribbon and passed to the
     * video screen.
     */
    private int[] dogru_index; //Dogru tahmin edilen kelimelerin indeksler tutulur
    /**
     * Path of the round's recording. It is checked before playback and deleted on leaving unless
     * it was marked as saved.
     */
    private String video_path;
    /**
     * Level id sent back to GamePlayActivity, so a replay starts the same level.
     */
    private int bolum_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_result);

        MyApplication.getInstance().getFireBase().logEvent("game_result",new Bundle());


        // The screen depends on this bundle: a missing bundle makes getStringArray throw a
        // NullPointerException, and so does dogru_index.length below if the int array is absent.
        Bundle b = getIntent().getBundleExtra("bundl");
        String[] kelimeler = b.getStringArray("kelimeler");
        dogru_index = b.getIntArray("dogru_kelime_index");
        video_path = b.getString("VideoPath");
        bolum_id = b.getInt("Bolum");

        ListView listView = (ListView) findViewById(R.id.sonuc_listv);

        TextView tv_ribbon = (TextView) findViewById(R.id.sonuc_dogru_sayisi);
        // Shows the count of correct guesses; for example, indexes {0, 3, 4} display 3.
        tv_ribbon.setText(String.format(Locale.getDefault(),"%d",dogru_index.length));

        TextView tv_videoizle = (TextView) findViewById(R.id.sonuc_video_izle);
        tv_videoizle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openVideoActivity();
            }
        });

        TextView tv_tekraroyna = (TextView) findViewById(R.id.sonuc_tekrar_oyna);
        tv_tekraroyna.setClickable(true);
        tv_tekraroyna.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the view first keeps a quick second tap from starting the game screen
                // twice.
                v.setClickable(false);
                openOyunEkranActivity();
            }
        });

        TextView tv_kategori = (TextView) findViewById(R.id.sonuc_kategori_sec);
        tv_kategori.setClickable(true);
        tv_kategori.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setClickable(false);
                openAnaEkranActivity();
            }
        });

        ListViewAdapter listViewAdapter = new ListViewAdapter(this, kelimeler);
        listView.setAdapter(listViewAdapter);

        // Runs on every creation, so recreating the activity also advances the share counter.
        showTwitterDialog();
    }

    /**
     * Video klasorunde videonun var olup olmadigini
     * kontrol eden metod
     */
    private boolean checkFileExists() {
        File file = new File(video_path);
        return file.exists();
    }

    /**
     * Video Oynatma ekranini acma eylemini gerceklestiren metod
     */
    private void openVideoActivity() {
        // With no file there is nothing to play, so only a toast is shown.
        if (!checkFileExists())
            Toast.makeText(this, "Video Çekilemediği İçin Video Ekranına Geçemezsiniz", Toast.LENGTH_SHORT).show();
        else {
            Intent in = new Intent(getApplicationContext(), VideoPlayActivity.class);
            in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            in.putExtra("VideoPath", video_path);
            in.putExtra("dogru_sayisi", dogru_index.length);
            // This activity is not finished, so going back from the video returns to this result
            // screen.
            startActivity(in);
        }
    }


    /**
     * Oyun ekranini acma eylemini gerceklestiren metod
     */
    private void openOyunEkranActivity() {
        // The recording is removed before leaving, unless it was saved from the video screen.
        deleteVideo();
        Intent in = new Intent(getApplicationContext(), GamePlayActivity.class);
        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        in.putExtra("Bolum", bolum_id);
        startActivity(in);
        this.finish();
    }

    /**
     * AnaEkran acma eylemini gerceklestiren metod
     */
    private void openAnaEkranActivity() {
        deleteVideo();
        Intent in = new Intent(getApplicationContext(), MainActivity.class);
        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(in);
        this.finish();
    }


    /**
     * Sonuc ekraninda kelimelerin listeletildigi ListViewAdapter sinifi
     */
    private class ListViewAdapter extends ArrayAdapter<String> {

        private final Context context;
        private final String[] values;

        ListViewAdapter(Context context, String[] values) {
            super(context, R.layout.row_result, values);
            this.context = context;
            this.values = values;
        }

        @Override
        @NonNull
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(R.layout.row_result, parent, false);
            TextView textView = (TextView) rowView.findViewById(R.id.sonuc_lv_row);
            textView.setText(values[position]);
            // Colours the row green when its position is among the correct indexes. For example,
            // with dogru_index {1, 4}, rows 1 and 4 turn green and the others keep the layout's
            // colour.
            for (int aDogru_index : dogru_index)
                if (position == aDogru_index) {
                    textView.setTextColor(getApplicationContext().getResources().getColor(R.color.list_green));
                    break;
                }

            return rowView;
        }

        @Override
        public boolean isEnabled(int position) {
            // Returning false for every position makes the rows inert, so they cannot be clicked
            // or selected.
            return false;
        }

    }

    /**
     * Reads twit_counter (default 1, the value SplashScreenActivity seeds), shows the share dialog
     * when the value is a multiple of 3, and stores the value plus one. Trace: 1 stores 2, 2
     * stores 3, and 3 shows the dialog and stores 4, so the dialog appears on the third, sixth and
     * ninth results.
     */
    public void showTwitterDialog() {
        SharedPreferences prefs = getSharedPreferences("private", MODE_PRIVATE);
        int shareInterval = 3;
        int count = prefs.getInt("twit_counter", 1);

        Log.d(TAG, shareInterval + " R : C" + count);

        if (count % shareInterval == 0) {
            alert();
            count = count + 1;

        } else {
            count = count + 1;
        }

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("twit_counter", count);
        editor.apply();

    }

    /**
     * Asks whether to share the app. On yes, when StaticDatas.isOnline reports a connection, it
     * stores tweetRand and opens a prefilled tweet link. Otherwise it shows a connection toast.
     */
    public void alert() {

        new AlertDialog.Builder(this)
                .setTitle("Uygulamayı Paylaş!")
                .setMessage("Uygulamayı Twitter'da paylaşmak ister misin?")

                .setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (StaticDatas.isOnline(getApplicationContext())) {

                            SharedPreferences prefs = getSharedPreferences("private", MODE_PRIVATE);

                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putInt("tweetRand", 10000);
                            editor.apply();
                            String tweetUrl =
                                    "https://twitter.com/intent/tweet?text=Nebuu " +
                                            "Çok güzel bir kelime oyunu " +
                                            "herkese tavsiye ederim :)" +
                                            "&url=" +
                                            "https://play.google.com/store/apps/details?id=com.galtetor.nebuu&ah=78silmuAgvYu7C3DuBMqY-gno2g";


                            Uri uri = Uri.parse(tweetUrl);
                            // ACTION_VIEW leaves the link to whichever installed app handles it,
                            // since no app is named explicitly.
                            startActivity(new Intent(Intent.ACTION_VIEW, uri));

                        } else {
                            Toast.makeText(ResultActivity.this, "Lütfen internet bağlantınızı kontrol edin.", Toast.LENGTH_SHORT).show();

                        }


                    }
                })
                .setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                })


                .show();

    }


    @Override
    public void onBackPressed() {
        // openAnaEkranActivity deletes the video unless it was saved.
        openAnaEkranActivity();
    }


    /**
     * Runs only while StaticDatas.isShared is false, the flag VideoPlayActivity sets when the
     * player chooses to keep the video.
     */
    private void deleteVideo() {
        if (!StaticDatas.isShared) {
            File file = new File(video_path);
            // delete() returns false instead of throwing when the file is absent, so a missing
            // recording only skips the log line.
            boolean deleted = file.delete();
            if (deleted)
                Log.d("File", "Deleted");
            Toast.makeText(this, "Videonuz silinmiştir.", Toast.LENGTH_SHORT).show();


        }
    }
}
