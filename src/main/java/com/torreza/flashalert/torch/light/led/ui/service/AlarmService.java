/*
 * Runs as a foreground service that blinks the camera flash for an alarm. onCreate shows an
 * ongoing notification, stops the service early when the battery, enable or quiet-hours check
 * fails, and otherwise posts a self-repeating runnable on the main-thread handler. Each run calls
 * toggle, which flips the flash through the shared YadavCameraManager and returns the next wait
 * read from preferences. onDestroy cancels the notification, removes the posted runnables and
 * releases the camera, so blinking ends when the service stops.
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
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.torreza.flashalert.torch.light.led.MyApplication;
import com.torreza.flashalert.torch.light.led.R;
import com.torreza.flashalert.torch.light.led.utils.YadavCameraManager;

import java.util.Calendar;

public class AlarmService extends Service {

    private SharedPreferences sharedPreferences;
    /**
     * Holds the first sticky battery intent; later getBatteryLevel calls reuse it rather than
     * asking again.
     */
    Intent batteryStatusIntent = null;
    private int count = 0;
    /**
     * Starts at 0, so the first posted run happens at once; after that it holds the last wait
     * returned by toggle.
     */
    private int delayMs;
    /**
     * False at start, so the first toggle turns the flash on.
     */
    private boolean isOn = false;
    boolean isTestAlarm;
    /**
     * Every blink tick is posted here, so onDestroy can remove them all.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AlarmService() { }

    /**
     * On Android O and later this creates the channel and calls startForeground with notification
     * id 1, the id onDestroy cancels; below O it does nothing.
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


    /**
     * A failed turn-off is only printed and isOn still becomes false, so toggle keeps alternating.
     */
    private void turnOffFlash(){
        try {
            YadavCameraManager.getInstance().turnOffFlash();
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        isOn = false;
    }

    /**
     * An exception here leaves isOn unchanged and reaches toggle's caller, where the blink
     * runnable stops the service.
     */
    private void turnOnFlash() throws CameraAccessException {
        YadavCameraManager.getInstance().turnOnFlash();
        isOn = true;
    }

    /**
     * A true result lets flashing go ahead; on false, onCreate stops the service. With "dnd" off
     * the result is always true. With the defaults 6:00 and 18:00 it is true from 6:00 to 18:00
     * and false otherwise.
     */
    Boolean isAllowedNow(){
        if(sharedPreferences.getBoolean("dnd",false)){
            Calendar calendar = Calendar.getInstance();
            int hr = calendar.get(Calendar.HOUR_OF_DAY);
            int mn = calendar.get(Calendar.MINUTE);
            int onth = sharedPreferences.getInt("onth", 6);
            int ontm = sharedPreferences.getInt("ontm", 0);
            int offth = sharedPreferences.getInt("offth", 18);
            int offtm = sharedPreferences.getInt("offtm", 0);
            Log.e(hr+"", mn+"");
            Log.e(onth+"", ontm+"");
            Log.e(offth+"", offtm+"");

            // Bounds are inclusive: with a window of 8:30 to 17:15, 8:10 gives false, 8:30 true,
            // 17:15 true and 17:16 false.
            if(hr < onth || hr > offth){

            } else if(onth == hr){
                if(ontm > mn){

                } else{
                    return true;
                }
            }else if(offth == hr){
                if(offtm < mn){

                }else{
                    return true;
                }
            }else{
                return true;
            }
        }else{
            return true;
        }
        return false;
    }

    /**
     * inKeyguardRestrictedInputMode is true while the keyguard restricts input, so the negation
     * means unlocked.
     */
    boolean isDeviceUnlocked() {
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        return !keyguardManager.inKeyguardRestrictedInputMode();
    }

    /**
     * For example level 45 of scale 100 gives 45, and level 3 of scale 4 gives 75; if either extra
     * is missing the result is 50.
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

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
        }
        // The notification is started before any early stopSelf below, so on O and later every
        // start shows it at least briefly.
        startInForeground();

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        isTestAlarm = sharedPreferences.getBoolean("is_test_alarm",false);
        // The service stops when "b" is set and "bat" (default 20) exceeds the level, or when
        // "application_enable" is off; with bat 20, a level of 15 stops and a level of 20 does
        // not. A test alarm skips this check but not the time check below.
        if ((sharedPreferences.getBoolean("b", false) && sharedPreferences.getInt("bat", 20) > getBatteryLevel())
             || !sharedPreferences.getBoolean("application_enable", false)){
            if(!isTestAlarm){
                stopSelf();
                return;
            }
        }

        if(!isAllowedNow()){
            stopSelf();
            return;
        }

        try {
            // init must run before any toggle, since the runnables switch the flash through this
            // shared instance.
            YadavCameraManager.getInstance().init(this);

            // Mode 1 (the default) blinks until the service is destroyed. Mode 2 blinks a fixed
            // number of toggles. With any other value nothing blinks and the service keeps
            // running. A toggle that fails stops the service.
            if(sharedPreferences.getInt("alarm", 1) == 1){
                Runnable runnable = new Runnable() {
                    public void run() {
                        try{
                            // The toggle runs before the repost, so each wait is the delay that
                            // this toggle set. The first post uses delayMs 0.
                            delayMs = toggle();
                            handler.postDelayed(this, delayMs);
                            Log.e("blink", delayMs +"");
                        }
                        catch (Exception e) {
                            stopSelf();
                        }
                    }
                };
                handler.postDelayed(runnable, delayMs);
            }else if(sharedPreferences.getInt("alarm", 1) == 2){

                final int time = MyApplication.FLASH_TIME_COUNTER_ALARM;

                // With "when_screen_on" set and the device unlocked, mode 2 does not blink, and
                // the service stops.
                if(sharedPreferences.getBoolean("when_screen_on",false)){
                    if(isDeviceUnlocked()){
                        stopSelf();
                        return;
                    }
                }
                Runnable runnable = new Runnable() {
                    public void run() {
                        try{
                            // Each blink is two toggles, so the limit is time*2; with a time of 3,
                            // six toggles run and the seventh run stops the service.
                            if(count >= time*2){
                                // stopService leads to onDestroy, which removes callbacks and
                                // releases the camera; the return keeps this run from reposting.
                                stopService(new Intent(getBaseContext(), AlarmService.class));
                                return;
                            }
                            count++;
                            delayMs = toggle();
                            handler.postDelayed(this, delayMs);
                            Log.e("blink", delayMs+"");
                        }
                        catch (Exception e) {
                            stopSelf();
                        }
                    }
                };
                handler.postDelayed(runnable, delayMs);

            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
            stopSelf();
        }

    }

    @Override
    public void onDestroy() {
        Log.e("Destroy", "on");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(1);
        }
        // removeCallbacksAndMessages(null) also drops a run already queued with a long delay, so
        // no toggle follows the release.
        handler.removeCallbacksAndMessages(null);
        try {
            // A release failure is rethrown unchecked, and super.onDestroy is then not reached.
            YadavCameraManager.getInstance().release();
        } catch (CameraAccessException e) {
            throw new RuntimeException(e);
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // START_STICKY asks the system to recreate the service after it is killed; the new
        // instance runs onCreate and every check again with fresh fields.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The wait after turning off comes from "on_alarm" and after turning on from "off_alarm", both
     * 500 ms by default; with off_alarm 300 and on_alarm 700 the flash is lit 300 ms and dark 700
     * ms.
     */
    public int toggle() throws CameraAccessException {
        if (isOn){
            delayMs = sharedPreferences.getInt("on_alarm", 500);
            turnOffFlash();
            isOn = false;
        }else {
            delayMs = sharedPreferences.getInt("off_alarm", 500);
            turnOnFlash();
            isOn = true;
        }
        return delayMs;
    }

}
