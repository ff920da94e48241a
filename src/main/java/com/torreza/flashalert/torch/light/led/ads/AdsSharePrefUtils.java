/*
 * Reads and updates a rating flag and two counters kept in the private "data" SharedPreferences
 * file, which every method reopens through prefs.
 */
package com.torreza.flashalert.torch.light.led.ads;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The rating state and the counters that decide when the rating dialog is offered.
 */
public class AdsSharePrefUtils {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("data", Context.MODE_PRIVATE);
    }

    public static boolean isRated(Context context) {
        // Keys that are absent read as false or 0, so a fresh install counts as unrated with zero
        // opens.
        return prefs(context).getBoolean("rated", false);
    }

    public static void forceRated(Context context) {
        prefs(context).edit().putBoolean("rated", true).apply();
    }

    public static int getCountOpenApp(Context context) {
        return prefs(context).getInt("count_open_app", 0);
    }

    public static void increaseCountOpenApp(Context context) {
        // Reads the stored count and writes it back plus one; apply changes the in-memory value at
        // once and saves to disk in the background.
        prefs(context).edit().putInt("count_open_app", getCountOpenApp(context) + 1).apply();
    }

    public static int getCountHomeSuccess(Context context) {
        return prefs(context).getInt("count_home_success", 0);
    }

    public static void increaseCountHomeSuccess(Context context) {
        prefs(context).edit().putInt("count_home_success", getCountHomeSuccess(context) + 1).apply();
    }
}
