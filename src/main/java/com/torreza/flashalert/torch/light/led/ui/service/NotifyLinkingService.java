/*
 * Blinks the torch for a notification, from onCreate alone. First it stops itself if the
 * low-battery rule or the off application switch apply (unless this is a test notification), or if
 * quiet hours forbid flashing. Then it reads the mode key. Mode 1 blinks until the service is
 * destroyed. Mode 2 makes a counted number of toggles and then stops the service. Both loops go
 * through toggle, which shares isOn and delayMs with them. onDestroy removes all pending ticks and
 * releases the camera manager.
 */
package com.torreza.flashalert.torch.light.led.ui.service;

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

import androidx.core.app.NotificationCompat;

import com.torreza.flashalert.torch.light.led.MyApplication;
import com.torreza.flashalert.torch.light.led.R;
import com.torreza.flashalert.torch.light.led.utils.YadavCameraManager;

import java.util.Calendar;

public class NotifyLinkingService extends Service {

	/**
	 * Cached sticky battery intent; after the first call, later calls reuse that same snapshot
	 * instead of reading the level again.
	 */
	Intent batteryStatus = null;
	private int delayMs;
	/**
	 * Every blink tick is posted here, so onDestroy can remove them all.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Number of toggles made so far by the counted loop in mode 2.
	 */
	private int time = 0;
	private boolean isOn = false;
	private SharedPreferences sharedPreferences;
	int flashCount = 0;
	/**
	 * Read from "is_test_notify" in onCreate; when true, the battery and enable checks are
	 * skipped, but quiet hours still apply.
	 */
	boolean isTestNotify;


