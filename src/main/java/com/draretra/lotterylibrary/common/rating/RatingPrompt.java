package com.draretra.lotterylibrary.common.rating;

import android.content.Context;

import androidx.preference.PreferenceManager;

/**
 * Decides whether the "enjoying the app?" prompt is due. Its callers ask at a good moment (after a
 * ticket is saved, or when leaving a draw detail) and record every answer of the rating dialogs:
 * once an answer is recorded, the prompt is no longer due.
 */
public final class RatingPrompt {

    private static final String KEY_DISMISSED = "rating_prompt_dismissed";

    private RatingPrompt() {
    }

    public static boolean shouldShow(Context context) {
        return !PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_DISMISSED, false);
    }

    public static void dismiss(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(KEY_DISMISSED, true).apply();
    }
}
