/*
 * Checks how phone state broadcasts start and stop CallService, and which settings make ringing
 * start nothing. It then runs CallService on its own to check its blink timing and the cases where
 * it stops itself at once. Broadcasts go through the application and the main looper is idled, so
 * the receiver has run before the started or stopped services are read from the application's
 * shadow.
 */
package com.torreza.flashalert.torch.light.led;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.torreza.flashalert.torch.light.led.ui.service.CallService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CallAlertTest {
    @Rule public TorchRule torch = new TorchRule();

    /**
     * Addressing the broadcast to this app's package and idling the looper means the app's phone
     * state receiver has run when the call returns.
     */
    private void phoneState(String state) {
        torch.app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .setPackage(torch.app.getPackageName())
                .putExtra(TelephonyManager.EXTRA_STATE, state));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the class name of the next started service, or null when none was started; the entry
     * is consumed.
     */
    private String nextStarted() {
        Intent i = shadowOf(torch.app).getNextStartedService();
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void ringingStartsCallServiceAndIdleOrOffhookStopIt() {
        torch.prefs.edit().putBoolean("incomingcall", true).commit();
        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        assertEquals(CallService.class.getName(), nextStarted());
        // A ringing call stores 2 in the call counter and sets inCall, where a test run from the
        // call screen stores 1.
        assertEquals(2, torch.prefs.getInt("call", 0));
        assertTrue(torch.prefs.getBoolean("inCall", false));

        // Both idle and offhook stop CallService, and idle also clears inCall.
        phoneState(TelephonyManager.EXTRA_STATE_IDLE);
        assertEquals(CallService.class.getName(), shadowOf(torch.app).getNextStoppedService().getComponent().getClassName());
        assertFalse(torch.prefs.getBoolean("inCall", true));
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK);
        assertEquals(CallService.class.getName(), shadowOf(torch.app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void switchesOffOrRingerModeOffStartNothing() {
        // With incomingcall never set, ringing starts nothing.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        assertNull(nextStarted());

        torch.prefs.edit().putBoolean("incomingcall", true).putBoolean("enablef", false).commit();
        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        assertNull(nextStarted());

        // With vib false, vibrate mode blocks the flash, yet silent mode still lets it start.
        torch.prefs.edit().putBoolean("enablef", true).putBoolean("vib", false).commit();
        torch.app.getSystemService(AudioManager.class).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        assertNull(nextStarted());
        torch.app.getSystemService(AudioManager.class).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        assertEquals(CallService.class.getName(), nextStarted());
    }

    @Test
    public void callServiceBlinksWithTheOnAndOffDelays() {
        // With on 300 and off 200 the torch stays lit 200 ms and dark 300 ms, a 500 ms cycle.
        torch.prefs.edit().putBoolean("application_enable", true).putInt("call", 2)
                .putInt("on", 300).putInt("off", 200).commit();
        Robolectric.buildService(CallService.class).create();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(torch.torchOn());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(199));
        assertTrue(torch.torchOn());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertFalse(torch.torchOn());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(299));
        assertFalse(torch.torchOn());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(torch.torchOn());
        // The next 1000 ms hold two full cycles, so exactly four more switches are recorded.
        int switches = torch.switches.size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(switches + 4, torch.switches.size());
    }

    @Test
    public void callServiceStopsForDisabledAppLowBatteryOrQuietHours() {
        // With application_enable unset the service stops itself as soon as it is created.
        CallService service = Robolectric.buildService(CallService.class).create().get();
        assertTrue(shadowOf(service).isStoppedBySelf());

        // A sticky battery level of 15 out of 100 together with b true also makes the service stop
        // itself.
        torch.app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 15).putExtra(BatteryManager.EXTRA_SCALE, 100));
        torch.prefs.edit().putBoolean("application_enable", true).putBoolean("b", true).commit();
        service = Robolectric.buildService(CallService.class).create().get();
        assertTrue(shadowOf(service).isStoppedBySelf());

        // quiet hours whose window has passed for every hour of the day
        torch.prefs.edit().putBoolean("b", false).putBoolean("dnd", true).putInt("onth", -1).putInt("offth", -1).commit();
        service = Robolectric.buildService(CallService.class).create().get();
        assertTrue(shadowOf(service).isStoppedBySelf());
        // Two seconds after all three stops, no switch has been recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(torch.switches.isEmpty());
    }
}
