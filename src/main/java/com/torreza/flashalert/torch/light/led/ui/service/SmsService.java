/*
 * Flashes the camera torch for an incoming message as a foreground service, with all the work set
 * up in onCreate. onCreate stops the service if the battery is below the set threshold, if the
 * feature is disabled outside a test, or if the time is outside the allowed window. Otherwise it
 * initialises the camera manager and schedules blink ticks. Mode 1 reposts a tick on the main
 * handler until the service is destroyed; mode 2 runs a fixed number of toggles, then stops the
 * service. Each tick calls toggle, which shares isOn and delayMs with the runnables, and onDestroy
 * clears pending ticks and releases the camera.
 */
package com.torreza.flashalert.torch.light.led.ui.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.camera2.CameraAccessException;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.torreza.flashalert.torch.light.led.MyApplication;
import com.torreza.flashalert.torch.light.led.R;
import com.torreza.flashalert.torch.light.led.utils.YadavCameraManager;

import java.util.Calendar;

public class SmsService extends Service {


    /**
     * Sticky battery broadcast, fetched on the first getBatteryLevel call and reused afterwards.
     */
    Intent batteryIntent = null;
    /**
     * Assigned in onCreate before isAllowedNow, getBatteryLevel's caller or any tick runs, since
     * all of them read it.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Number of mode-2 toggles done so far, compared against twice the counter.
     */
    private int time = 0;
    /**
     * Wait before the next tick; it is 0 until the first toggle, so the first post in either mode
     * fires at once.
     */
    private int delayMs;
    /**
     * Logical state flipped by toggle; it does not have to match the physical torch.
     */
    private boolean isOn = false;
    /**
     * Every blink tick is posted here, so onDestroy can remove them all.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Below Android O nothing is posted and the service is not made foreground. The notification
     * id 1 used here must match the id that onDestroy cancels.
     */
    private void startInForeground() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationHelper.prepareChannel();
            int importance = NotificationManager.IMPORTANCE_MIN;
            NotificationChannel notificationChannel = new NotificationChannel("CHANNEL_1", getResources().getString(R.string.app_name), importance);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
            NotificationCompat.Builder notification = new NotificationCompat.Builder(this, "CHANNEL_1");
            notification.setOngoing(true)
                    .setAutoCancel(false)
                    .setSmallIcon(R.drawable.flash)
                    .setContentTitle(getResources().getString(R.string.app_name));
            // The same builder is built twice: once for notify and once for startForeground, both
            // under id 1.
            notificationManager.notify(1, notification.build());
            Notification notify = notification.build();
            startForeground(1, notify);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service cannot be bound and only runs when started.
        return null;
    }


    private void turnOffFlash() {
        try {
            // If the camera call fails, the exception is printed and isOn is still set to false,
            // so the logical state moves on regardless.
            YadavCameraManager.getInstance().turnOffFlash();
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        isOn = false;
    }

    private void turnOnFlash() {

        try {
            YadavCameraManager.getInstance().turnOnFlash();
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        isOn = true;
    }

    /**
     * When set, the service runs even with "application_enable" off.
     */
    boolean isTestSms;

    /**
     * Returns true whenever the "dnd" preference is off. Otherwise it is true from the stored on
     * time to the stored off time, which default to 06:00 and 18:00.
     */
    Boolean isAllowedNow() {
        boolean isChecked = sharedPreferences.getBoolean("dnd", false);
        if (!isChecked) {
            return true;
        }
        Calendar now = Calendar.getInstance();
        int currentHour = now.get(Calendar.HOUR_OF_DAY);
        int currentMinute = now.get(Calendar.MINUTE);

        int onTimeHour = sharedPreferences.getInt("onth", 6);
        int onTimeMinute = sharedPreferences.getInt("ontm", 0);

        int offTimeHour = sharedPreferences.getInt("offth", 18);
        int offTimeMinute = sharedPreferences.getInt("offtm", 0);
        Log.e("" + currentHour, "" + currentMinute);
        Log.e("" + onTimeHour, "" + onTimeMinute);
        Log.e("" + offTimeHour, "" + offTimeMinute);
        // Example with the window 06:00 to 18:00: at 18:00 the off-hour branch gives 0 >= 0, which
        // is true; at 18:01 it gives 0 >= 1, which is false.
        if (onTimeHour <= currentHour && currentHour <= offTimeHour) {
            if (onTimeHour == currentHour) {
                if (onTimeMinute <= currentMinute) {
                    return true;
                }
            } else if (offTimeHour != currentHour || offTimeMinute >= currentMinute) {
                return true;
            }
        }

        return false;
    }

    boolean isScreenOn() {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // isInteractive reports whether the device is in its interactive state, which this service
        // uses as "screen on".
        return powerManager.isInteractive();
    }

    public int getBatteryLevel() {


        // The sticky intent is a snapshot, so later calls reuse the level read the first time.
        if (batteryIntent == null) {
            // Fetch the sticky battery intent without registering a receiver
            batteryIntent = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        }

        // Retrieve battery level and scale from the batteryIntent
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        // Calculate battery percentage
        if (level != -1 && scale != -1) {
            // For example, level 3 with scale 4 gives 0.75 × 100 = 75; level 45 with scale 100
            // gives 45.
            return (int) ((level / (float) scale) * 100);
        }

        // Used when either extra is missing.
        return 50;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Drops any earlier foreground state and its notification before startInForeground
            // posts a fresh one.
            stopForeground( true);
        }
        startInForeground();
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        isTestSms = sharedPreferences.getBoolean("is_test_sms", false);

        // The check only applies when "b" is set. With the default threshold of 20, a level of 15
        // stops the service, while a level of exactly 20 continues because 20 > 20 is false.
        if (sharedPreferences.getBoolean("b", false) && sharedPreferences.getInt("bat", 20) > getBatteryLevel()) {

            // stopSelf does not end onCreate early. The remaining branches are simply skipped, and
            // onDestroy releases the camera later.
            stopSelf();
        } else if (!sharedPreferences.getBoolean("application_enable", false) && !isTestSms) {
            stopSelf();
        } else if (!isAllowedNow()) {

            stopSelf();
        } else {
            try {
                // Must succeed before any toggle reaches the camera; if it throws, the catch below
                // stops the service.
                YadavCameraManager.getInstance().init(SmsService.this);
                // Mode 1 has no end condition of its own; it keeps blinking until onDestroy
                // removes the callbacks.
                if (sharedPreferences.getInt("msg", 1) == 1) {
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            try {
                                // toggle runs before the repost, so each wait is the delay that it
                                // set. delayMs starts at 0, so the first run is immediate.
                                delayMs = toggle(true);
                                handler.postDelayed(this, delayMs);
                                Log.e("blink", "" + delayMs);
                            } catch (Exception e) {
                            }

                        }
                    }, delayMs);
                } else if (sharedPreferences.getInt("msg", 1) == 2) {
                    // Mode 2 performs count × 2 toggles. For example, a count of 3 gives 6
                    // toggles, and the seventh run stops the service.
                    final int count = MyApplication.FLASH_TIME_COUNTER_SMS;




                    // With "when_screen_on" set, mode 2 does nothing while the screen is
                    // interactive, and the service stops.
                    if (sharedPreferences.getBoolean("when_screen_on", false)) {
                        if (isScreenOn()) {
                            stopSelf();
                            return;
                        }
                    }

                    handler.postDelayed(new Runnable() {
                        public void run() {
                            try {
                                // Only the first mode-2 toggle runs on a background thread.
                                AsyncTask.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (time >= count * 2) {
                                            // Stopping the service triggers onDestroy, which
                                            // removes callbacks and releases the camera.
                                            stopService(new Intent(getBaseContext(), SmsService.class));
                                        } else {
                                            time++;
                                            delayMs = toggle(false);
                                            // Here "this" is the inner runnable, so later ticks
                                            // are posted straight to the main handler and skip the
                                            // background thread.
                                            handler.postDelayed(this, delayMs);
                                        }
                                    }
                                });
                            } catch (Exception e) {
                            }
                        }
                    }, delayMs);
                }
            } catch (CameraAccessException e) {
                e.printStackTrace();
                stopSelf();
            }


        }
    }


    @Override
    public void onDestroy() {
        Log.e("Destroy", "on");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(1);
        }
        // Removing every pending tick of both modes here, before release, keeps a queued toggle
        // from reaching the camera after it is released.
        handler.removeCallbacksAndMessages(null);
        try {
            YadavCameraManager.getInstance().release();
        } catch (CameraAccessException e) {
            // The checked exception is rethrown unchecked, so super.onDestroy is not reached when
            // release fails.
            throw new RuntimeException(e);
        }

        super.onDestroy();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // START_STICKY lets the system recreate a killed service. Recreation runs onCreate again,
        // so all its checks repeat.
        return START_STICKY;
    }

    /**
     * isOn flips on every call regardless of isDemo, because the explicit assignments override the
     * ones made in turnOn/turnOffFlash. With isDemo true the flash follows isOn; with isDemo false
     * the physical state is the opposite. The returned delay is "on_sms" after leaving the on state,
     * or "off_sms" after leaving off; both default to 500 ms.
     */
    public int toggle(boolean isDemo) {
        if (isOn) {
            delayMs = sharedPreferences.getInt("on_sms", 500);
            if (isDemo) {
                turnOffFlash();
            } else {
                turnOnFlash();
            }
            isOn = false;
        } else {
            delayMs = sharedPreferences.getInt("off_sms", 500);
            if (isDemo) {
                turnOnFlash();
            } else {
                turnOffFlash();
            }
            isOn = true;
        }
        // Callers also assign the return value to delayMs, which is the same number already stored
        // here.
        return delayMs;
    }

    int blinkCount = 0;

}
