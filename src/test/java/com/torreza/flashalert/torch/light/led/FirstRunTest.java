/*
 * Walks the first-run screens under Robolectric: splash, language choice, intro pages, permission
 * rows, welcome and onboarding. For each it checks which screen opens next and what is stored.
 * Remote config values are static fields that some tests set before building a screen, so the
 * screen reads them during setup. Time is moved on the main looper by hand to reach delayed
 * transitions. Every activity in the manifest is also opened once to check it survives setup.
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
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.torreza.flashalert.torch.light.led.ui.activity.HomeActivity;
import com.torreza.flashalert.torch.light.led.ui.activity.IntroActivity;
import com.torreza.flashalert.torch.light.led.ui.activity.LanguageStartActivity;
import com.torreza.flashalert.torch.light.led.ui.activity.OnboardActivity;
import com.torreza.flashalert.torch.light.led.ui.activity.PermissionActivity;
import com.torreza.flashalert.torch.light.led.ui.activity.SplashActivity;
import com.torreza.flashalert.torch.light.led.ui.activity.WelcomeActivity;
import com.torreza.flashalert.torch.light.led.ui.utils.LocaleHelper;
import com.torreza.flashalert.torch.light.led.utils.RemoteConfig;
import com.torreza.flashalert.torch.light.led.utils.SharePrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {
    /**
     * Moves the main looper's clock forward by ms and runs whatever falls due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String next(Activity activity) {
        // skips the system's own screens, such as the permission prompt
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            // Skipped intents are consumed and cannot be read later; null means no explicit start
            // is left in the queue.
            if (i.getComponent() != null) return i.getComponent().getClassName();
        }
        return null;
    }

    @Test
    public void splashOnlineFetchesConfigAsksNotificationsAndOpensLanguage() {
        LauncherStart.goOnline();
        // Both values are set to differ from what the online fetch writes, so the later checks
        // show the fetch ran.
        RemoteConfig.cb_fetch_interval = 0;
        RemoteConfig.is_load_inter_alert = false;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.binding.tvLoading.getText().toString().startsWith("Loading"));
        // After 100 ms the fetch has landed and the notification permission has been asked;
        // nothing opens until the request is answered.
        idle(100);
        assertEquals(999, RemoteConfig.cb_fetch_interval);
        assertTrue(RemoteConfig.is_load_inter_alert);
        // a denied notification permission still leads on
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, asked.requestedPermissions[0]);
        assertNull(next(splash));
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        idle(100);
        // A further 100 ms after the denial opens the language screen and finishes the splash.
        assertEquals(LanguageStartActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashOfflineOpensLanguageAfterThreeSeconds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Offline, nothing opens and no permission is asked at 2900 ms; the language screen opens
        // once the clock reaches 3000 ms.
        idle(2900);
        assertNull(next(splash));
        assertNull(shadowOf(splash).getLastRequestedPermission());
        idle(100);
        assertEquals(LanguageStartActivity.class.getName(), next(splash));
    }

    @Test
    public void languagePickEnablesConfirmStoresLanguageAndOpensIntro() {
        LanguageStartActivity activity = Robolectric.buildActivity(LanguageStartActivity.class).setup().get();
        // Confirm stays disabled until a language row is picked.
        assertFalse(activity.binding.imgChooseLanguage.isEnabled());
        activity.binding.rvLanguageStart.getChildAt(3).performClick(); // French
        assertTrue(activity.binding.imgChooseLanguage.isEnabled());
        activity.binding.imgChooseLanguage.performClick();
        assertEquals("fr", LocaleHelper.INSTANCE.getLanguage(activity));
        assertTrue(SharePrefUtils.Companion.getFirstLang(activity));
        assertEquals(IntroActivity.class.getName(), next(activity));
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // The intro's first page, tagged f0, shows its button text in French, so the stored
        // language reaches later screens.
        assertEquals("Suivant", ((TextView) intro.getSupportFragmentManager().findFragmentByTag("f0").requireView()
                .findViewById(R.id.tv_start)).getText().toString());

        LanguageStartActivity again = Robolectric.buildActivity(LanguageStartActivity.class).setup().get();
        // On a later launch, back finishes the language screen.
        again.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(again.isFinishing());
    }

    /**
     * Clicks the button on the current page's fragment, found by the pager's f-plus-position tag,
     * then lets one second pass so the page change settles.
     */
    private static void nextIntroPage(IntroActivity intro) {
        int page = intro.binding.viewPager.getCurrentItem();
        intro.getSupportFragmentManager().findFragmentByTag("f" + page).requireView()
                .findViewById(R.id.tv_start).performClick();
        idle(1000);
    }

    @Test
    public void introNextWalksThePagesThenOpensPermissionOrWelcome() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // Offline the intro has four pages: three clicks reach page 3 and the fourth leaves for
        // the permission screen.
        assertEquals(4, intro.binding.viewPager.getAdapter().getItemCount());
        for (int page = 1; page <= 3; page++) {
            nextIntroPage(intro);
            assertEquals(page, intro.binding.viewPager.getCurrentItem());
        }
        nextIntroPage(intro);
        assertEquals(PermissionActivity.class.getName(), next(intro));

        // Once the first permission step is marked done, the last page leads to the welcome screen
        // instead.
        SharePrefUtils.Companion.setFirstPer(intro, true);
        intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        for (int page = 0; page < 4; page++) nextIntroPage(intro);
        assertEquals(WelcomeActivity.class.getName(), next(intro));
    }

    @Test
    public void introShowsFullAdPagesOnlyOnlineWithFullAds() {
        LauncherStart.goOnline();
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // Online the pager has six pages, and five when the full-screen intro ad flag is off.
        assertEquals(6, intro.binding.viewPager.getAdapter().getItemCount());
        RemoteConfig.is_load_native_intro3_fullscreen = false;
        intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // The flag is put back only after the build, and the count read below still reflects it
        // being off.
        RemoteConfig.is_load_native_intro3_fullscreen = true;
        assertEquals(5, intro.binding.viewPager.getAdapter().getItemCount());
    }

    @Test
    public void permissionRowsLabelDenialDialogAndContinue() {
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        // With no row granted, the bottom button reads Skip.
        assertEquals("Skip", activity.binding.tvAllow.getText().toString());

        activity.binding.viewOnOffSwitchCamera.performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // The camera row asks for three permissions with CAMERA second; CAMERA is also granted in
        // the shadow app so the check behind the row sees it.
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[1]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Only the camera result is granted: its switch turns on and the button changes to
        // Continue.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(activity.binding.onOffSwitchCamera.isChecked());
        assertEquals("Continue", activity.binding.tvAllow.getText().toString());

        activity.binding.viewOnOffSwitchCall.performClick();
        asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked.requestedPermissions[0]);
        // Denying all three results for the call row shows a dialog and leaves that row's switch
        // off.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Dialog goToSettings = ShadowDialog.getLatestDialog();
        assertTrue(goToSettings.isShowing());
        assertFalse(activity.binding.onOffSwitchCall.isChecked());

        // Continue marks the permission step done and opens the home screen.
        activity.binding.tvAllow.performClick();
        assertTrue(SharePrefUtils.Companion.getFirstPer(activity));
        assertEquals(HomeActivity.class.getName(), next(activity));
    }

    @Test
    public void welcomeOpensHomeInANewTask() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        activity.binding.adCallToAction.performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The flags must match exactly, so no other flag may be added to the home intent.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
    }

    @Test
    public void onboardingNextWalksFourPagesThenLeaves() {
        OnboardActivity activity = Robolectric.buildActivity(OnboardActivity.class).setup().get();
        // Three clicks move to pages 1, 2 and 3; the fourth leaves and, after 100 ms, opens the
        // permission screen.
        for (int page = 1; page <= 3; page++) {
            activity.binding.tvNext.performClick();
            assertEquals(page, activity.binding.viewpager.getCurrentItem());
        }
        activity.binding.tvNext.performClick();
        idle(100);
        assertEquals(PermissionActivity.class.getName(), next(activity));
    }

    @Test
    public void everyActivityOfTheManifestOpens() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ActivityInfo[] activities = pm.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
                PackageManager.GET_ACTIVITIES).activities;
        // The manifest must list exactly 21 activities, so adding or removing one changes this
        // count.
        assertEquals(21, activities.length);
        for (ActivityInfo info : activities) {
            // asSubclass fails if a listed class is not an Activity.
            Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
            // Each activity gets an intent with an empty extras bundle and must still be alive 100
            // ms after setup.
            Activity activity = Robolectric.buildActivity(type, new Intent().putExtras(new Bundle())).setup().get();
            idle(100);
            assertFalse(info.name, activity.isDestroyed());
        }
    }
}
