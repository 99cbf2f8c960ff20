/*
 * readText opens the asset named fileName with ".txt" appended, decodes it as UTF-8 and returns
 * its trimmed, non-blank lines in file order.
 */
package com.galtetor.nebuu.tools;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a card's words from the assets: the file named after the card, one word a line.
 */
public class GetQuizData {

    public static List<String> readText(Context context, String fileName) {
        List<String> words = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open(fileName + ".txt"), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Blank lines and lines of only spaces are skipped, so "  kedi " becomes "kedi"
                // and an empty line adds nothing.
                if (!line.trim().isEmpty()) {
                    words.add(line.trim());
                }
            }
        } catch (IOException e) {
            // A missing or unreadable file is only logged; the caller gets the words read so far,
            // an empty list if the file could not be opened.
            Log.e("GetQuizData", "can't read " + fileName, e);
        }
        return words;
    }
}
