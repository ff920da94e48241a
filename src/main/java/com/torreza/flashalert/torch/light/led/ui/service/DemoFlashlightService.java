/*
 * Runs a torch blink loop, depending on the ringer mode and quiet hours. onCreate promotes the
 * service to the foreground, reads the default preferences and the ringer mode, then either stops
 * itself or calls startBlinking. startBlinking posts a self-reposting tick to the main-thread
 * handler, and each tick calls toggle. toggle flips the shared isOn flag and returns the next wait
 * from preferences. onDestroy must run to end the loop: it removes every pending tick and releases
 * the camera manager.
 */
package com.torreza.flashalert.torch.light.led.ui.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.camera2.CameraAccessException;
import android.media.AudioManager;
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

/**
 * Foreground service that blinks the camera torch in a loop that ends when the service is
 * destroyed, provided the ringer mode and quiet-hours settings allow it.
 */
public class DemoFlashlightService extends Service {
	/**
	 * Last state requested by turnOnFlash or turnOffFlash; toggle reads it to pick which way to
	 * switch.
	 */
	private boolean isOn = false;
	/**
	 * Starts at 0, so the first tick runs at once; after that each toggle overwrites it.
	 */
	private int delayMs;
	/**
	 * Every blink tick is posted here, so onDestroy can remove them all.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private SharedPreferences preferences;
	/**
	 * Application context from MyApplication, used only to fetch the AudioManager in onCreate.
	 */
	private Context context;

	/**
	 * On API 26 and up, creates a minimum-importance channel, posts notification 1 and makes the
	 * service foreground with that same id, which onDestroy cancels. Below API 26 it does nothing.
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
	 * A camera failure is only printed, and isOn still becomes false, so the blink loop keeps
	 * alternating even if the torch did not respond.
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
		// With the quiet-hours switch "dnd" off, flashing is allowed at any time.
		if (!preferences.getBoolean("dnd", false)) return true;
		Calendar calendar = Calendar.getInstance();
		int hours = calendar.get(Calendar.HOUR_OF_DAY);
		int mints = calendar.get(Calendar.MINUTE);
		int onth = preferences.getInt("onth", 6);
		int ontm = preferences.getInt("ontm", 0);
		int offth = preferences.getInt("offth", 18);
		int offtm = preferences.getInt("offtm", 0);
		Log.e("" + hours, "" + mints);
		Log.e("" + onth, "" + ontm);
		Log.e("" + offth, "" + offtm);
		// With the defaults, 6:00, 12:30 and 18:00 pass, and 5:59 and 18:01 fail. An on hour later
		// than the off hour fails this first test for every hour.
		if (onth <= hours && hours <= offth) {
			if (onth == hours) {
				if (ontm <= mints) return true;
			} else if (offth != hours || offtm >= mints) {
				return true;
			}
		}
		return false;
	}

	void startBlinking() throws CameraAccessException {
		// The camera manager is initialised with this service before any tick can reach it.
		YadavCameraManager.getInstance().init(this);
		// A "call" value of 1, or else a "progress" value of 2, starts a loop that toggles on the
		// main thread. Any other combination starts nothing.
		if (preferences.getInt("call", 1) == 1) {

			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						// The toggle runs before the repost, so each wait is the delay that it set.
						delayMs = toggle();
						// If toggle throws, the catch skips this repost and the loop ends without
						// any log.
						handler.postDelayed(this, delayMs);
						Log.e("blink", "" + delayMs);
					} catch (Exception e) {
					}
				}
			}, delayMs);

		} else if (preferences.getInt("progress", 1) == 2) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						delayMs = toggle();
						handler.postDelayed(this, delayMs);
						Log.e("blink", "" + delayMs);

					} catch (Exception e) {
					}
				}
			}, delayMs);
		}


	}


	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			stopForeground(true);
		}

		this.context = MyApplication.getAppContext();
		startInForeground();
		preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// In each of the three ringer modes, being outside quiet hours stops the service.
		// Otherwise a per-mode flag ("silent", "vib" or "ring", default true) decides whether to
		// blink. With that flag false, the service stays up without blinking. Any other mode does
		// neither.
		switch (audioManager.getRingerMode()) {
			case AudioManager.RINGER_MODE_SILENT:
				if (!isAllowedNow()) {
					stopSelf();
				} else if (preferences.getBoolean("silent", true)) {
					try {
						startBlinking();
					} catch (CameraAccessException e) {
						// A camera failure at start is rethrown unchecked, so onCreate fails
						// instead of carrying on without a loop.
						throw new RuntimeException(e);
					}
				}

				break;
			case AudioManager.RINGER_MODE_VIBRATE:
				if (!isAllowedNow()) {
					stopSelf();
				} else if (preferences.getBoolean("vib", true)) {
					try {
						startBlinking();
					} catch (CameraAccessException e) {
						throw new RuntimeException(e);
					}
				}

				break;
			case AudioManager.RINGER_MODE_NORMAL:

				if (!isAllowedNow()) {
					stopSelf();
				} else if (preferences.getBoolean("ring", true)) {
					try {
						startBlinking();
					} catch (CameraAccessException e) {
						throw new RuntimeException(e);
					}
				}

				break;
		}
	}

	@Override
	public void onDestroy() {
		Log.e("Destroy", "on");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.cancel(1);
		}

		// Pending ticks are removed before the release, so no queued tick switches the torch after
		// the camera manager has been released.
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
		// Sticky, so if the system kills the service it can recreate it, which runs onCreate and
		// its checks again.
		return START_STICKY;
	}


	/**
	 * The delay key follows the state before the switch. Turning the torch off returns "on_demo",
	 * so that value is how long it stays off, and "off_demo" is how long it stays on. With both at
	 * the default of 500, this gives 500 ms on and 500 ms off.
	 */
	public int toggle() {
		if (isOn) {
			delayMs = preferences.getInt("on_demo", 500);
			turnOffFlash();
			isOn = false;
		} else {
			delayMs = preferences.getInt("off_demo", 500);
			turnOnFlash();
			isOn = true;
		}
		return delayMs;
	}

}