	/**
	 * On API 26 and up, posts notification 1 on a minimum-importance channel and makes the service
	 * foreground with the same id, which onDestroy cancels.
	 */
	private void startInForeground() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			String CHANNEL_ID = "CHANNEL_1";
			NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, getResources().getString(R.string.app_name),
					NotificationManager.IMPORTANCE_MIN);
			NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.createNotificationChannel(notificationChannel);
			NotificationCompat.Builder notification = new NotificationCompat.Builder(this, CHANNEL_ID)
					.setOngoing(true)
					.setAutoCancel(false)
					.setSmallIcon(R.drawable.flash).setContentTitle(getResources().getString(R.string.app_name));
			notificationManager.notify(1, notification.build());
			startForeground(1, notification.build());
		}
	}

	/**
	 * Camera failures are printed, and isOn is still set, so the loops keep alternating.
	 */
	private void turnOffFlash() {
		try {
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
	 * Returns true when the quiet-hours settings allow flashing now: from the on time to the off
	 * time, 6:00 to 18:00 by default.
	 */
	Boolean isAllowedNow() {
		if (!sharedPreferences.getBoolean("dnd", false)) return true;
		Calendar calendar = Calendar.getInstance();
		int hours = calendar.get(Calendar.HOUR_OF_DAY);
		int mints = calendar.get(Calendar.MINUTE);
		int onth = sharedPreferences.getInt("onth", 6);
		int ontm = sharedPreferences.getInt("ontm", 0);
		int offth = sharedPreferences.getInt("offth", 18);
		int offtm = sharedPreferences.getInt("offtm", 0);
		Log.e("" + hours, "" + mints);
		Log.e("" + onth, "" + ontm);
		Log.e("" + offth, "" + offtm);

		// With the defaults of 6:00 to 18:00, 6:00 and 18:00 pass and 18:01 fails; an on hour
		// later than the off hour fails for every hour.
		if (onth <= hours && hours <= offth) {
			if (onth == hours) {
				if (ontm <= mints) return true;
			} else if (offth != hours || offtm >= mints) {
				return true;
			}
		}
		return false;
	}

	boolean isScreenOn() {
		return ((PowerManager) getSystemService(POWER_SERVICE)).isInteractive();

	}


	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Computes the level as a percentage, truncated: level 1 of scale 3 gives 33, and level 45 of
	 * scale 100 gives 45. If either extra is missing, it returns 50.
	 */
	public int getBatteryLevel() {
		if (batteryStatus == null) {
			IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
			// Registering a null receiver only returns the current sticky ACTION_BATTERY_CHANGED
			// intent.
			batteryStatus = registerReceiver(null, iFilter);
		}
		int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
		return (level != -1 && scale != -1) ? (int) ((level / (float) scale) * 100.0f) : 50;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			stopForeground(true);
		}
		startInForeground();
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		isTestNotify=sharedPreferences.getBoolean("is_test_notify",false);

		// A test notification skips the battery and enable checks
		if (((sharedPreferences.getBoolean("b", false) && sharedPreferences.getInt("bat", 20) > getBatteryLevel()) || !sharedPreferences.getBoolean("application_enable", false)) && !isTestNotify) {
			Log.d("NotifyLinkingService", "stopSelf");
			stopSelf();
		} else if (!isAllowedNow()) {
			Log.d("NotifyLinkingService", "stopSelf");
			stopSelf();
		} else {
			try {
				YadavCameraManager.getInstance().init(this);
				// Mode 1 toggles with isDemo true and reposts itself until onDestroy removes it.
				if (sharedPreferences.getInt("android.intent.category.NOTIFICATION_PREFERENCES", 1) == 1) {
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							try {
								// The toggle runs before the repost, so each wait is the delay
								// that it set.
								delayMs = toggle(true);
								handler.postDelayed(this, delayMs);
								Log.e("blink", "" + delayMs);
							} catch (Exception e) {
							}
						}
					}, delayMs);
				} else if (sharedPreferences.getInt("android.intent.category.NOTIFICATION_PREFERENCES", 1) == 2) {
					// Each blink is two toggles, so the loop stops after value * 2 toggles. For a
					// value of 3, time runs from 0 to 5 over six toggles, and the seventh run
					// stops the service.
					int value = MyApplication.FLASH_TIME_COUNTER_NOTI;
					if (sharedPreferences.getBoolean("when_screen_on", false)) {
						// With the screen on nothing blinks, and the service stops.
						if (isScreenOn()) {
							stopSelf();
							return;
						}
					}
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							try {
								// Only the first tick runs on the AsyncTask executor; the inner
								// runnable then reposts itself to the main-thread handler, so
								// later ticks run on the main thread.
								AsyncTask.execute(new Runnable() {
									@Override
									public void run() {
										if (time >= value * 2) {
											// Stopping the service runs onDestroy, which clears
											// the queued ticks and releases the camera manager.
											stopService(new Intent(getBaseContext(), NotifyLinkingService.class));
										} else {
											time++;
											delayMs = toggle(false);
											handler.postDelayed(this, delayMs);
										}
									}
								});
								Log.e("blink", "" + delayMs++);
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

		// The ticks are cleared before the release, so no queued tick reaches the camera manager
		// after it is released.
		handler.removeCallbacksAndMessages(null);
		try {
			YadavCameraManager.getInstance().release();
		} catch (CameraAccessException e) {
			throw new RuntimeException(e);
		}
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		return START_STICKY;
	}


	/**
	 * isOn alternates on every call, whatever the hardware call did. With isDemo true, the torch
	 * follows isOn, so "on_notify" sets the off time. With isDemo false, the calls are inverted.
	 * Starting from false, the first toggle turns the torch off, the second turns it on, and the
	 * on phase then lasts "on_notify".
	 */
	public int toggle(boolean isDemo) {
		if (isOn) {
			delayMs = sharedPreferences.getInt("on_notify", 500);
			if (isDemo) turnOffFlash();
			else turnOnFlash();
			isOn = false;
		} else {
			delayMs = sharedPreferences.getInt("off_notify", 500);
			if (isDemo) turnOnFlash();
			else turnOffFlash();
			isOn = true;

		}
		return delayMs;
	}

}
