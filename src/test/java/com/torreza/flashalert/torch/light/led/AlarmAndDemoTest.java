/*
 * Robolectric tests for the flash alert services. Each test creates a service and advances the
 * main looper's clock so its blink loop runs. Preferences are seeded through the TorchRule before
 * each service is built. The tests then check the recorded order of torch switches, whether the
 * torch is lit, or whether the service stopped itself. The keys cover the master switch, the alarm
 * mode, the battery cut-off and its test override, quiet hours, the screen-on rule and the demo
 * delays.
 */
package com.torreza.flashalert.torch.light.led;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.PowerManager;

import com.torreza.flashalert.torch.light.led.ui.service.AlarmService;
import com.torreza.flashalert.torch.light.led.ui.service.CallService;
import com.torreza.flashalert.torch.light.led.ui.service.DemoFlashlightService;
import com.torreza.flashalert.torch.light.led.ui.service.NotifyLinkingService;
import com.torreza.flashalert.torch.light.led.ui.service.SmsService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmAndDemoTest {
    /**
     * Provides the app, its preferences, the recorded switches list, torchOn and addFlashCamera
     * used below.
     */
    @Rule public TorchRule torch = new TorchRule();

    @Test
    public void alarmServiceBlinksEndlesslyInModeOne() {
        torch.prefs.edit().putBoolean("application_enable", true).commit();
        Robolectric.buildService(AlarmService.class).create();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10000));
        // At least 20 switches in 10 s means each on or off step lasts at most about 500 ms on
        // average. The first two entries show the blink starts with the torch lit.
        assertTrue(torch.switches.size() >= 20);
        assertEquals(true, torch.switches.get(0));
        assertEquals(false, torch.switches.get(1));
    }

    @Test
    public void alarmServiceCountedModeEndsDarkAndStops() {
        torch.prefs.edit().putBoolean("application_enable", true).putInt("alarm", 2).commit();
        Robolectric.buildService(AlarmService.class).create();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10000));
        // Each counted blink adds one on and one off switch, so mode 2 gives twice
        // MyApplication.FLASH_TIME_COUNTER_ALARM entries. The last one must be off, and the
        // service then stops itself.
        assertEquals(2 * MyApplication.FLASH_TIME_COUNTER_ALARM, torch.switches.size());
        assertEquals(false, torch.switches.get(torch.switches.size() - 1));
        assertEquals(AlarmService.class.getName(), shadowOf(torch.app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void alarmServiceStopsBelowTheBatteryCutOffUnlessTesting() {
        // A sticky battery broadcast at level 10 of scale 100, that is 10 percent, is what the
        // service sees as the current charge.
        torch.app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 10).putExtra(BatteryManager.EXTRA_SCALE, 100));
        torch.prefs.edit().putBoolean("application_enable", true).putBoolean("b", true).commit();
        AlarmService service = Robolectric.buildService(AlarmService.class).create().get();
        assertTrue(shadowOf(service).isStoppedBySelf());

        // With is_test_alarm set, the same low battery no longer stops the service, and the torch
        // lights within 1 s.
        torch.prefs.edit().putBoolean("is_test_alarm", true).commit();
        Robolectric.buildService(AlarmService.class).create();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(torch.switches.contains(true));
    }

    @Test
    public void demoServiceBlinksWithItsOwnDelays() {
        // 100 ms on and 100 ms off give about 10 switches in 1000 ms; asking for at least 9 leaves
        // room for the boundary at the end of the window.
        torch.prefs.edit().putInt("on_demo", 100).putInt("off_demo", 100).commit();
        Robolectric.buildService(DemoFlashlightService.class).create();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(torch.switches.size() >= 9);
    }

    @Test
    public void everyAlertServiceBlinksOnTheMainLooperOnlyWithinQuietHoursAndStopsWhenDestroyed() {
        List<Runnable> background = new ArrayList<>();
        // Any runnable handed to AsyncTask is captured and never run; the final check shows no
        // service blinks through it.
        AsyncTask.setDefaultExecutor(background::add);
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        torch.prefs.edit().putBoolean("application_enable", true).putBoolean("dnd", true).commit();
        for (Class<? extends Service> cls : Arrays.asList(AlarmService.class, CallService.class,
                SmsService.class, NotifyLinkingService.class, DemoFlashlightService.class)) {
            // a window that opens in an hour
            torch.prefs.edit().putInt("onth", hour + 1).putInt("ontm", 0).putInt("offth", hour + 2).commit();
            // With the quiet-hours window opening next hour, each service stops itself during
            // create.
            assertTrue(cls.getSimpleName(), shadowOf(Robolectric.buildService(cls).create().get()).isStoppedBySelf());
            // a window that opened at the start of this hour: the first tick, run by create, lights the torch itself
            torch.prefs.edit().putInt("onth", hour).commit();
            // No looper idle follows create, so the lit torch comes from the first tick that
            // create itself runs.
            ServiceController<? extends Service> service = Robolectric.buildService(cls).create();
            assertFalse(cls.getSimpleName(), shadowOf(service.get()).isStoppedBySelf());
            assertTrue(cls.getSimpleName(), torch.torchOn());
            // Destroying the service must leave the torch dark.
            service.destroy();
            assertFalse(torch.torchOn());
            torch.switches.clear();
            // After clearing the record, 2 s of idle time with no new switches shows no blink step
            // stays scheduled once the service is gone.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
            assertTrue(cls.getSimpleName(), torch.switches.isEmpty());
        }
        assertTrue(background.isEmpty());
    }

    @Test
    public void countedModesWithTheScreenOnStopAtOnce() {
        torch.prefs.edit().putBoolean("application_enable", true).putBoolean("when_screen_on", true).putInt("alarm", 2)
                .putInt("msg", 2).putInt("android.intent.category.NOTIFICATION_PREFERENCES", 2).commit();
        // The screen is reported on, and all three counted modes are set to 2, so each service
        // stops at create before any switch.
        shadowOf(torch.app.getSystemService(PowerManager.class)).setIsInteractive(true);
        for (Class<? extends Service> cls : Arrays.asList(AlarmService.class, SmsService.class, NotifyLinkingService.class)) {
            assertTrue(cls.getSimpleName(), shadowOf(Robolectric.buildService(cls).create().get()).isStoppedBySelf());
        }
        assertTrue(torch.switches.isEmpty());
    }

    @Test
    public void alarmServiceStopsWhenTheTorchFailsInEitherMode() {
        torch.prefs.edit().putBoolean("application_enable", true).commit();
        for (int mode = 1; mode <= 2; mode++) {
            torch.prefs.edit().putInt("alarm", mode).commit();
            AlarmService service = Robolectric.buildService(AlarmService.class).create().get();
            // Removing camera 0 after create makes the next torch switch fail; within 1 s the
            // service must stop itself in both modes.
            shadowOf(torch.app.getSystemService(CameraManager.class)).removeCamera("0");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            assertTrue("mode " + mode, shadowOf(service).isStoppedBySelf());
            // Puts a flash camera back so the next mode starts with a working torch.
            torch.addFlashCamera();
        }
    }
}
