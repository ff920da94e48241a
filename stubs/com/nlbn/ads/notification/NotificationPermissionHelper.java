// Stand-in for the com.nlbn.ads ad library (no ad is ever served); this helper really asks for POST_NOTIFICATIONS.
package com.nlbn.ads.notification;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

public class NotificationPermissionHelper {
    private final ComponentActivity activity;
    private final Runnable onGranted;
    private final Runnable onDenied;
    private ActivityResultLauncher<String> launcher;

    /** The boolean is accepted and not used (the app passes false). */
    public NotificationPermissionHelper(ComponentActivity activity, boolean unused, Runnable onGranted, Runnable onDenied) {
        this.activity = activity;
        this.onGranted = onGranted;
        this.onDenied = onDenied;
    }

    /** Must run before the activity is started, as every activity-result registration. */
    public void register(ComponentActivity activity) {
        launcher = activity.registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                granted -> (granted ? onGranted : onDenied).run());
    }

    public void checkAndRequest() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            onGranted.run();
        } else {
            launcher.launch(Manifest.permission.POST_NOTIFICATIONS);
        }
    }
}
