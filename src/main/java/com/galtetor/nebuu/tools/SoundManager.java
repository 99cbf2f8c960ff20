/*
 * Everything is held in static fields: initSounds must run first, storing the application context
 * and creating the pool once. The load methods then map each sound's name to the id SoundPool
 * returns for it, and playSound looks that name up. The instance from getInstance carries no state
 * of its own.
 */
package com.galtetor.nebuu.tools;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.galtetor.nebuu.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays the game's short sounds by name from one SoundPool. A sound plays only once it has been
 * loaded, through loadCardSounds() on the main screen or loadSounds() for a round.
 */
public class SoundManager {
    private static SoundManager instance;
    private static SoundPool soundPool;
    private static Context context;
    private static final Map<String, Integer> sounds = new HashMap<>();

    public static synchronized SoundManager getInstance() {
        if (instance == null) {
            instance = new SoundManager();
        }
        return instance;
    }

    public static void initSounds(Context theContext) {
        context = theContext.getApplicationContext();
        // Later calls keep the first pool, so the ids already in the map stay valid.
        if (soundPool == null) {
            // At most four sounds play at once on the music stream.
            soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        }
    }

    public static void loadCardSounds() {
        load("Acilis2", R.raw.acilis2);
    }

    public static void loadSounds() {
        load("Oyun başlıyor", R.raw.oyun_basliyor);
        load("GetReady", R.raw.get_ready);
        load("Countdown", R.raw.countdown);
        load("New", R.raw.new_word);
        load("Pass", R.raw.pass);
        load("Correct", R.raw.correct);
        load("Buzzer", R.raw.buzzer);
    }

    private static void load(String name, int resId) {
        // A name already in the map is not loaded again, so calling loadSounds for every round
        // adds nothing after the first call.
        if (!sounds.containsKey(name)) {
            sounds.put(name, soundPool.load(context, resId, 1));
        }
    }

    public static void playSound(String name) {
        Integer soundId = sounds.get(name);
        // An unknown name plays nothing; a known one plays at full volume on both sides, priority
        // 1, without looping and at normal rate.
        if (soundId != null) {
            soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
        }
    }
}
