/*
 * Drives the call, SMS, notification and alarm setting screens under Robolectric. It checks what
 * they store in the shared preferences, which service they start and how that service blinks the
 * torch. Each screen is built with setup(), and its switch, sliders and Test and Save buttons are
 * clicked. The main looper is advanced by hand so blink timing can be checked to the millisecond.
 * Started and stopped services are read from the application's shadow queue, so each nextService
 * or getNextStoppedService call consumes one entry. Notification flashing is also checked end to
 * end by posting notifications to the listener service.
 */
package com.torreza.flashalert.torch.light.led;

import static com.torreza.flashalert.torch.light.led.AlertMenuTest.grantListener;
import static com.torreza.flashalert.torch.light.led.AlertMenuTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.UserHandle;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torreza.flashalert.torch.light.led.ui.activity.SuccessActivity;
import com.torreza.flashalert.torch.light.led.ui.activity.TurnOnAlarmActivity;
import com.torreza.flashalert.torch.light.led.ui.activity.TurnOnCallActivity;
import com.torreza.flashalert.torch.light.led.ui.activity.TurnOnNotifyActivity;
import com.torreza.flashalert.torch.light.led.ui.activity.TurnOnSMSActivity;
import com.torreza.flashalert.torch.light.led.ui.service.AlarmService;
import com.torreza.flashalert.torch.light.led.ui.service.CallService;
import com.torreza.flashalert.torch.light.led.ui.service.NotificationService;
import com.torreza.flashalert.torch.light.led.ui.service.NotifyLinkingService;
import com.torreza.flashalert.torch.light.led.ui.service.SmsService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlertSettingsTest {
    /**
     * Gives every test the application, its preferences and the torch state it reads; as a JUnit
     * rule it wraps each test.
     */
    @Rule public TorchRule torch = new TorchRule();

    /**
     * Moves the main looper's clock forward by exactly ms and runs every message that falls due,
     * which is what lets assertBlinks test edges one millisecond apart.
     */
    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Pops the next recorded service start and fails unless it targets expected; the intent is
     * returned so the service can be built with the same extras, and a missing start fails with a
     * NullPointerException.
     */
    private Intent nextService(Class<? extends Service> expected) {
        Intent started = shadowOf(torch.app).getNextStartedService();
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return started;
    }

    /**
     * Builds the service as the system would from the started intent. The services wait the off
     * delay after lighting the torch and the on delay after darkening it.
     */
    private void assertBlinks(Class<? extends Service> cls, Intent started, long onMs, long offMs) {
        idle(); // lets the switch animation end, whose frames would move the clock
        // Only create() is run, and the torch is already lit once the looper idles, so blinking
        // begins from onCreate.
        Robolectric.buildService(cls, started).create();
        idle();
        assertTrue(torch.torchOn());
        // Worked example with offMs 150 and onMs 300: lit at 149 ms, dark at 150 ms, still dark at
        // 449 ms, lit again at 450 ms.
        idleFor(offMs - 1);
        assertTrue(torch.torchOn());
        idleFor(1);
        assertFalse(torch.torchOn());
        idleFor(onMs - 1);
        assertFalse(torch.torchOn());
        idleFor(1);
        assertTrue(torch.torchOn());
    }

    /** Moves both sliders. */
    private static void slide(Activity screen, int on, int off) {
        ((SeekBar) screen.findViewById(R.id.sbLightOn)).setProgress(on);
        ((SeekBar) screen.findViewById(R.id.sbLightOff)).setProgress(off);
    }

    /** Save, check the warning text, cancel the warning: SuccessActivity opens for the screen. */
    private void saveAndCancel(Activity screen, int warning, String from) {
        screen.findViewById(R.id.btnSave).performClick();
        // The latest dialog is the warning raised by Save; its text shows the screen chose the
        // message for the new switch state.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(torch.app.getString(warning), ((TextView) dialog.findViewById(R.id.tv_warning)).getText().toString());
        // The warning is cancelled and the looper runs; the next started activity must then be
        // SuccessActivity carrying from as INTENT_FROM.
        dialog.cancel();
        idle();
        Intent success = shadowOf(torch.app).getNextStartedActivity();
        assertEquals(SuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals(from, success.getStringExtra("INTENT_FROM"));
    }

    /**
     * Registers one package as both home and launcher app before each test, so the notification
     * test can check a home app is left unmarked and its notifications start nothing.
     */
    @Before
    public void aHomeApp() {
        launcherApp("com.example.home", Intent.CATEGORY_HOME);
        launcherApp("com.example.home", Intent.CATEGORY_LAUNCHER);
    }

    @Test
    public void callScreenShowsAndSavesItsSettingThenCancelOpensSuccess() {
        shadowOf(torch.app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        torch.prefs.edit().putBoolean("incomingcall", true).putInt("on", 300).putInt("off", 400).commit();
        TurnOnCallActivity call = Robolectric.buildActivity(TurnOnCallActivity.class).setup().get();
        CompoundButton status = call.findViewById(R.id.sc_status);
        SeekBar on = call.findViewById(R.id.sbLightOn);
        assertTrue(status.isChecked());
        // the sliders sit 50 below the stored delays, so a nudge moves a delay by the nudge
        assertEquals(250, on.getProgress());
        assertEquals(350, ((SeekBar) call.findViewById(R.id.sbLightOff)).getProgress());

        // Clearing the switch and moving only the on slider to 100 stores on as 150, while off
        // keeps its stored 400 and the switch is stored as false.
        status.performClick();
        on.setProgress(100);
        saveAndCancel(call, R.string.you_have_turned_off_incoming_call, "CALL");
        assertFalse(torch.prefs.getBoolean("incomingcall", true));
        assertEquals(150, torch.prefs.getInt("on", 0));
        assertEquals(400, torch.prefs.getInt("off", 0));
    }

    @Test
    public void callTestBlinksTheTorchWithTheSliderDelaysUntilTappedAgain() {
        TurnOnCallActivity call = Robolectric.buildActivity(TurnOnCallActivity.class).setup().get();
        // Positions 250 and 100 mean delays of 300 and 150 ms, so the torch must stay lit 150 ms
        // and dark 300 ms.
        slide(call, 250, 100);
        call.findViewById(R.id.btnTest).performClick();
        // A test run stores 1 in the call counter, sets is_test_call and disables the sliders
        // while it runs.
        assertEquals(1, torch.prefs.getInt("call", 0));
        assertTrue(torch.prefs.getBoolean("is_test_call", false));
        assertFalse(call.findViewById(R.id.sbLightOn).isEnabled());
        assertBlinks(CallService.class, nextService(CallService.class), 300, 150);

        // A second tap on Test stops CallService, clears the test flag and enables the sliders
        // again.
        call.findViewById(R.id.btnTest).performClick();
        assertEquals(CallService.class.getName(), shadowOf(torch.app).getNextStoppedService().getComponent().getClassName());
        assertFalse(torch.prefs.getBoolean("is_test_call", true));
        assertTrue(call.findViewById(R.id.sbLightOn).isEnabled());
    }

    @Test
    public void leavingWithoutSaveRestoresTheSavedDelays() {
        torch.prefs.edit().putInt("on", 300).putInt("off", 400).commit();
        TurnOnCallActivity call = Robolectric.buildActivity(TurnOnCallActivity.class).setup().get();
        ((SeekBar) call.findViewById(R.id.sbLightOn)).setProgress(500);
        // A slider move writes its delay at once: position 500 is stored as 550 before anything is
        // saved.
        assertEquals(550, torch.prefs.getInt("on", 0));
        // Back finishes the screen and puts back the saved 300.
        call.findViewById(R.id.back).performClick();
        assertTrue(call.isFinishing());
        assertEquals(300, torch.prefs.getInt("on", 0));

        call = Robolectric.buildActivity(TurnOnCallActivity.class).setup().get();
        ((SeekBar) call.findViewById(R.id.sbLightOff)).setProgress(100);
        // Save fixes off at 150 (position 100); the later move to 700 is undone by back, which
        // restores the saved 150 and not the 400 from launch.
        call.findViewById(R.id.btnSave).performClick();
        ((SeekBar) call.findViewById(R.id.sbLightOff)).setProgress(700);
        call.onBackPressed();
        assertEquals(150, torch.prefs.getInt("off", 0));
        assertEquals(300, torch.prefs.getInt("on", 0));
    }

    @Test
    public void otherScreensSlidersSitFiftyBelowTheStoredDelays() {
        torch.prefs.edit().putInt("on_sms", 300).putInt("on_notify", 300).putInt("on_alarm", 300).commit();
        String[] keys = {"on_sms", "on_notify", "on_alarm"};
        List<Class<? extends Activity>> screens = Arrays.asList(TurnOnSMSActivity.class, TurnOnNotifyActivity.class, TurnOnAlarmActivity.class);
        for (int i = 0; i < keys.length; i++) {
            Activity screen = Robolectric.buildActivity(screens.get(i)).setup().get();
            SeekBar on = screen.findViewById(R.id.sbLightOn);
            // The key is passed as the assertion message, so a failure names the screen; position
            // 251 must be stored as 301 under that screen's own key.
            assertEquals(keys[i], 250, on.getProgress());
            on.setProgress(251);
            assertEquals(keys[i], 301, torch.prefs.getInt(keys[i], 0));
        }
    }

    @Test
    public void smsScreenTestsAndSavesItsSetting() {
        grantListener(torch);
        TurnOnSMSActivity sms = Robolectric.buildActivity(TurnOnSMSActivity.class).setup().get();
        CompoundButton status = sms.findViewById(R.id.sc_status);
        // The SMS switch starts off here, so one click turns it on.
        status.performClick();
        assertTrue(status.isChecked());
        // Positions 200 and 50 give on 250 ms and off 100 ms, the values the blink check expects.
        slide(sms, 200, 50);
        sms.findViewById(R.id.btnTest).performClick();
        assertEquals(1, torch.prefs.getInt("msg", 0));
        assertTrue(torch.prefs.getBoolean("is_test_sms", false));
        assertBlinks(SmsService.class, nextService(SmsService.class), 250, 100);
        sms.findViewById(R.id.btnTest).performClick();
        assertEquals(SmsService.class.getName(), shadowOf(torch.app).getNextStoppedService().getComponent().getClassName());

        // Saving after the test stores the switch as on and keeps on_sms at 250.
        saveAndCancel(sms, R.string.you_have_turned_on_incoming_sms, "SMS");
        assertTrue(torch.prefs.getBoolean("incomingsms", false));
        assertEquals(250, torch.prefs.getInt("on_sms", 0));
    }

    /**
     * Makes the package manager resolve an ACTION_MAIN intent with category to a fake app labelled
     * with its package name, so queries for home or launcher apps return it.
     */
    private void launcherApp(String packageName, String category) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        info.nonLocalizedLabel = packageName;
        shadowOf(torch.app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(category), info);
    }

    /**
     * Posts a minimal notification from packageName (id 1, no tag, uid and pid 0, user 0, post
     * time 0) and returns the class of the service it started, or null; reading the start also
     * removes it from the queue.
     */
    private String post(NotificationService listener, String packageName) {
        listener.onNotificationPosted(new StatusBarNotification(packageName, packageName, 1, null, 0, 0,
                new Notification(), UserHandle.getUserHandleForUid(0), null, 0L));
        Intent i = shadowOf(torch.app).getNextStartedService();
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void notifyScreenLocksTheLauncherAppsSoTheirNotificationsFlash() {
        grantListener(torch);
        launcherApp("com.example.chat", Intent.CATEGORY_LAUNCHER);
        // the app list loads in the background; the apps are marked only once it is loaded
        List<Runnable> background = new ArrayList<>();
        // AsyncTask work is queued instead of run, so the screen is built while its app list is
        // still unloaded.
        AsyncTask.setDefaultExecutor(background::add);
        TurnOnNotifyActivity notify = Robolectric.buildActivity(TurnOnNotifyActivity.class).setup().get();
        idle();
        // Later AsyncTask work runs inline; the queued loading work is then run by hand, after
        // which the chat app is stored as Lock.
        AsyncTask.setDefaultExecutor(Runnable::run);
        background.forEach(Runnable::run);
        assertEquals("Lock", torch.prefs.getString("com.example.chat", null));
        idle();
        CompoundButton status = notify.findViewById(R.id.sc_status);
        // Turning the switch on keeps the chat app locked and leaves the home app and this app's
        // own package unmarked.
        status.performClick();
        assertEquals("Lock", torch.prefs.getString("com.example.chat", null));
        assertNull(torch.prefs.getString("com.example.home", null));
        assertNull(torch.prefs.getString(torch.app.getPackageName(), null));

        // Positions 50 and 250 give on 100 ms and off 300 ms.
        slide(notify, 50, 250);
        notify.findViewById(R.id.btnTest).performClick();
        assertTrue(torch.prefs.getBoolean("is_test_notify", false));
        assertBlinks(NotifyLinkingService.class, nextService(NotifyLinkingService.class), 100, 300);
        notify.findViewById(R.id.btnTest).performClick();
        assertEquals(NotifyLinkingService.class.getName(), shadowOf(torch.app).getNextStoppedService().getComponent().getClassName());
        saveAndCancel(notify, R.string.you_have_turned_on_incoming_notification, "NOTIFY");
        assertTrue(torch.prefs.getBoolean("incomingNotify", false));

        // With application_enable set, a notification from the locked chat app starts
        // NotifyLinkingService, while one from the unmarked home app starts nothing.
        torch.prefs.edit().putBoolean("application_enable", true).commit();
        NotificationService listener = Robolectric.buildService(NotificationService.class).create().get();
        assertEquals(NotifyLinkingService.class.getName(), post(listener, "com.example.chat"));
        assertNull(post(listener, "com.example.home"));
    }

    @Test
    public void alarmScreenTestsAndSavesItsSetting() {
        grantListener(torch);
        // The controller is kept so the screen can be paused, stopped and restarted later in the
        // test.
        ActivityController<TurnOnAlarmActivity> controller = Robolectric.buildActivity(TurnOnAlarmActivity.class).setup();
        TurnOnAlarmActivity alarm = controller.get();
        idle();
        CompoundButton status = alarm.findViewById(R.id.sc_status);
        status.performClick();
        // Off at position 0 still gives a 50 ms delay, and on at 350 gives 400 ms.
        slide(alarm, 350, 0);
        alarm.findViewById(R.id.btnTest).performClick();
        assertEquals(1, torch.prefs.getInt("alarm", 0));
        assertTrue(torch.prefs.getBoolean("is_test_alarm", false));
        assertBlinks(AlarmService.class, nextService(AlarmService.class), 400, 50);
        // leaving mid-test ends the test; back on the screen, Test starts a new one
        controller.pause().stop();
        assertEquals(AlarmService.class.getName(), shadowOf(torch.app).getNextStoppedService().getComponent().getClassName());
        assertFalse(torch.prefs.getBoolean("is_test_alarm", true));
        controller.restart().resume();
        assertTrue(alarm.findViewById(R.id.sbLightOn).isEnabled());
        // The new run starts AlarmService again, and the next tap stops it before saving.
        alarm.findViewById(R.id.btnTest).performClick();
        nextService(AlarmService.class);
        alarm.findViewById(R.id.btnTest).performClick();
        assertEquals(AlarmService.class.getName(), shadowOf(torch.app).getNextStoppedService().getComponent().getClassName());

        saveAndCancel(alarm, R.string.you_have_turned_on_incoming_notification, "ALARM");
        assertTrue(torch.prefs.getBoolean("incomingAlarm", false));
        // on_alarm holds the 400 ms from the slider, saved after both test runs.
        assertEquals(400, torch.prefs.getInt("on_alarm", 0));
    }

    @Test
    public void savedCallSettingFlashesOnRinging() {
        shadowOf(torch.app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        torch.prefs.edit().putBoolean("application_enable", true).commit();
        TurnOnCallActivity call = Robolectric.buildActivity(TurnOnCallActivity.class).setup().get();
        // The call switch starts off here and is turned on; positions 100 and 350 are saved as on
        // 150 ms and off 400 ms, and back keeps them because they were saved.
        call.findViewById(R.id.sc_status).performClick();
        slide(call, 100, 350);
        call.findViewById(R.id.btnSave).performClick();
        call.onBackPressed();

        // A ringing broadcast alone must now start CallService blinking with the saved 150 and 400
        // ms.
        torch.app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        idle();
        assertBlinks(CallService.class, nextService(CallService.class), 150, 400);
    }

    @Test
    public void savedSmsSettingFlashesOnAMessage() {
        grantListener(torch);
        torch.prefs.edit().putBoolean("application_enable", true).commit();
        TurnOnSMSActivity sms = Robolectric.buildActivity(TurnOnSMSActivity.class).setup().get();
        sms.findViewById(R.id.sc_status).performClick();
        ((SeekBar) sms.findViewById(R.id.sbLightOff)).setProgress(250);
        // Off position 250 is saved as a 300 ms delay.
        sms.findViewById(R.id.btnSave).performClick();
        sms.onBackPressed();

        NotificationService listener = Robolectric.buildService(NotificationService.class).create().get();
        // A notification from this messaging package is handled as an SMS and starts SmsService.
        assertEquals(SmsService.class.getName(), post(listener, "com.google.android.apps.messaging"));
        Robolectric.buildService(SmsService.class).create();
        // Ten seconds are run; each of the FLASH_TIME_COUNTER_SMS flashes adds one on and one off
        // switch, and no further switch may come within that time.
        idleFor(10000);
        assertEquals(2 * MyApplication.FLASH_TIME_COUNTER_SMS, torch.switches.size());
    }
}
