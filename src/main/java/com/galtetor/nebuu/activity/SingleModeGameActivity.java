/*
 * newIntent passes the card as its position in StaticDatas.allCards, and onCreate turns that back
 * into a card, loads the card's word list and shows the first word. Before that, onCreate closes
 * the screen for a paid card that the main screen's preferences don't mark as bought. showWord and
 * onLetterClick share answer, letters and currentWord: each tap appends one letter, and once as
 * many letters are tapped as the word has, the word is checked and a fresh shuffled grid is built.
 */
package com.galtetor.nebuu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galtetor.nebuu.MainActivity;
import com.galtetor.nebuu.R;
import com.galtetor.nebuu.adapter.GridAdapter;
import com.galtetor.nebuu.data.StaticDatas;
import com.galtetor.nebuu.model.CardModel;
import com.galtetor.nebuu.tools.GetQuizData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Single-player game for one card: the current word's letters are shuffled in a grid and tapped
 * in order to spell it. A right answer moves to the next word, a wrong one starts the word again.
 * Like the main screen, it plays only the free cards and those bought there.
 */
public class SingleModeGameActivity extends AppCompatActivity implements GridAdapter.OnLetterClickListener {
    private static final String EXTRA_CARD = "card";

    private List<String> kelimeList;
    private int currentWord = 0;
    private List<Character> letters;
    private String answer;
    private TextView answerText;
    private GridView grid;

    public static Intent newIntent(Context context, CardModel card) {
        Intent intent = new Intent(context, SingleModeGameActivity.class);
        // The card travels as its index in allCards, so the card passed in must be an element of
        // that list.
        intent.putExtra(EXTRA_CARD, StaticDatas.allCards.indexOf(card));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives 0, the first card.
        int index = getIntent().getIntExtra(EXTRA_CARD, 0);
        // Cards from UCRETSIZ_SAYISI on are paid; such a card plays only if the preferences hold 1
        // under "cat_" plus its index, e.g. "cat_7" for index 7.
        if (index >= MainActivity.UCRETSIZ_SAYISI
                && getSharedPreferences(MainActivity.PREF, MODE_PRIVATE).getInt("cat_" + index, 0) != 1) {
            Toast.makeText(this, "Bu kategoriyi ana ekrandan satın alabilirsiniz.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setContentView(R.layout.activity_single_mode_game);

        CardModel card = StaticDatas.allCards.get(index);
        ((ImageView) findViewById(R.id.single_card_image)).setImageResource(card.getImage());
        answerText = (TextView) findViewById(R.id.single_answer);
        grid = (GridView) findViewById(R.id.single_letters);
        kelimeList = GetQuizData.readText(getApplicationContext(), card.getFileName());
        showWord();
    }

    private void showWord() {
        answer = "";
        answerText.setText(answer);
        letters = new ArrayList<>();
        // The card's word list must hold at least one word, since currentWord starts at 0 and is
        // used as an index here.
        for (char c : kelimeList.get(currentWord).toCharArray()) {
            letters.add(c);
        }
        Collections.shuffle(letters);
        // A new adapter replaces the old grid, so letter views disabled by earlier taps come back
        // enabled.
        grid.setAdapter(new GridAdapter(this, letters, this));
    }

    @Override
    public void onLetterClick(View v, int position) {
        // Each letter is used once.
        v.setEnabled(false);
        answer += letters.get(position);
        answerText.setText(answer);
        // The check waits for as many taps as the word has letters; for a four-letter word the
        // fourth tap compares the answer.
        if (answer.length() == letters.size()) {
            if (answer.equals(kelimeList.get(currentWord))) {
                // The modulo wraps back to the first word after the last; a wrong answer leaves
                // currentWord as it is, so showWord reshuffles the same word.
                currentWord = (currentWord + 1) % kelimeList.size();
            }
            showWord();
        }
    }
}
