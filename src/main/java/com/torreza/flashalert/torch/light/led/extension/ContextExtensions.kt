/*
 * Small extension helpers: three set a view's visibility, one reports whether a Wi-Fi or mobile
 * network is connected, and one reports whether the app may post notifications.
 */
package com.torreza.flashalert.torch.light.led.extension

import android.Manifest
import android.annotation.TargetApi
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.view.View
import androidx.core.content.ContextCompat

fun View.gone() {
    try {
        this.visibility = View.GONE
    } catch (e: Exception) {
        this.visibility = View.GONE
    }

}

fun Context.hasNetworkConnection(): Boolean {
    val connectivityManager =
        this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    var haveConnectedWifi = false
    var haveConnectedMobile = false

    // Scans every network the manager reports. A type name is compared without regard to case and
    // counts only when that network is connected, so other network types never make this true.
    for (ni in connectivityManager.allNetworkInfo) {
        if (ni.typeName.equals("WIFI", ignoreCase = true)) if (ni.isConnected) haveConnectedWifi =
            true
        if (ni.typeName.equals("MOBILE", ignoreCase = true)) if (ni.isConnected) haveConnectedMobile =
            true
    }
    return haveConnectedWifi || haveConnectedMobile
}

/**
 * Below Android 13 there is no runtime notification permission, so the check short-circuits to
 * true there and ContextCompat is never called.
 */
@TargetApi(Build.VERSION_CODES.TIRAMISU)
fun Context.hasNotifyPermission() =
    Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(
        this,
        Manifest.permission.POST_NOTIFICATIONS
    ) == PackageManager.PERMISSION_GRANTED

fun View.invisible() {
    try {
        this.visibility = View.INVISIBLE
    } catch (e: Exception) {
        this.visibility = View.GONE
    }
}

fun View.visible() {
    try {
        this.visibility = View.VISIBLE
    } catch (e: Exception) {
        this.visibility = View.GONE
    }
}
