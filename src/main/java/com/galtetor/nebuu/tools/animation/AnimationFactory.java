package com.galtetor.nebuu.tools.animation;

import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * Fades a view in or out over 300 ms; the view keeps the end state.
 */
public class AnimationFactory {
    private static final long DURATION = 300;

    public static void fadeIn(View view) {
        fade(view, 0f, 1f);
    }

    public static void fadeOut(View view) {
        fade(view, 1f, 0f);
    }

    private static void fade(View view, float from, float to) {
        AlphaAnimation animation = new AlphaAnimation(from, to);
        animation.setDuration(DURATION);
        // Only the drawn alpha is kept. The view's visibility is unchanged, so a faded-out view
        // still takes taps.
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }
}
