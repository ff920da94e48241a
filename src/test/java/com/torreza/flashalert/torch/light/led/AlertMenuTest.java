/*
 * Robolectric tests for the alert menu, the permission bottom sheet, the back confirmation and the
 * success screen. Static helpers idle the main looper, mark NotificationService as an enabled
 * listener, read the next started activity, fetch the sheet fragment by tag, find the single
 * visible permission row and answer the last permission request. Tests build activities with setup
 * and click views by ID. They then assert on the next started activity, the sheet's visible row,
 * dialog state and the counter kept in the data preferences.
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
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.torreza.flashalert.torch.light.led.ads.AdsSharePrefUtils;
import com.torreza.flashalert.torch.light.led.ui.activity.AlertFlashActivity;
import com.torreza.flashalert.torch.light.led.ui.activity.HomeActivity;
import com.torreza.flashalert.torch.light.led.ui.activity.RatingDialog;
import com.torreza.flashalert.torch.light.led.ui.activity.SuccessActivity;
import com.torreza.flashalert.torch.light.led.ui.activity.TurnOnAlarmActivity;
import com.torreza.flashalert.torch.light.led.ui.activity.TurnOnCallActivity;
import com.torreza.flashalert.torch.light.led.ui.activity.TurnOnNotifyActivity;
import com.torreza.flashalert.torch.light.led.ui.activity.TurnOnSMSActivity;
import com.torreza.flashalert.torch.light.led.ui.dialog.BackDialog;
import com.torreza.flashalert.torch.light.led.ui.dialog.BottomSheetPermissionDialog;
import com.torreza.flashalert.torch.light.led.ui.service.NotificationService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AlertMenuTest {
    @Rule public TorchRule torch = new TorchRule();

    /**
     * Runs every task due on the main looper, so posted work such as fragment transactions
     * completes before asserting.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes the secure setting that lists enabled listeners as package/class, which is the
     * component form a check of that setting looks for.
     */
    static void grantListener(TorchRule torch) {
        Settings.Secure.putString(torch.app.getContentResolver(), "enabled_notification_listeners",
                torch.app.getPackageName() + "/" + NotificationService.class.getName());
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call yields the next start.
     * null means nothing was started since the last read.
     */
    static String nextActivity(TorchRule torch) {
        Intent i = shadowOf(torch.app).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    /**
     * Idles first so a sheet shown through a fragment transaction is attached. The result is null
     * when no sheet was shown.
     */
    static BottomSheetPermissionDialog sheet(FragmentActivity activity) {
        idle();
        return (BottomSheetPermissionDialog) activity.getSupportFragmentManager().findFragmentByTag("Bottom Sheet Dialog Fragment");
    }

    /** The one permission row the sheet shows. */
    static int shownRow(BottomSheetPermissionDialog sheet) {
        // Returns 0 when no row is visible. A second visible row fails at assertEquals(0, shown),
        // so the result is the ID of the only visible row.
        int shown = 0;
        for (int id : new int[]{R.id.llCallPermission, R.id.llNotificationListener, R.id.llNotificationPermission, R.id.llCameraPermission}) {
            if (sheet.requireView().findViewById(id).getVisibility() == View.VISIBLE) {
                assertEquals(0, shown);
                shown = id;
            }
        }
        return shown;
    }

    /** Answers the last permission request of the activity. */
    static void answer(Activity activity, boolean granted) {
        // Permissions are granted before the callback runs, so checks made inside it see the same
        // state as the result codes.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (granted) shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        // Every requested permission gets the same answer; for a request of one permission the
        // array is a single entry.
        Arrays.fill(results, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle();
    }

    @Test
    public void menuEntriesOpenTheirScreensWithAllPermissions() {
        shadowOf(torch.app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
        grantListener(torch);
        AlertFlashActivity menu = Robolectric.buildActivity(AlertFlashActivity.class).setup().get();
        menu.findViewById(R.id.llCall).performClick();
        idle();
        assertEquals(TurnOnCallActivity.class.getName(), nextActivity(torch));
        menu.findViewById(R.id.llMessenger).performClick();
        idle();
        assertEquals(TurnOnSMSActivity.class.getName(), nextActivity(torch));
        menu.findViewById(R.id.llNotification).performClick();
        idle();
        assertEquals(TurnOnNotifyActivity.class.getName(), nextActivity(torch));
        assertNull(sheet(menu));
    }

    @Test
    public void aMissingPermissionOpensTheSheetOnTheFirstMissingRowButAlarmAlwaysOpens() {
        AlertFlashActivity menu = Robolectric.buildActivity(AlertFlashActivity.class).setup().get();
        menu.findViewById(R.id.llAlarm).performClick();
        assertEquals(TurnOnAlarmActivity.class.getName(), nextActivity(torch));
        menu.findViewById(R.id.llCall).performClick();
        assertEquals(R.id.llCallPermission, shownRow(sheet(menu)));
        assertNull(nextActivity(torch));

        shadowOf(torch.app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // A fresh menu each time keeps sheet from returning the sheet already shown under the same
        // tag by the previous menu.
        menu = Robolectric.buildActivity(AlertFlashActivity.class).setup().get();
        menu.findViewById(R.id.llMessenger).performClick();
        assertEquals(R.id.llNotificationListener, shownRow(sheet(menu)));

        grantListener(torch);
        menu = Robolectric.buildActivity(AlertFlashActivity.class).setup().get();
        menu.findViewById(R.id.llNotification).performClick();
        assertEquals(R.id.llCameraPermission, shownRow(sheet(menu)));
        assertNull(nextActivity(torch));
    }

    @Test
    public void backAsksFirstYesFinishesNoStays() {
        AlertFlashActivity menu = Robolectric.buildActivity(AlertFlashActivity.class).setup().get();
        menu.findViewById(R.id.back).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BackDialog && dialog.isShowing());
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(menu.isFinishing());

        menu.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_yes).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void sheetAsksForItsPermissionThenNotificationsThenDismissesAndTellsItsListener() {
        TurnOnCallActivity call = Robolectric.buildActivity(TurnOnCallActivity.class).setup().get();
        CompoundButton status = call.findViewById(R.id.sc_status);
        status.performClick();
        BottomSheetPermissionDialog sheet = sheet(call);
        assertEquals(R.id.llCallPermission, shownRow(sheet));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, ((BottomSheetDialog) sheet.requireDialog()).getBehavior().getState());
        assertFalse(status.isChecked());

        sheet.requireView().findViewById(R.id.swIncomingCallPer).performClick();
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(call).getLastRequestedPermission().requestedPermissions[0]);
        answer(call, true);
        assertEquals(R.id.llNotificationPermission, shownRow(sheet));
        assertFalse(status.isChecked());

        sheet.requireView().findViewById(R.id.btnGrantNotiPermission).performClick();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(call).getLastRequestedPermission().requestedPermissions[0]);
        answer(call, true);
        assertFalse(sheet.isAdded());
        assertTrue(status.isChecked());
    }

    @Test
    public void sheetDenialOffersSettingsAndTheListenerRowOpensListenerSettings() {
        TurnOnSMSActivity sms = Robolectric.buildActivity(TurnOnSMSActivity.class).setup().get();
        sms.findViewById(R.id.sc_status).performClick();
        BottomSheetPermissionDialog sheet = sheet(sms);
        assertEquals(R.id.llNotificationListener, shownRow(sheet));
        sheet.requireView().findViewById(R.id.swNotiListener).performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(torch.app).getNextStartedActivity().getAction());

        AlertFlashActivity menu = Robolectric.buildActivity(AlertFlashActivity.class).setup().get();
        menu.findViewById(R.id.llCall).performClick();
        sheet = sheet(menu);
        sheet.requireView().findViewById(R.id.swIncomingCallPer).performClick();
        answer(menu, false);
        // Drops activity starts recorded so far, so the intent read after the button click comes
        // from the dialog.
        shadowOf(torch.app).clearNextStartedActivities();
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(settings.isShowing());
        settings.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent details = shadowOf(torch.app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        // The details intent carries a package: URI, so its scheme-specific part is the bare
        // package name.
        assertEquals(torch.app.getPackageName(), details.getData().getSchemeSpecificPart());
        assertTrue(sheet.isAdded());
    }

    /**
     * Builds SuccessActivity with INTENT_FROM naming the screen it came from.
     */
    private SuccessActivity success(String from) {
        return Robolectric.buildActivity(SuccessActivity.class,
                new Intent(torch.app, SuccessActivity.class).putExtra("INTENT_FROM", from)).setup().get();
    }

    @Test
    public void successTextFollowsTheScreenAndHomeGoesHome() {
        assertEquals(torch.app.getString(R.string.successfully_let_check_sms),
                ((TextView) success("SMS").findViewById(R.id.txt_success_let)).getText().toString());
        assertEquals(torch.app.getString(R.string.successfully_let_check_notify),
                ((TextView) success("NOTIFY").findViewById(R.id.txt_success_let)).getText().toString());
        SuccessActivity done = success("CALL");
        assertEquals(torch.app.getString(R.string.successfully_let_check_call),
                ((TextView) done.findViewById(R.id.txt_success_let)).getText().toString());
        done.findViewById(R.id.sc_home).performClick();
        assertEquals(HomeActivity.class.getName(), nextActivity(torch));
        assertTrue(done.isFinishing());
        assertEquals(1, AdsSharePrefUtils.getCountHomeSuccess(torch.app));

        SuccessActivity back = success("ALARM");
        back.findViewById(R.id.back).performClick();
        assertTrue(back.isFinishing());
    }

    @Test
    public void successAsksForARatingOnEvenCountsUntilRated() {
        torch.app.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putInt("count_home_success", 2).commit();
        SuccessActivity done = success("CALL");
        done.findViewById(R.id.sc_home).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RatingDialog);
        assertNull(nextActivity(torch));

        AdsSharePrefUtils.forceRated(torch.app);
        done.findViewById(R.id.sc_home).performClick();
        assertEquals(HomeActivity.class.getName(), nextActivity(torch));
        assertEquals(2, AdsSharePrefUtils.getCountHomeSuccess(torch.app));
    }
}
