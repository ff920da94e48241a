/*
 * Robolectric tests, run on TorchRule's one-camera device with a flash, of the call-alert wiring.
 * A boot broadcast must register CallReceiver instances for the phone-state intent. A second boot
 * must add none. With the incomingcall preference on, a ringing broadcast must start CallService.
 * The second test checks that notification-listener access comes from the secure setting
 * enabled_notification_listeners, and that BackgroundManager's startReceiver registers a call
 * receiver. After each broadcast the main looper is idled, so delivery has happened before
 * anything is asserted.
 */
package com.torreza.flashalert.torch.light.led;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.torreza.flashalert.torch.light.led.reciver.CallReceiver;
import com.torreza.flashalert.torch.light.led.ui.service.CallService;
import com.torreza.flashalert.torch.light.led.ui.service.NotificationService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    @Rule public TorchRule torch = new TorchRule();
    private final Intent ringing = new Intent("android.intent.action.PHONE_STATE")
            .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING);

    private long liveCallReceivers() {
        // Counts only the registered receivers that would get the ringing intent and are
        // CallReceiver instances, so other receivers the app registers can't skew the before and
        // after comparison.
        return shadowOf(torch.app).getReceiversForIntent(ringing).stream().filter(r -> r instanceof CallReceiver).count();
    }

    @Test
    public void bootRegistersACallReceiverThatFlashesOnRinging() {
        long before = liveCallReceivers();
        torch.app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(torch.app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(liveCallReceivers() > before);
        long once = liveCallReceivers();
        torch.app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(torch.app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(once, liveCallReceivers());

        torch.prefs.edit().putBoolean("incomingcall", true).commit();
        // Cleared so that the next started service can only have come from the ringing broadcast
        // below.
        shadowOf(torch.app).clearStartedServices();
        torch.app.sendBroadcast(ringing);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CallService.class.getName(), shadowOf(torch.app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void listenerAccessIsReadFromTheSystemSetting() {
        assertFalse(BackgroundManager.isNotificationListenerServiceEnabled(torch.app));
        Settings.Secure.putString(torch.app.getContentResolver(), "enabled_notification_listeners",
                torch.app.getPackageName() + "/" + NotificationService.class.getName());
        assertTrue(BackgroundManager.isNotificationListenerServiceEnabled(torch.app));
        BackgroundManager.getInstance(torch.app).startReceiver();
        assertTrue(liveCallReceivers() > 0);
    }
}
