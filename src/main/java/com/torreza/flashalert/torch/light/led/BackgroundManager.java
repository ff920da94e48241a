package com.torreza.flashalert.torch.light.led;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationManagerCompat;

import com.torreza.flashalert.torch.light.led.reciver.RepeatetReceiver;

/**
 * Keeps the alerts' receivers alive: registers them at run time and rebinds the notification
 * listener, through RepeatetReceiver.
 */
public class BackgroundManager {
    private static BackgroundManager instance;
    private final Context context;

    private BackgroundManager(Context context) {
        this.context = context;
    }

    public static synchronized BackgroundManager getInstance(Context context) {
        if (instance == null) instance = new BackgroundManager(context.getApplicationContext());
        return instance;
    }

    public void startReceiver() {
        new RepeatetReceiver().onReceive(context, new Intent(context, RepeatetReceiver.class));
    }

    /**
     * True when the user has given NotificationService notification access.
     */
    public static boolean isNotificationListenerServiceEnabled(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }
}
