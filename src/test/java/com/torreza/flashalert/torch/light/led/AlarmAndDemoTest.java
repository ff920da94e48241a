package com.torreza.flashalert.torch.light.led;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.torreza.flashalert.torch.light.led.ui.service.AlarmService;
import com.torreza.flashalert.torch.light.led.ui.service.DemoFlashlightService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AlarmAndDemoTest {
    @Rule public TorchRule torch = new TorchRule();

    @Test
    public void alarmServiceBlinksEndlesslyInModeOne() {
        torch.prefs.edit().putBoolean("application_enable", true).commit();
        Robolectric.buildService(AlarmService.class).create();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10000));
        assertTrue(torch.switches.size() >= 20);
        assertEquals(true, torch.switches.get(0));
        assertEquals(false, torch.switches.get(1));
    }

    @Test
    public void alarmServiceCountedModeEndsDarkAndStops() {
        torch.prefs.edit().putBoolean("application_enable", true).putInt("alarm", 2).commit();
        Robolectric.buildService(AlarmService.class).create();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10000));
        assertEquals(2 * MyApplication.FLASH_TIME_COUNTER_ALARM, torch.switches.size());
        assertEquals(false, torch.switches.get(torch.switches.size() - 1));
        assertEquals(AlarmService.class.getName(), shadowOf(torch.app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void alarmServiceStopsBelowTheBatteryCutOffUnlessTesting() {
        torch.app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 10).putExtra(BatteryManager.EXTRA_SCALE, 100));
        torch.prefs.edit().putBoolean("application_enable", true).putBoolean("b", true).commit();
        AlarmService service = Robolectric.buildService(AlarmService.class).create().get();
        assertTrue(shadowOf(service).isStoppedBySelf());

        torch.prefs.edit().putBoolean("is_test_alarm", true).commit();
        Robolectric.buildService(AlarmService.class).create();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(torch.switches.contains(true));
    }

    @Test
    public void demoServiceBlinksWithItsOwnDelays() {
        torch.prefs.edit().putInt("on_demo", 100).putInt("off_demo", 100).commit();
        Robolectric.buildService(DemoFlashlightService.class).create();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(torch.switches.size() >= 9);
    }
}
