/*
 * Keeps runtime registrations of CallReceiver and BootReceiver in static fields, so each broadcast
 * can unregister the receivers the previous one registered on the application context. After
 * registering, tryReconnectService turns the NotificationService component off and on and asks the
 * system to rebind it. It does this only when BackgroundManager reports the listener as enabled.
 * The two steps run in separate try blocks, so a failure while registering does not skip the
 * rebind.
 */
package com.torreza.flashalert.torch.light.led.reciver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.service.notification.NotificationListenerService;
import android.telephony.TelephonyManager;

import com.torreza.flashalert.torch.light.led.BackgroundManager;
import com.torreza.flashalert.torch.light.led.MyApplication;
import com.torreza.flashalert.torch.light.led.ui.service.NotificationService;

/**
 * On each broadcast, registers a new CallReceiver and BootReceiver at runtime in place of the
 * previous ones, then rebinds the notification listener.
 */
public class RepeatetReceiver extends BroadcastReceiver {

    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    /**
     * Static, so the registered instance outlives the RepeatetReceiver object that created it and
     * stays available as the handle unregisterReceiver needs.
     */
    private static CallReceiver incomingReceiver;
    private static BootReceiver bootReceiver;


    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            pref = PreferenceManager.getDefaultSharedPreferences(context);
            editor = pref.edit();
            // The parameter is replaced by the application context, so every register and
            // unregister below, and the rebind later, uses one long-lived context.
            context = MyApplication.getAppContext();
            // Fresh instances are created and registered on every call. The previous ones are
            // unregistered first; before the first call there are none, which unregisterReceiver
            // reports with an IllegalArgumentException.
            try {
                context.unregisterReceiver(incomingReceiver);
            } catch (IllegalArgumentException ignored) {
            }
            incomingReceiver = new CallReceiver();
            IntentFilter intentFilter = new IntentFilter();

            // Add actions to the intent filter using the static strings from the TelephonyManager class
            intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
            intentFilter.addAction(TelephonyManager.EXTRA_STATE_RINGING);
            intentFilter.addAction(TelephonyManager.EXTRA_STATE_IDLE);
            intentFilter.addAction(TelephonyManager.EXTRA_STATE_OFFHOOK);
            intentFilter.addDataScheme("package_name");
            // One receiver object is registered under several filters. A single unregisterReceiver
            // call on it removes all of those registrations at once.
            context.registerReceiver(incomingReceiver, new IntentFilter("android.intent.action.PHONE_STATE"));
            context.registerReceiver(incomingReceiver, new IntentFilter(TelephonyManager.EXTRA_STATE_RINGING));
            context.registerReceiver(incomingReceiver, new IntentFilter(TelephonyManager.EXTRA_STATE_IDLE));
            context.registerReceiver(incomingReceiver, new IntentFilter(TelephonyManager.EXTRA_STATE_OFFHOOK));
            context.registerReceiver(incomingReceiver, intentFilter);

            try {
                context.unregisterReceiver(bootReceiver);
            } catch (IllegalArgumentException ignored) {
            }
            // Same pattern as the call receiver: unregister the old instance, then register a new
            // one under each action on its own and under the combined filter.
            bootReceiver = new BootReceiver();
            IntentFilter bootFilter = new IntentFilter();
            bootFilter.addAction(Intent.ACTION_BOOT_COMPLETED);
            bootFilter.addAction("android.intent.action.QUICKBOOT_POWERON");
            context.registerReceiver(bootReceiver, new IntentFilter(Intent.ACTION_BOOT_COMPLETED));
            context.registerReceiver(bootReceiver, new IntentFilter("android.intent.action.QUICKBOOT_POWERON"));
            context.registerReceiver(bootReceiver, bootFilter);
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            // context is the application context here, unless an exception was thrown before the
            // reassignment above ran.
            tryReconnectService(context);
        }catch (Exception e){
            e.printStackTrace();
        }



    }
    /**
     * Disables and then re-enables the listener component, with DONT_KILL_APP so the app process
     * is not killed. requestRebind then asks the system to bind NotificationService again.
     */
    public void tryReconnectService(Context context) {

        if (BackgroundManager.isNotificationListenerServiceEnabled(context)) {
            PackageManager pm = context.getPackageManager();

            pm.setComponentEnabledSetting(new ComponentName(context, NotificationService.class),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

            pm.setComponentEnabledSetting(new ComponentName(context, NotificationService.class),
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

            NotificationListenerService.requestRebind(new ComponentName(context,
                    NotificationService.class));
        }
    }
}
