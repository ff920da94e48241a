/*
 * A plain holder of one app's name, package name, icon and lock flag, filled through its setters;
 * of these four, only the package name can be read back here.
 */
package com.torreza.flashalert.torch.light.led;

import android.graphics.drawable.Drawable;

/**
 * One installed launcher app and whether its notifications are marked "Lock".
 */
public class AppInfo {
    private String appName;
    private String packageName;
    private Drawable appIcon;
    /**
     * Stays false until setLock is called.
     */
    private boolean lock;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }
}
