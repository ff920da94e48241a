/*
 * Starts an SMS flash when the phone-state extra it receives reports ringing, and stops
 * CallService on idle or off-hook. The ringing path checks 'enablef', 'incomingsms' and a switch
 * for the current ringer mode. startFlashOnSms then stores msg=2, launches the Transparent
 * activity on API 26 and above, and starts SmsService. onReceive sets pref, editor and context
 * before startFlashOnSms uses them.
 */
package com.torreza.flashalert.torch.light.led.reciver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.torreza.flashalert.torch.light.led.MyApplication;
import com.torreza.flashalert.torch.light.led.Transparent;
import com.torreza.flashalert.torch.light.led.ui.service.CallService;
import com.torreza.flashalert.torch.light.led.ui.service.SmsService;

public class SmsReceiver extends BroadcastReceiver {

    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    private Context context;

    /**
     * Depends on onReceive having set editor and context. Any exception is printed and swallowed.
     */
    void startFlashOnSms() {
        try {

            editor.putInt("msg", 2);
            editor.commit();

            // The application context is not an activity, so FLAG_ACTIVITY_NEW_TASK is required to
            // start Transparent from it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                Intent myIntent = new Intent(context, Transparent.class);
                myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApplication.getAppContext().startActivity(myIntent);
            }
            Intent myIntent = new Intent(context, SmsService.class);
            // On API 26 and above, ContextCompat calls startForegroundService. Older releases take
            // the plain startService branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ContextCompat.startForegroundService(context, myIntent);
            } else {
                MyApplication.getAppContext().startService(myIntent);
            }

            // Unlike the call path, this finish runs at once, not after a delay.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                try {
                    Activity instance = Transparent.instance;
                    if (instance != null) {
                        instance.finish();

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
        e.printStackTrace();
    }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        pref = PreferenceManager.getDefaultSharedPreferences(context);
        editor = pref.edit();
        this.context = MyApplication.getAppContext();
        // A null state, when the extra is absent, matches no branch, so the broadcast is ignored.
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);

        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
            Log.e("Call", "Ringing");
            // 'incomingsms' defaults to on here, while 'incomingcall' defaults to off in the call
            // receiver. With no keys stored, the SMS path is enabled.
            if (pref.getBoolean("enablef", true) && pref.getBoolean("incomingsms", true)) {
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                // The 'silent' and 'vib' keys are the same ones the call receiver reads, so one
                // setting governs both. Normal mode checks 'sms' instead of 'ring'.
                switch (audioManager.getRingerMode()) {
                    case AudioManager.RINGER_MODE_NORMAL:
                        if (pref.getBoolean("sms", true)) {
                            startFlashOnSms();
                        }
                        break;
                    case AudioManager.RINGER_MODE_SILENT:
                        if (pref.getBoolean("silent", true)) {
                            startFlashOnSms();
                        }
                        break;
                    case AudioManager.RINGER_MODE_VIBRATE:
                        if (pref.getBoolean("vib", true)) {
                            startFlashOnSms();
                        }
                        break;
                }
            }
        }
        // Idle and off-hook stop CallService through the broadcast's context and change no
        // preferences.
        if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
            Log.e("Call", "Idle");
            if (pref.getBoolean("enablef", true) && pref.getBoolean("incomingsms", true)) {
                try {
                    context.stopService(new Intent(context, CallService.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            Log.e("Call", "Offhook");
            if (pref.getBoolean("enablef", true) && pref.getBoolean("incomingsms", true)) {
                try {
                    context.stopService(new Intent(context, CallService.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
