/*
 * Reacts to phone-state broadcasts by starting or stopping the call flash service. On ringing,
 * onReceive checks the 'enablef' switch, the 'incomingcall' switch and a switch for the current
 * ringer mode, then startFlashOnCall records the call in preferences and starts CallService. On
 * idle or off-hook, onReceive sets 'inCall' to false and stops CallService. pref, editor and
 * context are instance fields set at the start of onReceive, so startFlashOnCall depends on
 * onReceive having run first.
 */
package com.torreza.flashalert.torch.light.led.reciver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.torreza.flashalert.torch.light.led.MyApplication;
import com.torreza.flashalert.torch.light.led.Transparent;
import com.torreza.flashalert.torch.light.led.ui.service.CallService;
import com.torreza.flashalert.torch.light.led.ui.service.CallWorker;

public class CallReceiver extends BroadcastReceiver {

    /**
     * Set on every onReceive call. editor stays null until the first broadcast, so
     * startFlashOnCall needs onReceive to have run.
     */
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    /**
     * The application context from MyApplication, not the broadcast's context. startFlashOnCall
     * starts CallService through it.
     */
    private Context context;


    /**
     * Enqueues CallWorker under the fixed unique name "CallWorkerUnique".
     */
    private void enqueueCallWorker(Context context) {
        // No constraints on the work request.
        Constraints constraints = new Constraints.Builder().build();

        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(CallWorker.class)
                .setConstraints(constraints)
                .build();

        try {
            // Only one instance of the work is kept; a pending one is replaced.
            WorkManager.getInstance(context.getApplicationContext())
                    .enqueueUniqueWork("CallWorkerUnique", ExistingWorkPolicy.REPLACE, workRequest);
        } catch (IllegalStateException e) {
            // WorkManager.getInstance throws IllegalStateException when WorkManager has not been
            // initialized. The error is logged and no work is enqueued.
            Log.e("TAG", "Work Manager is not ready: " + e.getMessage());
        }
    }



    @Override
    public void onReceive(Context context, Intent intent) {

        pref = PreferenceManager.getDefaultSharedPreferences(context);
        editor = pref.edit();
        this.context = MyApplication.getAppContext();
        // One of the TelephonyManager EXTRA_STATE_* strings, or null if the extra is absent. Null
        // matches no branch below, so nothing happens.
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        Context applicationContext = context.getApplicationContext();
        Log.d("namchan", "onReceive12: ");
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
            Log.e("dncCall", "Ringing");
            // 'enablef' defaults to on and 'incomingcall' to off. With neither key stored the
            // condition is false, so the flash does not start until 'incomingcall' is set to true.
            if (pref.getBoolean("enablef", true) && pref.getBoolean("incomingcall", false)) {
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                // Each ringer mode has its own switch ('ring', 'silent', 'vib'), each defaulting
                // to on. For example, a phone in vibrate mode with 'vib' unset still flashes. Any
                // other mode value leaves the switch without action.
                switch (audioManager.getRingerMode()) {
                    case AudioManager.RINGER_MODE_NORMAL:
                        if (pref.getBoolean("ring", true)) {
                            Log.d("namchan", "startFlashOnCall1: ");
                            startFlashOnCall();
                        }
                        break;
                    case AudioManager.RINGER_MODE_SILENT:
                        if (pref.getBoolean("silent", true)) {

                            Log.d("namchan", "startFlashOnCall3: ");
                            startFlashOnCall();
                        }
                        break;
                    case AudioManager.RINGER_MODE_VIBRATE:
                        if (pref.getBoolean("vib", true)) {

                            Log.d("namchan", "startFlashOnCall2: ");
                            startFlashOnCall();
                        }
                        break;
                }
            }
        }

        // Idle and off-hook end the flash the same way: 'inCall' is cleared before CallService is
        // stopped.
        if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
            Log.e("dncCall", "Idle");
            if (pref.getBoolean("enablef", true) && pref.getBoolean("incomingcall", false)) {
                try {
                    editor.putBoolean("inCall", false);
                    // commit writes synchronously, so the cleared flag is saved before the service
                    // is stopped.
                    editor.commit();
                    Log.d("dncCall", "Idle:----->OffCallService ");
                    applicationContext.stopService(new Intent(context, CallService.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            Log.e("dncCall", "offhook");
            if (pref.getBoolean("enablef", true) && pref.getBoolean("incomingcall", false)) {
                try {
                    editor.putBoolean("inCall", false);
                    editor.commit();
                    Log.d("dncCall", "Offhook:----->OffCallService ");
                    applicationContext.stopService(new Intent(context, CallService.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Stores call=2 and inCall=true before it starts CallService. Any exception is printed and
     * swallowed, so a failed start does not escape the receiver.
     */
    void startFlashOnCall() {
        try {
            editor.putInt("call", 2);
            editor.putBoolean("inCall", true);
            editor.commit();

            Context appContext = context.getApplicationContext();
            Intent myIntent = new Intent(context, CallService.class);

            // From API 26 a background app must use startForegroundService. Older releases use
            // startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Log.d("namchan", "startForegroundService: ");
                context.startForegroundService(myIntent);


            } else {
                Log.d("namchan", "startService: ");
                context.startService(myIntent);
            }


            // On API 26 and above, the Transparent activity, if one exists, is finished after 500
            // ms. new Handler() takes the calling thread's looper, which for onReceive is the main
            // thread.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    new Handler().postDelayed(() -> {
                        Activity instance = Transparent.instance;
                        if (instance != null) {
                            instance.finish();
                        }
                    }, 500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
