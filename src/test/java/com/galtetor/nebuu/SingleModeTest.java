/*
 * Robolectric tests of single-player mode, where words are built by tapping letter cells in a
 * grid. One test walks from the menu to a game, spells a wrong and then a right word, and checks
 * that a recycled cell shows and reports its new letter. The other checks that a locked category's
 * game closes with a notice, and opens once the main screen has bought it. Expected words come
 * from GetQuizData.readText for the same category.
 */
package com.galtetor.nebuu;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galtetor.nebuu.activity.SingleModeGameActivity;
import com.galtetor.nebuu.activity.SingleModeMenuActivity;
import com.galtetor.nebuu.data.StaticDatas;
import com.galtetor.nebuu.tools.GetQuizData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.onepf.oms.OpenIabHelper;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.galtetor.nebuu.MainActivityTest.openCard;
import static com.galtetor.nebuu.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SingleModeTest {

    /** Taps the grid's letters to spell the given text, each letter cell once. */
    static void spell(GridView grid, String text) {
        // For each character, clicks the first enabled cell showing it and breaks, so a letter
        // used twice needs two cells. A character with no enabled cell is skipped without failing.
        for (char c : text.toCharArray()) {
            for (int i = 0; i < grid.getChildCount(); i++) {
                TextView letter = (TextView) grid.getChildAt(i);
                if (letter.isEnabled() && letter.getText().charAt(0) == c) {
                    letter.performClick();
                    break;
                }
            }
        }
        // Runs work posted by the clicks, such as clearing a wrong answer or loading the next
        // word.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void menuOpensTheCardsGameWhereTheGridSpellsTheWords() {
        SingleModeMenuActivity menu = Robolectric.buildActivity(SingleModeMenuActivity.class).setup().get();
        RecyclerView cards = (RecyclerView) menu.findViewById(R.id.recycler_view);
        // The recycler needs a layout pass before its children exist to be clicked.
        shadowOf(Looper.getMainLooper()).idle();
        cards.getChildAt(2).performClick();
        Intent game = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SingleModeGameActivity.class.getName(), game.getComponent().getClassName());

        SingleModeGameActivity activity = Robolectric.buildActivity(SingleModeGameActivity.class, game).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) activity.findViewById(R.id.single_letters);
        TextView answer = (TextView) activity.findViewById(R.id.single_answer);
        List<String> words = GetQuizData.readText(activity, "filmler");

        String wrong = new StringBuilder(words.get(0)).reverse().toString();
        // Spells all but the last letter of the reversed first word, so the answer field still
        // shows the partial text.
        spell(grid, wrong.substring(0, wrong.length() - 1));
        assertEquals(wrong.substring(0, wrong.length() - 1), answer.getText().toString());
        spell(grid, wrong.substring(wrong.length() - 1));
        // The last letter completes the wrong word. The answer then clears while the grid keeps
        // the first word's letter count.
        assertEquals("", answer.getText().toString());
        assertEquals(words.get(0).length(), grid.getAdapter().getCount());

        spell(grid, words.get(0));
        // The right spelling moves the game on, so the grid now holds as many cells as the second
        // word has letters.
        assertEquals(words.get(1).length(), grid.getAdapter().getCount());

        // A cell that the grid recycles shows and reports the letter it is now used for.
        TextView first = (TextView) grid.getChildAt(0);
        int other = 1;
        while (((TextView) grid.getChildAt(other)).getText().toString().equals(first.getText().toString())) other++;
        String letter = ((TextView) grid.getChildAt(other)).getText().toString();
        // Passing cell 0 as the view to reuse makes the adapter rebind it for position other.
        TextView recycled = (TextView) grid.getAdapter().getView(other, first, grid);
        assertEquals(letter, recycled.getText().toString());
        recycled.performClick();
        assertEquals(letter, answer.getText().toString());
    }

    @Test
    public void lockedCardClosesWithANoticeUntilTheMainScreenBuysIt() {
        // allCards index 19 is the card that openCard opens as number 20 below.
        Intent okul = SingleModeGameActivity.newIntent(RuntimeEnvironment.getApplication(), StaticDatas.allCards.get(19));
        // Only create runs, since the activity finishes before it builds a layout.
        SingleModeGameActivity locked = Robolectric.buildActivity(SingleModeGameActivity.class, okul).create().get();
        assertTrue(locked.isFinishing());
        assertNull(locked.findViewById(R.id.single_letters));
        assertEquals("Bu kategoriyi ana ekrandan satın alabilirsiniz.", ShadowToast.getTextOfLatestToast());

        PopupWindow popup = openCard(start(null), 20);
        OpenIabHelper.buyForTest("nebuu.okul");
        popup.getContentView().findViewById(R.id.kategori_popup_play).performClick();
        // The same intent now opens the game, so the unlock comes from stored state rather than
        // from the intent.
        SingleModeGameActivity bought = Robolectric.buildActivity(SingleModeGameActivity.class, okul).setup().get();
        assertFalse(bought.isFinishing());
        List<String> words = GetQuizData.readText(bought, "okul");
        assertEquals(words.get(0).length(), ((GridView) bought.findViewById(R.id.single_letters)).getAdapter().getCount());
    }
}
