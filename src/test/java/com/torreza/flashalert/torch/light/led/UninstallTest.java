/*
 * Robolectric tests of the uninstall flow. They cover SplashActivity publishing the uninstall
 * launcher shortcut and, when opened from it, forwarding to UninstallActivity; UninstallActivity's
 * buttons; and UninstallReasonActivity's reason list and its uninstall, back and cancel buttons.
 * Time moves only by idling the main looper for given milliseconds, which also runs the callbacks
 * Admob posts. Started activities are popped one at a time from each activity's shadow. Network
 * state is set on the shadow ConnectivityManager, and Admob's full-ads switch is turned off in
 * some tests and set back after every test.
 */
package com.torreza.flashalert.torch.light.led;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nlbn.ads.util.Admob;
import com.torreza.flashalert.torch.light.led.ui.activity.HomeActivity;
import com.torreza.flashalert.torch.light.led.ui.activity.SplashActivity;
import com.torreza.flashalert.torch.light.led.ui.activity.UninstallActivity;
import com.torreza.flashalert.torch.light.led.ui.activity.UninstallReasonActivity;
import com.torreza.flashalert.torch.light.led.utils.Util;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UninstallTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Admob is one shared instance, so a test that turns full ads off would otherwise leave them
     * off for every test that runs after it.
     */
    @After
    public void fullAdsBack() {
        Admob.getInstance().setLoadFullAds(true);
    }

    /**
     * Advances the main looper clock by ms and runs everything due by then, delayed posts
     * included.
     */
    private static void idleFor(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Each call pops one started intent, so two calls check two different starts; null means
     * nothing was started.
     */
    private static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    private static void assertHomeInFreshTask(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), i.getComponent().getClassName());
        // Masks out other flags, so the check asks only that both flags are set; an intent with
        // NEW_TASK alone masks to NEW_TASK, not the pair, and fails.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                i.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    /** Wi-Fi connected; the mobile entry named and down, as a device reports it. */
    private void online() {
        LauncherStart.goOnline();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    /** Wi-Fi and mobile named and down, as a device without a connection reports them. */
    private void offline() {
        // Sets both types, replacing whatever the shadow reported for them before with a
        // disconnected state.
        ShadowConnectivityManager connectivity = shadowOf(app.getSystemService(ConnectivityManager.class));
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, LauncherStart.network(ConnectivityManager.TYPE_MOBILE, "MOBILE", NetworkInfo.State.DISCONNECTED));
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, LauncherStart.network(ConnectivityManager.TYPE_WIFI, "WIFI", NetworkInfo.State.DISCONNECTED));
    }

    private static Intent shortcutLaunch() {
        // Carries the same target class and extra that the shortcut published by the splash
        // carries, as the first test checks.
        return new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("shortcut_value", "uninstall");
    }

    @Test
    public void splashPushesUninstallShortcutAfterThreeSecondsWithFullAds() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // No shortcut at 2.9 s but one after 3.1 s, which brackets a delay of about three seconds.
        idleFor(2900);
        assertTrue(app.getSystemService(ShortcutManager.class).getDynamicShortcuts().isEmpty());
        idleFor(200);
        List<ShortcutInfo> shortcuts = app.getSystemService(ShortcutManager.class).getDynamicShortcuts();
        assertEquals(1, shortcuts.size());
        ShortcutInfo s = shortcuts.get(0);
        assertEquals("shortcut_uninstall", s.getId());
        assertEquals("Uninstall", s.getShortLabel().toString());
        // getIcon is read by reflection because ShortcutInfo does not expose it as public API.
        assertEquals(R.drawable.ic_uninstall, ReflectionHelpers.<Icon>callInstanceMethod(s, "getIcon").getResId());
        assertEquals(SplashActivity.class.getName(), s.getIntent().getComponent().getClassName());
        assertEquals("uninstall", s.getIntent().getStringExtra("shortcut_value"));
    }

    @Test
    public void noShortcutWithoutFullAds() {
        Admob.getInstance().setLoadFullAds(false);
        Robolectric.buildActivity(SplashActivity.class).setup();
        idleFor(3500);
        assertTrue(app.getSystemService(ShortcutManager.class).getDynamicShortcuts().isEmpty());
    }

    @Test
    public void shortcutLaunchOnlineOpensUninstallScreen() {
        online();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, shortcutLaunch()).setup().get();
        // A short idle is enough online, unlike the roughly three-second wait of the offline case.
        idleFor(100);
        assertEquals(UninstallActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void shortcutLaunchOfflineOpensUninstallAfterThreeSecondsAndWithoutFullAdsSkipsTheAd() {
        offline();
        SplashActivity offline = Robolectric.buildActivity(SplashActivity.class, shortcutLaunch()).setup().get();
        // Offline, nothing has started at 2.9 s and the uninstall screen has started by 3.1 s.
        idleFor(2900);
        assertNull(next(offline));
        idleFor(200);
        assertEquals(UninstallActivity.class.getName(), next(offline));
        assertTrue(offline.isFinishing());

        online();
        Admob.getInstance().setLoadFullAds(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, shortcutLaunch()).setup().get();
        // With full ads off, the uninstall screen starts during setup itself, with no looper idle
        // at all.
        assertEquals(UninstallActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void uninstallScreenButtonsGoHomeAndStillUninstallOpensReasons() {
        int[] home = {R.id.img_back, R.id.btn_restart, R.id.btn_explore, R.id.btn_dont_uninstall};
        // Each button gets a fresh activity, because a click finishes it and consumes its started
        // intent.
        for (int id : home) {
            UninstallActivity a = Robolectric.buildActivity(UninstallActivity.class).setup().get();
            a.findViewById(id).performClick();
            assertHomeInFreshTask(a);
            assertTrue(a.isFinishing());
        }
        UninstallActivity a = Robolectric.buildActivity(UninstallActivity.class).setup().get();
        a.findViewById(R.id.tv_still_uninstall).performClick();
        assertEquals(UninstallReasonActivity.class.getName(), next(a));
        // Unlike the four buttons above, this one leaves the uninstall screen unfinished.
        assertFalse(a.isFinishing());
    }

    @Test
    public void stillUninstallOnlineGoesThroughTheInterstitialToReasons() {
        online();
        UninstallActivity a = Robolectric.buildActivity(UninstallActivity.class).setup().get();
        a.findViewById(R.id.tv_still_uninstall).performClick();
        // Online, nothing starts at click time; the reasons screen starts only once work posted to
        // the main looper has run.
        assertNull(next(a));
        idleFor(10);
        assertEquals(UninstallReasonActivity.class.getName(), next(a));
    }

    private static UninstallReasonActivity reasonScreen() {
        UninstallReasonActivity a = Robolectric.buildActivity(UninstallReasonActivity.class).setup().get();
        // Lets work posted during setup run before rows are looked up.
        idleFor(20);
        return a;
    }

    private static View row(UninstallReasonActivity a, int position) {
        // findViewHolderForAdapterPosition gives null for a position with no laid-out row, so this
        // throws for such a position.
        return ((RecyclerView) a.findViewById(R.id.rcv_reason)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static boolean selected(UninstallReasonActivity a, int position) {
        ImageView icon = row(a, position).findViewById(R.id.iv_select);
        // A row counts as selected only when its icon was created from ic_circle_selected.
        return shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.ic_circle_selected;
    }

    @Test
    public void reasonListShowsFourReasonsAndTextRowAndSelectsOneRow() {
        UninstallReasonActivity a = reasonScreen();
        List<String> reasons = Util.Companion.getListReason(a);
        RecyclerView list = a.findViewById(R.id.rcv_reason);
        // Five items: the four fixed reasons from Util's list, then a free-text row at position 4.
        assertEquals(5, list.getAdapter().getItemCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(reasons.get(i), ((TextView) row(a, i).findViewById(R.id.tv_reason)).getText().toString());
        }
        assertTrue(row(a, 4).findViewById(R.id.edt_reason) instanceof EditText);

        row(a, 1).performClick();
        idleFor(20);
        row(a, 2).performClick();
        idleFor(20);
        // Clicking row 1 and then row 2 leaves only row 2 selected, so just one fixed reason is
        // selected at a time.
        for (int i = 0; i < 4; i++) assertEquals(i == 2, selected(a, i));

        ((EditText) row(a, 4).findViewById(R.id.edt_reason)).setText("too bright");
        idleFor(20);
        // Typing into the text row clears every fixed selection.
        for (int i = 0; i < 4; i++) assertFalse(selected(a, i));
    }

    @Test
    public void uninstallWithReasonOpensAppSettingsAndWithoutOneWarns() {
        UninstallReasonActivity a = reasonScreen();
        a.findViewById(R.id.btn_uninstall).performClick();
        // With nothing picked, the click only shows the warning toast: no activity starts and the
        // screen stays open.
        assertEquals(a.getString(R.string.txt_warning_pick_reason), ShadowToast.getTextOfLatestToast());
        assertNull(next(a));
        assertFalse(a.isFinishing());

        row(a, 0).performClick();
        a.findViewById(R.id.btn_uninstall).performClick();
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // Opens the app-details settings screen whose data URI is package: followed by this app's
        // package name.
        assertEquals("package:" + a.getPackageName(), settings.getDataString());

        // Typed text alone counts as a reason, so a fresh screen with only text also reaches
        // settings.
        UninstallReasonActivity typed = reasonScreen();
        ((EditText) row(typed, 4).findViewById(R.id.edt_reason)).setText("x");
        typed.findViewById(R.id.btn_uninstall).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(typed).getNextStartedActivity().getAction());
    }

    @Test
    public void reasonCancelGoesHomeBackFinishesAndOutsideTapHidesKeyboard() {
        UninstallReasonActivity a = reasonScreen();
        EditText field = row(a, 4).findViewById(R.id.edt_reason);
        field.requestFocus();
        InputMethodManager imm = a.getSystemService(InputMethodManager.class);
        imm.showSoftInput(field, 0);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        // binding is read directly, and a click on its root view must hide the keyboard that was
        // just shown for the field.
        a.binding.getRoot().performClick();
        assertFalse(shadowOf(imm).isSoftInputVisible());

        a.findViewById(R.id.img_back).performClick();
        // Back only finishes the screen; no started activity is checked here.
        assertTrue(a.isFinishing());

        UninstallReasonActivity b = reasonScreen();
        b.findViewById(R.id.btn_cancel).performClick();
        // Cancel, unlike back, also starts home in a fresh task.
        assertHomeInFreshTask(b);
        assertTrue(b.isFinishing());
    }
}
