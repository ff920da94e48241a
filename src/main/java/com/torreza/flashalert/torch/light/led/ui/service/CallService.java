/*
 * Runs as a foreground service that blinks the camera flash for a call. onCreate shows an ongoing
 * notification, stops early on the battery, enable, quiet-hours or no-flash checks, and otherwise
 * posts one of two self-repeating runnables, each on its own main-thread handler. Each run calls
 * toggle, which flips the flash through the shared YadavCameraManager and returns the next wait
 * from preferences. onDestroy turns the flash off, removes both runnables and releases the camera.
 */
package com.torreza.flashalert.torch.light.led.ui.service;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.torreza.flashalert.torch.light.led.R;
import com.torreza.flashalert.torch.light.led.utils.YadavCameraManager;

import java.util.Calendar;

public class CallService extends Service {

    private SharedPreferences sharedPreferences;
    Intent batteryStatusIntent = null;
    private int count = 0;
    /**
     * Starts at 0, so the first run is posted with no wait.
     */
    private int delayMs;
    /**
     * False at start, so the first toggle turns the flash on; toggle flips it even when the camera
     * call failed.
     */
    private boolean isOn = false;
    boolean isTestCall;
    /**
     * Each runnable has its own handler, and onDestroy removes each one from its handler by
     * reference.
     */
    private final Handler testFlashHandler = new Handler(Looper.getMainLooper());
    private final Handler flashHandler = new Handler(Looper.getMainLooper());
    public CallService() {
    }

