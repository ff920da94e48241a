package com.torreza.flashalert.torch.light.led;

import android.app.Application;
import android.content.Context;

/**
 * The application. Holds the application context for receivers and services, and the number of
 * blink cycles of each counted alert.
 */
public class MyApplication extends Application {
    public static int FLASH_TIME_COUNTER_SMS = 3;
    public static int FLASH_TIME_COUNTER_NOTI = 3;
    public static int FLASH_TIME_COUNTER_ALARM = 3;

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
