/*
 * Checks how the notification listener decides whether to start a flash service for a posted
 * notification, and how the two flash services blink and then stop. Each test starts with
 * "application_enable" true and a freshly created NotificationService; post() hands it a
 * notification from a given package and returns the class of the service it started, or null. The
 * service tests preset counts and timings in preferences, run the main looper for several seconds
 * of virtual time and read the torch's on and off states from the rule.
 */
package com.torreza.flashalert.torch.light.led;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.os.UserHandle;
import android.service.notification.StatusBarNotification;

import com.torreza.flashalert.torch.light.led.ui.service.NotificationService;
import com.torreza.flashalert.torch.light.led.ui.service.NotifyLinkingService;
import com.torreza.flashalert.torch.light.led.ui.service.SmsService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MessageAlertTest {
    @Rule public TorchRule torch = new TorchRule();
    private NotificationService listener;

    @Before
    public void setUp() {
        // The master switch is written before the listener is created, so each test begins
        // enabled.
        torch.prefs.edit().putBoolean("application_enable", true).commit();
        listener = Robolectric.buildService(NotificationService.class).create().get();
    }

    private String post(String packageName) {
        // Only the package name varies; id 1, no tag and uid 0 stay fixed.
        listener.onNotificationPosted(new StatusBarNotification(packageName, packageName, 1, null, 0, 0,
                new Notification(), UserHandle.getUserHandleForUid(0), null, 0L));
        // Pops the next started service, so each post sees only the start it caused.
        Intent i = shadowOf(torch.app).getNextStartedService();
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void messagingNotificationStartsSmsServiceInCountedMode() {
        // With "incomingsms" not set, a messaging-app notification starts nothing.
        assertNull(post("com.google.android.apps.messaging"));
        torch.prefs.edit().putBoolean("incomingsms", true).commit();
        assertEquals(SmsService.class.getName(), post("com.google.android.apps.messaging"));
        // Starting the SMS service also writes 2 under "msg".
        assertEquals(2, torch.prefs.getInt("msg", 0));
    }

    @Test
    public void lockedAppNotificationStartsNotifyLinkingService() {
        torch.prefs.edit().putBoolean("incomingNotify", true).commit();
        // Notification alerts are on, but the package has no "Lock" entry, so nothing starts.
        assertNull(post("com.example.chat"));
        torch.prefs.edit().putString("com.example.chat", "Lock").commit();
        assertEquals(NotifyLinkingService.class.getName(), post("com.example.chat"));
        // A locked package starts NotifyLinkingService and writes 2 under the
        // notification-preferences key.
        assertEquals(2, torch.prefs.getInt("android.intent.category.NOTIFICATION_PREFERENCES", 0));
        // not during a call, and never for the dialer or the contacts app
        torch.prefs.edit().putBoolean("inCall", true).commit();
        assertNull(post("com.example.chat"));
        // The contacts app marked "Lock" still starts nothing.
        torch.prefs.edit().putBoolean("inCall", false).putString("com.android.contacts", "Lock").commit();
        assertNull(post("com.android.contacts"));
    }

    @Test
    public void screenOnRuleAndMasterSwitchesSilenceNotifications() {
        torch.prefs.edit().putBoolean("incomingsms", true).putBoolean("when_screen_on", true).commit();
        // With "when_screen_on" true, an interactive screen suppresses the alert and a
        // non-interactive one lets it through.
        shadowOf(torch.app.getSystemService(PowerManager.class)).setIsInteractive(true);
        assertNull(post("com.android.mms"));
        shadowOf(torch.app.getSystemService(PowerManager.class)).setIsInteractive(false);
        assertEquals(SmsService.class.getName(), post("com.android.mms"));
        // Turning the master switch off silences the same notification.
        torch.prefs.edit().putBoolean("application_enable", false).commit();
        assertNull(post("com.android.mms"));
    }

    @Test
    public void smsServiceBlinksItsCountThenStopsItself() {
        torch.prefs.edit().putInt("msg", 2).putInt("on_sms", 100).putInt("off_sms", 100).commit();
        Robolectric.buildService(SmsService.class).create();
        // Five seconds of looper time covers the whole sequence at 100 ms on and 100 ms off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        // the counted mode starts from the off state: off, on, off, on, ...
        assertEquals(Arrays.asList(false, true, false, true, false, true), torch.switches);
        // Six entries equal twice FLASH_TIME_COUNTER_SMS, so that constant is 3 here; the service
        // must then stop itself.
        assertEquals(2 * MyApplication.FLASH_TIME_COUNTER_SMS, torch.switches.size());
        assertEquals(SmsService.class.getName(), shadowOf(torch.app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void notifyLinkingServiceBlinksItsCountThenStopsItself() {
        torch.prefs.edit().putInt("android.intent.category.NOTIFICATION_PREFERENCES", 2).commit();
        Robolectric.buildService(NotifyLinkingService.class).create();
        // No on or off times are preset here; ten seconds of looper time is given for the whole
        // sequence.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10000));
        assertEquals(2 * MyApplication.FLASH_TIME_COUNTER_NOTI, torch.switches.size());
        assertEquals(NotifyLinkingService.class.getName(), shadowOf(torch.app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void smsServiceKeepsDarkWhenDisabled() {
        torch.prefs.edit().putBoolean("application_enable", false).putInt("msg", 2).commit();
        Robolectric.buildService(SmsService.class).create();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        // Even with a count preset, the disabled app must never switch the torch on.
        assertFalse(torch.switches.contains(true));
    }
}