    /**
     * Returns true at the first camera whose FLASH_INFO_AVAILABLE is true; a null value counts as
     * false, and a CameraAccessException ends the search with false.
     */
    private boolean isFlashAvailable() {
        try {
            for (String cameraId : ((CameraManager) getSystemService(CAMERA_SERVICE)).getCameraIdList()) {
                CameraCharacteristics characteristics = ((CameraManager) getSystemService(CAMERA_SERVICE)).getCameraCharacteristics(cameraId);
                Boolean hasFlash = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                if (hasFlash != null && hasFlash) {
                    return true;
                }
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * On O and later this posts notification id 1 and enters the foreground with it; onDestroy
     * cancels the same id. Below O nothing happens.
     */
    private void startInForeground() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationHelper.prepareChannel();
            String NOTIFICATION_CHANNEL_ID = "CHANNEL_1";
            String channelName = getResources().getString(R.string.app_name);
            NotificationChannel notificationChannel = new NotificationChannel(
                    NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_MIN);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(notificationChannel);

            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
            NotificationCompat.Builder builder = notificationBuilder
                    .setOngoing(true)
                    .setAutoCancel(false)
                    .setSmallIcon(R.drawable.flash)
                    .setContentTitle(getResources().getString(R.string.app_name));

            Notification notification = builder.build();
            manager.notify(1, notification);

            startForeground(1, notification);

        }
    }

    private void turnOffFlash() {
        try {
            YadavCameraManager.getInstance().turnOffFlash();
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }

    }

    /**
     * The exception is caught here, so despite the throws clause toggle never receives it.
     */
    private void turnOnFlash() throws CameraAccessException {
        try {
            YadavCameraManager.getInstance().turnOnFlash();
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }

    }

    /**
     * A true result lets flashing go ahead. With the defaults 6:00 and 18:00 it is true from 6:00
     * to 18:00 and false otherwise. With "dnd" off the result is always true.
     */
    Boolean isAllowedNow() {
        if (sharedPreferences.getBoolean("dnd", false)) {
            Calendar calendar = Calendar.getInstance();
            int hr = calendar.get(Calendar.HOUR_OF_DAY);
            int mn = calendar.get(Calendar.MINUTE);
            int onth = sharedPreferences.getInt("onth", 6);
            int ontm = sharedPreferences.getInt("ontm", 0);
            int offth = sharedPreferences.getInt("offth", 18);
            int offtm = sharedPreferences.getInt("offtm", 0);
            Log.e(hr + "", mn + "");
            Log.e(onth + "", ontm + "");
            Log.e(offth + "", offtm + "");

            // Bounds are inclusive: with a window of 9:45 to 20:00, 9:44 gives false, 9:45 true,
            // 20:00 true and 20:01 false.
            if (hr < onth || hr > offth) {

            } else if (onth == hr) {
                if (ontm > mn) {

                } else {
                    return true;
                }
            } else if (offth == hr) {
                if (offtm < mn) {

                } else {
                    return true;
                }
            } else {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    boolean isDeviceUnlocked() {
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        return !keyguardManager.inKeyguardRestrictedInputMode();
    }

    /**
     * For example level 150 of scale 200 gives 75; a missing extra gives 50.
     */
    public int getBatteryLevel() {
        if (batteryStatusIntent == null)
            batteryStatusIntent = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryStatusIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryStatusIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        if (level == -1 || scale == -1)
            return 50;
        return (int) (((float) level / (float) scale) * 100f);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The notification is posted before any early stopSelf below, so on O and later every
        // start shows it at least briefly.
        startInForeground();
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        isTestCall = sharedPreferences.getBoolean("is_test_call", false);

        // A test call skips this check but still needs isAllowedNow; with "b" set, "bat" 30 and a
        // level of 25, a real call stops here.
        if ((sharedPreferences.getBoolean("b", false)
                && sharedPreferences.getInt("bat", 20) > getBatteryLevel())
                || !sharedPreferences.getBoolean("application_enable", false)) {
            if (!isTestCall) {
                stopSelf();
                return;
            }
        }

        if (!isAllowedNow()) {
            stopSelf();
            return;
        }

        try {
            YadavCameraManager.getInstance().init(getApplicationContext());

            // The availability check runs only when the shared manager does not report the flash
            // as on; if no camera then has a flash, the service stops.
            if (!YadavCameraManager.getInstance().isFlashOn() && !isFlashAvailable()) {
                stopSelf();
                return;
            }

            // Mode 1, the default, blinks until onDestroy; mode 2 does the same on its own handler
            // unless the screen-on check applies; any other value posts nothing and the service
            // stays running.
            if (sharedPreferences.getInt("call", 1) == 1) {
                testFlashHandler.postDelayed(testFlashRunnable, delayMs);
            } else if (sharedPreferences.getInt("call", 1) == 2) {
                if (sharedPreferences.getBoolean("when_screen_on", false)) {
                    // This return does not call stopSelf, so the service stays started with its
                    // notification while nothing blinks.
                    if (isDeviceUnlocked()) return;
                }

                flashHandler.postDelayed(flashRunnable, delayMs);
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
            stopSelf();
        }

    }
    /**
     * Reposts itself every delayMs until onDestroy removes it. The toggle runs before the repost,
     * so each wait is the delay that this toggle set.
     */
    private Runnable testFlashRunnable = new Runnable() {
        public void run() {
            try {
                // A camera error is printed and the repost still happens, so the loop keeps going.
                try {
                    delayMs = toggle();
                } catch (CameraAccessException e) {
                    e.printStackTrace();
                }
                testFlashHandler.postDelayed(this, delayMs);
                Log.e("blink", delayMs + "");
            } catch (Exception e) {
                Log.e("dncError", "run testFlashRunnable: " + e.getMessage());
            }
        }
    };

    /**
     * Each run toggles and then reposts itself with the delay that the toggle set.
     */
    private Runnable flashRunnable = new Runnable() {
        public void run() {
            try {
                // Failure handling matches testFlashRunnable: a camera error keeps the loop going
                // and any other exception ends it.
                try {
                    delayMs = toggle();
                } catch (CameraAccessException e) {
                    e.printStackTrace();
                }
                flashHandler.postDelayed(this, delayMs);
                Log.e("blink", delayMs + "");
            } catch (Exception e) {
                Log.e("dncError", "run testFlashRunnable: " + e.getMessage());
            }
        }
    };
    @Override
    public void onDestroy() {
        Log.e("dncCall", "onDestroy: ----> STOP SERVICE");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(1);
        }
        // The flash is turned off before the camera is released, so a stop during a lit phase
        // leaves it dark.
        turnOffFlash();
        // onDestroy and the toggles run on the main thread, so no toggle runs between turning the
        // flash off and removing the callbacks.
        testFlashHandler.removeCallbacks(testFlashRunnable);
        flashHandler.removeCallbacks(flashRunnable);
        try {
            YadavCameraManager.getInstance().release();
        } catch (CameraAccessException e) {
            // A release failure is rethrown unchecked, and super.onDestroy is then skipped.
            throw new RuntimeException(e);
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        // START_STICKY asks the system to recreate the service after it is killed, and the new
        // instance repeats every onCreate check.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * With isOn true the flash goes off and the wait comes from "on"; otherwise it goes on and the
     * wait comes from "off", each 500 ms by default. With "off" 200 and "on" 800 the flash is lit
     * 200 ms and dark 800 ms.
     */
    public int toggle() throws CameraAccessException {
        if (isOn) {
            delayMs = sharedPreferences.getInt("on", 500);
            turnOffFlash();
            isOn = false;
        } else {
            delayMs = sharedPreferences.getInt("off", 500);
            turnOnFlash();
            isOn = true;
        }
        return delayMs;
    }

}
