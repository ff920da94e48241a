/*
 * Exercises the app's screens end to end: home switches, tiles and back-press dialogs, the
 * flashlight modes and their timing, the compass, and the settings, language, guide and policy
 * screens. A TorchRule supplies the application, its preferences, a torchOn() check and a switches
 * list that the tests read as the torch's on and off states in order. Tests that need timed torch
 * work replace RxJava's computation and io schedulers with a virtual clock, and the @After method
 * resets every RxJava hook. Helpers drain the main looper, poll for work finished on other
 * threads, pop started activities and answer the rating dialog.
 */
package com.torreza.flashalert.torch.light.led;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torreza.flashalert.torch.light.led.ads.AdsSharePrefUtils;
import com.torreza.flashalert.torch.light.led.reciver.CallReceiver;
import com.torreza.flashalert.torch.light.led.ui.activity.AlertFlashActivity;
import com.torreza.flashalert.torch.light.led.ui.activity.FlashLightActivity;
import com.torreza.flashalert.torch.light.led.ui.activity.GuideActivity;
import com.torreza.flashalert.torch.light.led.ui.activity.HomeActivity;
import com.torreza.flashalert.torch.light.led.ui.activity.LanguageAtivity;
import com.torreza.flashalert.torch.light.led.ui.activity.PolicyActivity;
import com.torreza.flashalert.torch.light.led.ui.activity.RatingDialog;
import com.torreza.flashalert.torch.light.led.ui.activity.SettingActivity;
import com.torreza.flashalert.torch.light.led.ui.activity.SuccessActivity;
import com.torreza.flashalert.torch.light.led.ui.dialog.ExitDialog;
import com.torreza.flashalert.torch.light.led.utils.YadavCameraManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {
    /**
     * JUnit builds a new test instance, and so a new rule, for each test method.
     */
    @Rule public TorchRule torch = new TorchRule();

    @After
    public void resetSchedulers() {
        // Drops the scheduler and error handlers a test installed, which would otherwise stay in
        // force for later tests in the same process.
        RxJavaPlugins.reset();
    }

    private static void idle() {
        // Runs every main-looper task already due, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The Play review request fails on a Play Core thread (no Play Store here), then answers on the main looper. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 250 times, sleeping 20 ms of real time and draining the looper each round,
        // about five seconds in all; the final assert fails the test if the condition never became
        // true.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static String started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Pops the next started intent, so each call sees only the starts made since the previous
        // one; expects an explicit intent.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private SharedPreferences data() {
        // The tests write counters here and read them back through AdsSharePrefUtils, so both
        // sides must use this file name.
        return torch.app.getSharedPreferences("data", Context.MODE_PRIVATE);
    }

    /** stars: -1 cancels the dialog, 0 taps "not now", 1 to 5 rate. */
    private static void answer(Dialog dialog, int stars) {
        // The rating is set before "rate" is tapped, and the looper is drained afterwards so
        // dialog work posted by the click runs.
        if (stars < 0) {
            dialog.cancel();
        } else if (stars == 0) {
            dialog.findViewById(R.id.btnnotnow).performClick();
        } else {
            ((RatingBar) dialog.findViewById(R.id.ratingstart)).setRating(stars);
            dialog.findViewById(R.id.btnrate).performClick();
        }
        idle();
    }

    @Test
    public void homeSwitchesTilesReceiversAndCamera() throws Exception {
        // Committed before the activity is built so the battery switch starts checked.
        torch.prefs.edit().putBoolean("b", true).commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Home asks for the camera on start; CAMERA must be the first permission of its latest
        // request.
        assertEquals(Manifest.permission.CAMERA, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(home.binding.onOffSwitchBattery.isChecked());
        assertFalse(home.binding.onOffSwitchFlash.isChecked());
        // One click on each switch: the battery switch must write false under "b", and the flash
        // switch true under "when_screen_on".
        home.binding.onOffSwitchBattery.performClick();
        home.binding.onOffSwitchFlash.performClick();
        assertFalse(torch.prefs.getBoolean("b", true));
        assertTrue(torch.prefs.getBoolean("when_screen_on", false));

        View[] tiles = {home.binding.llFlashLight, home.binding.llFlashAlert, home.binding.llGuide, home.binding.icMore};
        Class<?>[] screens = {FlashLightActivity.class, AlertFlashActivity.class, GuideActivity.class, SettingActivity.class};
        // Tile i must start screens[i]; popping the start after each click keeps one tile's intent
        // from being read for the next.
        for (int i = 0; i < tiles.length; i++) {
            tiles[i].performClick();
            idle();
            assertEquals(screens[i].getName(), started(home));
        }

        // A CallReceiver must be registered on the application once home has started.
        assertTrue(shadowOf(torch.app).getRegisteredReceivers().stream().anyMatch(w -> w.broadcastReceiver instanceof CallReceiver));
        // Turning the flash on through the shared manager instance must reach the torch the rule
        // checks.
        YadavCameraManager.getInstance().turnOnFlash();
        assertTrue(torch.torchOn());
    }

    @Test
    public void homeBackAsksForRatingOnCounts1357ElseOffersExit() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Counts 1, 3, 5 and 7 show a RatingDialog and leave the count unchanged; every other
        // count from 0 to 9 shows another dialog and adds one, so 2 becomes 3 and 9 becomes 10.
        for (int count = 0; count <= 9; count++) {
            data().edit().putInt("count_open_app", count).commit();
            home.onBackPressed();
            Dialog dialog = ShadowDialog.getLatestDialog();
            boolean asks = count == 1 || count == 3 || count == 5 || count == 7;
            assertEquals("count " + count, asks, dialog instanceof RatingDialog);
            assertEquals(asks ? count : count + 1, AdsSharePrefUtils.getCountOpenApp(home));
            dialog.dismiss();
        }
        // Once rated, count 1 no longer asks for a rating, so back shows the ExitDialog instead.
        AdsSharePrefUtils.forceRated(home);
        data().edit().putInt("count_open_app", 1).commit();
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof ExitDialog);
        // "No" only closes the dialog and keeps home open; "yes" finishes home.
        exit.findViewById(R.id.btn_no).performClick();
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void ratingOutcomesOnHomeAndSuccessAdvanceCountsAndMarkRated() throws Exception {
        // One of each outcome: not now, three stars, cancel and five stars.
        int[] answers = {0, 3, -1, 5};
        // Home (open count 1): every outcome counts and closes the app; only "send" (1-4 stars) marks rated
        for (int stars : answers) {
            // Clearing first keeps the rated flag from the three-star round out of the later
            // rounds.
            data().edit().clear().putInt("count_open_app", 1).commit();
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            home.onBackPressed();
            answer(ShadowDialog.getLatestDialog(), stars);
            // Five stars go through the review request, which answers later from another thread,
            // so the test waits instead of draining once.
            await(home::isFinishing);
            assertEquals(2, AdsSharePrefUtils.getCountOpenApp(home));
            assertEquals(stars == 3, AdsSharePrefUtils.isRated(home));
        }
        // Success Home button (count 2): cancelling the dialog does nothing; the rest count and go Home
        for (int stars : answers) {
            // With the count at 2 the Home button shows the rating dialog first; each completed
            // answer raises the count to 3.
            data().edit().clear().putInt("count_home_success", 2).commit();
            SuccessActivity success = Robolectric.buildActivity(SuccessActivity.class,
                    new Intent(torch.app, SuccessActivity.class).putExtra("INTENT_FROM", "CALL")).setup().get();
            success.binding.scHome.performClick();
            answer(ShadowDialog.getLatestDialog(), stars);
            // Cancel leaves the screen open and the count at 2; nothing else is checked in that
            // case.
            if (stars < 0) {
                assertFalse(success.isFinishing());
                assertEquals(2, AdsSharePrefUtils.getCountHomeSuccess(success));
                continue;
            }
            await(success::isFinishing);
            assertEquals(HomeActivity.class.getName(), started(success));
            assertEquals(3, AdsSharePrefUtils.getCountHomeSuccess(success));
            assertEquals(stars == 3, AdsSharePrefUtils.isRated(success));
        }
    }

    /**
     * Virtual time moves only when the test calls advanceTimeBy, so timed torch work runs at
     * exact, repeatable moments; the handlers ignore the default scheduler they are given.
     */
    private TestScheduler virtualClock() {
        TestScheduler clock = new TestScheduler();
        // Light asks for ticks with no period at all, which a virtual clock cannot step through;
        // one tick per millisecond has the same effect on the torch.
        Scheduler stepped = new Scheduler() {
            @Override
            public Worker createWorker() {
                // Every worker comes from the test clock, so delayed and repeated tasks both wait
                // for virtual time.
                return clock.createWorker();
            }

            @Override
            public Disposable schedulePeriodicallyDirect(Runnable run, long initialDelay, long period, TimeUnit unit) {
                // A period of 0 becomes 1 ms; any positive period, such as DJ's 50 ms, passes
                // unchanged.
                return super.schedulePeriodicallyDirect(run, initialDelay, Math.max(period, 1), unit);
            }
        };
        RxJavaPlugins.setComputationSchedulerHandler(s -> stepped);
        // io work also waits for the same clock.
        RxJavaPlugins.setIoSchedulerHandler(s -> clock);
        return clock;
    }

    @Test
    public void torchModesOneAtATimeAndLeavingTurnsTheTorchOff() throws Exception {
        TestScheduler clock = virtualClock();
        // Granted before the screens exist, so mode taps reach the torch rather than the
        // permission sheet that the no-permission test opens.
        shadowOf(torch.app).grantPermissions(Manifest.permission.CAMERA);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.binding.llFlashLight.performClick();
        idle();
        ActivityController<FlashLightActivity> controller =
                Robolectric.buildActivity(FlashLightActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        FlashLightActivity light = controller.get();

        light.binding.tvFlashLight.performClick();
        // Cleared after the tap so only switching during the next two seconds is checked: the
        // plain light must stay on throughout.
        torch.switches.clear();
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        assertTrue(torch.torchOn());
        assertFalse(torch.switches.contains(false));

        // SOS blinks once a second, DJ every 50 ms; each tap switches the previous mode off
        View[] modes = {light.binding.tvModeSOS, light.binding.tvDJ};
        long[] periods = {1000, 50};
        // Worked for SOS: 999 ms record nothing, the 1000th ms records on then off, and a further
        // 1000 ms adds a second pair, four entries; DJ does the same at 50 ms.
        for (int i = 0; i < modes.length; i++) {
            modes[i].performClick();
            // The tap itself must leave the torch off, whichever mode was running before.
            assertFalse(torch.torchOn());
            torch.switches.clear();
            clock.advanceTimeBy(periods[i] - 1, TimeUnit.MILLISECONDS);
            assertTrue(torch.switches.isEmpty());
            clock.advanceTimeBy(1, TimeUnit.MILLISECONDS);
            assertEquals(Arrays.asList(true, false), torch.switches);
            clock.advanceTimeBy(periods[i], TimeUnit.MILLISECONDS);
            assertEquals(4, torch.switches.size());
        }
        // Tapping the running mode again stops it: no switching at all in the next two seconds.
        light.binding.tvDJ.performClick();
        torch.switches.clear();
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        assertTrue(torch.switches.isEmpty());

        light.binding.tvFlashLight.performClick();
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        light.binding.flashlightback.performClick();
        idle();
        assertTrue(light.isFinishing());
        // Finishing alone runs no lifecycle callbacks here; the controller moves the activity
        // through pause and stop before the torch is checked.
        controller.pause().stop();
        assertFalse(torch.torchOn());
        torch.switches.clear();
        // No tick may survive leaving the screen.
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        assertTrue(torch.switches.isEmpty());
        // a second visit finds the torch again
        home.binding.llFlashLight.performClick();
        idle();
        // A new screen instance must light the torch again after the first one let it go.
        light = Robolectric.buildActivity(FlashLightActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        light.binding.tvFlashLight.performClick();
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        assertTrue(torch.torchOn());
    }

    @Test
    public void aTorchFailureMidLoopIsHandledAndATickUnderWayCannotRelightTheTorch() throws Exception {
        shadowOf(torch.app).grantPermissions(Manifest.permission.CAMERA);
        List<Throwable> undelivered = new ArrayList<>();
        // Collects errors RxJava could not hand to a subscriber; an empty list after the camera
        // vanishes means the failure stayed inside the stream.
        RxJavaPlugins.setErrorHandler(undelivered::add);
        TestScheduler clock = virtualClock();
        FlashLightActivity light = Robolectric.buildActivity(FlashLightActivity.class).setup().get();
        light.binding.tvModeSOS.performClick();
        // Removes camera "0" while SOS runs, so the next torch calls fail.
        shadowOf(torch.app.getSystemService(CameraManager.class)).removeCamera("0");
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        assertTrue(undelivered.isEmpty());
        light.binding.tvModeSOS.performClick();
        // SOS is stopped first, then a flash camera is restored for the DJ part.
        torch.addFlashCamera();

        // DJ ticks on a thread of its own; the tick waits on the torch while DJ is switched off
        Thread[] tick = new Thread[1];
        // DJ's ticks now run on one real thread whose Thread object is kept in tick[0] so its
        // state can be watched; the virtual clock no longer drives computation work.
        RxJavaPlugins.setComputationSchedulerHandler(s -> Schedulers.from(Executors.newSingleThreadExecutor(r -> tick[0] = new Thread(r))));
        light.binding.tvDJ.performClick();
        // Holding the shared manager's monitor stops the tick as it tries to enter it; the test
        // waits up to about five seconds for BLOCKED, then turns DJ off while that tick is still
        // pending.
        synchronized (YadavCameraManager.getInstance()) {
            for (int i = 0; i < 5000 && (tick[0] == null || tick[0].getState() != Thread.State.BLOCKED); i++) Thread.sleep(1);
            assertEquals(Thread.State.BLOCKED, tick[0].getState());
            light.binding.tvDJ.performClick();
        }
        // WAITING means the executor thread has finished the pending tick and is parked for new
        // work; the torch must still be off, so a tick begun before the stop cannot switch it back
        // on.
        for (int i = 0; i < 5000 && tick[0].getState() != Thread.State.WAITING; i++) Thread.sleep(1);
        assertFalse(torch.torchOn());
    }

    @Test
    public void torchWithoutCameraPermissionOpensTheCameraSheet() {
        FlashLightActivity light = Robolectric.buildActivity(FlashLightActivity.class).setup().get();
        View[] modes = {light.binding.tvFlashLight, light.binding.tvModeSOS, light.binding.tvDJ};
        for (View mode : modes) {
            // Each mode tap without camera permission must open the sheet with permission_type 3.
            mode.performClick();
            // The sheet is added by a pending transaction, so it can only be found by tag after
            // this.
            light.getSupportFragmentManager().executePendingTransactions();
            Fragment sheet = light.getSupportFragmentManager().findFragmentByTag("Bottom Sheet Dialog Fragment");
            assertEquals(3, sheet.getArguments().getInt("permission_type"));
            // commitNow removes the sheet at once, so the next lookup finds only the sheet from
            // the next tap.
            light.getSupportFragmentManager().beginTransaction().remove(sheet).commitNow();
        }
        assertTrue(torch.switches.isEmpty());
    }

    @Test
    public void compassShowsHeadingAndStopsListeningOnPause() {
        SensorManager sensors = torch.app.getSystemService(SensorManager.class);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        // Sensors are added before the screen is built so it finds both and registers for them.
        shadowOf(sensors).addSensor(accelerometer);
        shadowOf(sensors).addSensor(magnetic);
        ActivityController<FlashLightActivity> controller = Robolectric.buildActivity(FlashLightActivity.class).setup();
        FlashLightActivity light = controller.get();

        // lying flat, top edge towards east: magnetic north lies along the device's -x axis
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, 9.81f}).build());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetic, new float[]{-22, 0, -40}).build());
        // The heading reads 90 degrees east, and the compass image turns the opposite way, by -90.
        assertEquals("90° E", light.binding.tvDegree.getText().toString());
        assertEquals(-90f, light.binding.compass.getRotation(), 0.01f);

        controller.pause();
        // With the field flipped to +x the heading would become 270 degrees, but after pause the
        // text must still read 90° E and no listeners may remain.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetic, new float[]{22, 0, -40}).build());
        assertEquals("90° E", light.binding.tvDegree.getText().toString());
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void settingsShowsLanguageNameOpensRowsAndSharesOnce() {
        // With "de" saved, the current-language row shows its English name.
        torch.prefs.edit().putString("languageApp", "de").commit();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("German", settings.binding.tvCurrentLang.getText().toString());

        View[] rows = {settings.binding.llGuide, settings.binding.llPolicy, settings.binding.llLang};
        Class<?>[] screens = {GuideActivity.class, PolicyActivity.class, LanguageAtivity.class};
        for (int i = 0; i < rows.length; i++) {
            rows[i].performClick();
            // Each row must start its own screen; started pops the intent so the rows are checked
            // one by one.
            assertEquals(screens[i].getName(), started(settings));
        }

        settings.binding.llShare.performClick();
        // Two quick taps must start only one chooser; the second pop must find nothing.
        settings.binding.llShare.performClick();
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text must be the store page for this app's package.
        assertEquals("https://play.google.com/store/apps/details?id=com.torreza.flashalert.torch.light.led",
                share.getStringExtra(Intent.EXTRA_TEXT));
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void settingsRatingReviewLowStarsAndNotNow() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        settings.binding.llRating.performClick();
        Dialog rating = ShadowDialog.getLatestDialog();
        // "Not now" closes the dialog and leaves the open count at 1.
        answer(rating, 0);
        assertFalse(rating.isShowing());
        assertEquals(1, AdsSharePrefUtils.getCountOpenApp(settings));

        // 5 stars: the review flow fails without a Play Store and closes the dialog, unrated
        settings.binding.llRating.performClick();
        Dialog review = ShadowDialog.getLatestDialog();
        answer(review, 5);
        // The review failure reaches the main looper later, so the test waits for the dialog to
        // close.
        await(() -> !review.isShowing());
        assertFalse(AdsSharePrefUtils.isRated(settings));

        settings.binding.llRating.performClick();
        Dialog low = ShadowDialog.getLatestDialog();
        // going down to no stars disables "rate"; picking stars again must enable it
        RatingBar stars = low.findViewById(R.id.ratingstart);
        stars.setRating(3);
        stars.setRating(0);
        assertFalse(low.findViewById(R.id.btnrate).isEnabled());
        // answer sets two stars and taps rate; the button must be enabled again by then.
        answer(low, 2);
        assertTrue(low.findViewById(R.id.btnrate).isEnabled());
        // Half a second lets the delayed close run; a low rating then shows an AlertDialog, marks
        // the app rated and hides the rating row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(low.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(AdsSharePrefUtils.isRated(settings));
        assertEquals(View.GONE, settings.binding.llRating.getVisibility());

        settings.binding.llRating.performClick();
        // performClick still runs the listener on the hidden row, which now only shows a toast.
        assertEquals("You were rating before", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void languagePickAppliesLocaleAndRestartsHome() {
        torch.prefs.edit().putString("languageApp", "de").commit();
        LanguageAtivity language = Robolectric.buildActivity(LanguageAtivity.class).setup().get();
        RecyclerView list = language.binding.rvLanguageStart;
        // With "de" saved, the first row is German and its radio icon is the selected drawable.
        View first = list.getChildAt(0);
        assertEquals("German", ((TextView) first.findViewById(R.id.tv_language)).getText().toString());
        assertEquals(R.drawable.ic_radio_selected,
                shadowOf(((ImageView) first.findViewById(R.id.img_active)).getDrawable()).getCreatedFromResId());

        View spanish = list.getChildAt(1);
        assertEquals("Spanish", ((TextView) spanish.findViewById(R.id.tv_language)).getText().toString());
        // Choosing Spanish saves "es" at once; finishing and restarting home follow after a delay
        // that fits within 300 ms.
        spanish.performClick();
        assertEquals("es", torch.prefs.getString("languageApp", ""));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(language.isFinishing());
        Intent restart = shadowOf(language).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), restart.getComponent().getClassName());
        // Home built from the restart intent must run with the Spanish locale and show the battery
        // label in Spanish.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, restart).setup().get();
        assertEquals("es", home.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("Ahorro de batería", home.binding.onOffSwitchBattery.getText().toString());
    }

    @Test
    public void guideSectionsStartCollapsedAndHeadersToggleThem() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // Drains start-up work so the collapsed state is checked after it has run.
        idle();
        View[] headers = {guide.binding.llGuild1, guide.binding.llGuild2, guide.binding.llGuild3};
        View[] sections = {guide.binding.tvGuide1, guide.binding.tvGuide2, guide.binding.tvGuide3};
        for (View section : sections) assertEquals(View.GONE, section.getVisibility());
        for (int i = 0; i < headers.length; i++) {
            // Opening header i shows only section i; one second of looper time lets any expand
            // animation end before visibility is read.
            headers[i].performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            for (int j = 0; j < sections.length; j++) {
                assertEquals(i == j ? View.VISIBLE : View.GONE, sections[j].getVisibility());
            }
            // A second click on the same header collapses its section again.
            headers[i].performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(View.GONE, sections[i].getVisibility());
        }
    }

    @Test
    public void policyShowsVersionAndOpensTheUnderlinedLink() {
        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class).setup().get();
        assertEquals("Version 1.3.4", policy.binding.txtVersion.getText().toString());
        // The policy label must carry the underline paint flag.
        assertTrue((policy.binding.tvpolicy.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        policy.binding.tvpolicy.performClick();
        // The click must open the policy address with ACTION_VIEW.
        Intent view = shadowOf(policy).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://apps.example/policy", view.getDataString());
        // Back finishes the screen.
        policy.binding.policyBack.performClick();
        assertTrue(policy.isFinishing());
    }
}
