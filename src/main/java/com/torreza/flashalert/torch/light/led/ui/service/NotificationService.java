/*
 * Watches every posted notification and decides whether to start a flash service for it. It reads
 * the master switches, the per-ringer-mode flags and per-package settings from the default
 * preferences. Messaging packages start SmsService after "msg" is set to 2. Other packages marked
 * "Lock" start NotifyLinkingService after its mode key is set to 2, which selects its counted
 * blink. Unless the screen-on check returns early or an exception is thrown, each notification
 * then goes out as a local "Msg" broadcast carrying its package name.
 */
package com.torreza.flashalert.torch.light.led.ui.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Build;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torreza.flashalert.torch.light.led.MyApplication;

public class NotificationService extends NotificationListenerService {
	/**
	 * Set in onCreate and used to read the ringer mode, start services and send the local
	 * broadcast, so onNotificationPosted relies on onCreate having run first.
	 */
	private Context context;

	boolean isScreenInteractive() {
		// True while the device is interactive, which is how the screen-on option is tested.
		return ((PowerManager) getSystemService(POWER_SERVICE)).isInteractive();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = MyApplication.getAppContext();
		Log.e("Notifaction", "Run");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onListenerConnected() {
		Log.e("Linser", "Conected");
		super.onListenerConnected();
	}

	@Override
	public void onListenerDisconnected() {
		Log.e("Linser", "disconedte");
		super.onListenerDisconnected();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startid) {
		super.onStartCommand(intent, flags, startid);
		// Sticky, so the system may restart the listener after killing it.
		return START_STICKY;
	}

	@Override
	public void onNotificationRemoved(StatusBarNotification sbn) {
	}

	@Override
	public void onNotificationPosted(StatusBarNotification sbn) {
		try {
			Log.d("NotificationService", "onNotificationPosted");
			String packageName = sbn.getPackageName();
			Log.e("Package", packageName);
			// Built first but sent only at the end, after any flash service has been started.
			Intent notificationIntent = new Intent("Msg");
			notificationIntent.putExtra("package", packageName);
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor editor = sharedPreferences.edit();
			boolean enablef = sharedPreferences.getBoolean("enablef", true);
			boolean enablen = sharedPreferences.getBoolean("noti", true);
			// The default is the package name itself, so only a stored value of exactly "Lock"
			// marks an app. A package with no entry yields its own name and is not marked.
			boolean check = sharedPreferences.getString(packageName, packageName).equals("Lock");
			boolean applicationEnabled = sharedPreferences.getBoolean("application_enable", false);
			boolean incomingSms = sharedPreferences.getBoolean("incomingsms", false);
			boolean isNotify = sharedPreferences.getBoolean("incomingNotify", false);
			// Matched with contains, so any package name that includes one of these strings counts
			// as SMS.
			boolean is_sms = packageName.contains("com.google.android.apps.messaging") || packageName.contains("com.android.mms");
			boolean is_contacts = packageName.contains("com.android.contacts");
			boolean isCall = sharedPreferences.getBoolean("inCall", false);
			boolean whenScreenOn = sharedPreferences.getBoolean("when_screen_on", false);
			// "enablef" and "noti" default to true, but "application_enable" defaults to false, so
			// nothing flashes until that switch is stored as true.
			if (enablef && enablen && applicationEnabled) {
				// Dialer notifications never start a flash service, but they are still broadcast.
				if ((!packageName.contains("com.google.android.dialer"))) {
					if (whenScreenOn) {
						if (isScreenInteractive()) {
							// Returning here also skips the "Msg" broadcast for this notification.
							return;
						}
					}

					AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
					// Every mode uses the same rule, gated by its own flag. An SMS package with
					// "incomingsms" on starts SmsService. Otherwise, a "Lock" app that is not SMS
					// or contacts starts NotifyLinkingService, provided "inCall" is off and
					// "incomingNotify" is on. Any other ringer mode starts nothing.
					switch (audioManager.getRingerMode()) {
						case AudioManager.RINGER_MODE_SILENT:
							if (sharedPreferences.getBoolean("silent", true)) {
								if (is_sms && incomingSms) {
									editor.putInt("msg", 2);
									// commit writes synchronously, so the value is stored before
									// the service is started.
									editor.commit();
									Intent serviceIntent = new Intent(context, SmsService.class);
									if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
										// On API 26 and up the service must be started as a
										// foreground service; NotifyLinkingService calls
										// startForeground in its onCreate.
										context.startForegroundService(serviceIntent);
									} else {
										context.startService(serviceIntent);
									}
								} else {
									if (check && !is_sms && !is_contacts && isNotify) {
										if (!isCall) {
											// The value 2 makes NotifyLinkingService run its
											// counted blink instead of its endless loop.
											editor.putInt("android.intent.category.NOTIFICATION_PREFERENCES", 2);
											editor.commit();
											Intent serviceIntent = new Intent(context, NotifyLinkingService.class);
											if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
												context.startForegroundService(serviceIntent);
											} else {
												context.startService(serviceIntent);
											}
										}
									}
								}

							}
							break;
						case AudioManager.RINGER_MODE_VIBRATE:
							if (sharedPreferences.getBoolean("vib", true)) {
								if (is_sms && incomingSms) {
									editor.putInt("msg", 2);
									editor.commit();
									Intent serviceIntent = new Intent(context, SmsService.class);
									if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
										context.startForegroundService(serviceIntent);
									} else {
										context.startService(serviceIntent);
									}
								} else {
									if (check && !is_sms && !is_contacts && !isCall && isNotify) {
										editor.putInt("android.intent.category.NOTIFICATION_PREFERENCES", 2);
										editor.commit();
										Intent serviceIntent = new Intent(context, NotifyLinkingService.class);
										if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
											context.startForegroundService(serviceIntent);
										} else {
											context.startService(serviceIntent);
										}
									}
								}

							}
							break;
						case AudioManager.RINGER_MODE_NORMAL:
							if (sharedPreferences.getBoolean("ring", true)) {
								if (is_sms && incomingSms) {
									editor.putInt("msg", 2);
									editor.commit();
									Intent serviceIntent = new Intent(context, SmsService.class);
									if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
										context.startForegroundService(serviceIntent);
									} else {
										context.startService(serviceIntent);
									}
								} else {
									if (check && !is_sms && !is_contacts && !isCall && isNotify) {
										editor.putInt("android.intent.category.NOTIFICATION_PREFERENCES", 2);
										editor.commit();
										Intent serviceIntent = new Intent(context, NotifyLinkingService.class);
										if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
											context.startForegroundService(serviceIntent);
										} else {
											context.startService(serviceIntent);
										}
									}
								}


							}
							break;
					}
				}
			}
			// LocalBroadcastManager delivers only to receivers inside this app's process.
			LocalBroadcastManager.getInstance(context).sendBroadcast(notificationIntent);
		} catch (Exception e) {
			// Any failure is printed and swallowed; if it happens before this point, no broadcast
			// is sent.
			e.printStackTrace();
		}
	}
}
