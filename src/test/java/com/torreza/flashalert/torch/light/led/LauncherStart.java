/*
 * Drives the app's start-up as a device would: with Wi-Fi reported as connected, it opens the
 * launch activity, and after each screen it polls in 100 ms steps of virtual time for a permission
 * request to grant or an explicitly addressed activity start to follow. Each start it follows
 * builds the next activity from that same intent, so extras pass along the chain. The walk ends at
 * the screen named by LAST, after ten screens, or when ten seconds pass on one screen with no
 * start.
 */
package com.torreza.flashalert.torch.light.led;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part of a start: launches the manifest's MAIN/LAUNCHER activity as a launcher does,
 * answers the system's permission prompts with "allow", lets time pass, and prints each screen it
 * reaches (activity name and visible texts) until the first-run language screen.
 * Run: mvn -q test -Dtest=LauncherStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherStart {
    /**
     * Compared with the simple class name, so a class of this name in any package ends the walk.
     */
    static final String LAST = "LanguageStartActivity";

    @Test
    public void start() throws Exception {
        goOnline();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // A null launch intent skips the loop entirely; the cap of ten screens ends the walk even
        // if screens keep starting each other.
        for (int screens = 0; intent != null && screens < 10; screens++) {
            // setup() takes the activity through create, start and resume, so work those callbacks
            // post is queued before polling begins; asSubclass throws if the component is not an
            // Activity.
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            System.out.println("== " + activity.getClass().getSimpleName() + " " + texts(activity.getWindow().getDecorView(), new ArrayList<>()));
            if (activity.getClass().getSimpleName().equals(LAST)) return;
            intent = null;
            // getLastRequestedPermission keeps returning the same request on later polls, so
            // remembering it here grants each request only once.
            ShadowActivity.PermissionsRequest answered = null;
            // 100 steps of 100 ms give ten seconds of looper time per screen; if nothing is
            // started, intent stays null and the outer loop stops.
            for (int ms = 0; intent == null && ms < 10000; ms += 100) {
                ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
                if (request != null && request != answered) {
                    answered = request;
                    shadowOf(activity).grantPermissions(request.requestedPermissions);
                    // A fresh int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED,
                    // so every entry reads as granted.
                    int[] granted = new int[request.requestedPermissions.length];
                    System.out.println("   allowed " + String.join(", ", request.requestedPermissions));
                    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
                }
                // idleFor moves the main looper's clock forward, running delayed tasks such as
                // start-up timers as they fall due.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                intent = shadowOf(activity).getNextStartedActivity();
                if (intent != null && intent.getComponent() == null) intent = null; // the system's permission prompt
            }
        }
    }

    /** The device has a connected Wi-Fi network and no mobile data. */
    static void goOnline() {
        ShadowConnectivityManager connectivity = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class));
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, "MOBILE", NetworkInfo.State.DISCONNECTED));
        NetworkInfo wifi = network(ConnectivityManager.TYPE_WIFI, "WIFI", NetworkInfo.State.CONNECTED);
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        connectivity.setActiveNetworkInfo(wifi);
    }

    static NetworkInfo network(int type, String name, NetworkInfo.State state) {
        // Arguments are detailed state, type, subtype 0, available true and the state; the type
        // name is then written into the field that getTypeName() reads.
        NetworkInfo info = ShadowNetworkInfo.newInstance(null, type, 0, true, state);
        ReflectionHelpers.setField(info, "mTypeName", name);
        return info;
    }

    /**
     * Walks the view tree depth first and appends the non-empty text of each shown TextView,
     * buttons included, in layout order; it returns the same list it was given.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }
}
