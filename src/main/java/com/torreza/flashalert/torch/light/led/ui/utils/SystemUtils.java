package com.torreza.flashalert.torch.light.led.ui.utils;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.util.Locale;

/**
 * Static helpers for the app language, permission checks, compass labels and service lookup. The
 * language is kept under "languageApp" in the default shared preferences.
 */
public class SystemUtils {

    /**
     * this method use for change language for the AppLication screen and it is related to the parametr passed
     *
     * @param lang    which want to change in application
     * @param context context of activity from which method called
     */

    public static void changeLang(String lang, Context context) {
        // An empty code leaves both the locale and the saved preference unchanged.
        if (lang.equalsIgnoreCase("")) {
            return;
        }
        myLocale = new Locale(lang);
        saveLocale(context, lang);
        // Locale.setDefault changes the process-wide default, not just this context.
        Locale.setDefault(myLocale);
        android.content.res.Configuration config = new android.content.res.Configuration();
        config.setLocale(myLocale);
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());

    }

    private static Locale myLocale;

    /**
     * this method save the language which is user want
     */

    public static void saveLocale(Context context, String lang) {
        setPreLanguage(context, lang);
    }


    /**
     * it return the previously set language by the user
     */

    public static String getPreLanguage(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns "en" when nothing is saved. setPreLanguage never stores an empty value.
        return preferences.getString("languageApp", "en");

    }

    /**
     * this method is use to save language in shared preference
     */
    public static void setPreLanguage(Context context, String lang) {
        if (lang == null || lang.equals("")) return;
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("languageApp", lang);
        editor.apply();
    }

    /**
     * this is used to apply the saved language, or the default one if none is saved
     */
    public static void setLocale(Context context) {
        String language = getPreLanguage(context);
        if (language.equals("")) {
            android.content.res.Configuration config = new android.content.res.Configuration();
            Locale locale;
            locale=Locale.getDefault();
            Locale.setDefault(locale);
            config.locale = locale;
            context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
        } else {
            changeLang(language, context);
        }


    }

    /**
     * this method check if the app is an enabled notification listener or not
     */
    public static boolean checkNotificationListenerPermission(Context context) {
        String pkgName = context.getPackageName();
        final String flat = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        if (!TextUtils.isEmpty(flat)) {
            // The setting is a colon-separated list of flattened component names. Only the package
            // is compared, and entries that fail to parse are skipped.
            final String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean checkPostNotificationPermission(Context context) {
        // The permission only exists from Android 13 on, so earlier versions always report true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                return false;
            } else {
                return true;
            }
        }
        return true;
    }


    /**
     * this method return degree name according to their determined cordinates
     *
     * @param degree derre which the name want
     *
     */

    public static String checkDegreeDirection(int degree) {
        // Each label covers 45 degrees starting at its name, e.g. 44 gives "N" and 45 gives "NE".
        // Values outside 0–359 are still prefixed, e.g. 360 gives "360° Invalid Degree".
        String direction = "Invalid Degree";
        if (degree >= 0 && degree <= 44) {
            direction = "N";
        } else if (degree >= 45 && degree <= 89) {
            direction = "NE";
        } else if (degree >= 90 && degree <= 134) {
            direction = "E";
        } else if (degree >= 135 && degree <= 179) {
            direction = "SE";
        } else if (degree >= 180 && degree <= 224) {
            direction = "S";
        } else if (degree >= 225 && degree <= 269) {
            direction = "SW";
        } else if (degree >= 270 && degree <= 314) {
            direction = "W";
        } else if (degree >= 315 && degree <= 359) {
            direction = "NW";
        }
        return degree + "° " + direction;
    }


    public static boolean isMyServiceRunning(Context context, Class<?> tClass) {
        ActivityManager activityManager = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);
        // Services are matched by fully qualified class name. From API 26 on, this list holds only
        // the caller's own services.
        for (ActivityManager.RunningServiceInfo runningServiceInfo : activityManager.getRunningServices(Integer.MAX_VALUE)) {
            if (tClass.getName()
                    .equals(runningServiceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static boolean checkReadPhoneStatePermission(Context context) {
        return ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }
}
