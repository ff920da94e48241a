/*
 * Calls startReceiver on the BackgroundManager built from the application context whenever a
 * broadcast arrives. An exception from that call is printed and does not escape onReceive.
 */
package com.torreza.flashalert.torch.light.led.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torreza.flashalert.torch.light.led.BackgroundManager;
import com.torreza.flashalert.torch.light.led.MyApplication;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            BackgroundManager.getInstance(MyApplication.getAppContext()).startReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
