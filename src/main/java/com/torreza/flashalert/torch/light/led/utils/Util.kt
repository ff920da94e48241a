/*
 * Groups string key constants with static helpers that check permissions, hide the soft keyboard
 * and build a list of reason labels. The extension functions need a Context receiver.
 * checkAllPermission chains the three permission checks: phone-state and camera test runtime
 * grants, while notification access is read from a secure setting.
 */
package com.torreza.flashalert.torch.light.led.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import com.torreza.flashalert.torch.light.led.R

class Util {

    companion object {
        const val NATIVE_LANG_SELECT_ADS = "native_lang_select"
        const val RELOAD_NATIVE_LANG_SELECT_1 = "reload_native_lang_select_1"
        const val RELOAD_NATIVE_LANG_SELECT_2 = "reload_native_lang_select_2"
        const val NATIVE_LANG_START_ADS = "native_lang_start"
        const val RELOAD_NATIVE_LANG_1 = "reload_native_lang_1"
        const val RELOAD_NATIVE_LANG_2 = "reload_native_lang_2"
        fun Context.hasPhoneStatePermission(): Boolean {
            return ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED
        }

        fun Context.hasNotifyPermission(): Boolean {
            val access =
                Settings.Secure.getString(contentResolver, "enabled_notification_listeners")
            // This is a plain substring test of the package name against the setting text, and a
            // null setting gives false.
            return access?.contains(packageName) == true
        }

        fun Context.hasCameraPermission(): Boolean {
            return ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        }

        fun hideKeyboard(activity: Activity) {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            var view = activity.currentFocus
            // Without a focused view, a new detached View stands in so windowToken can be read
            // without a null check; a detached view's token is null.
            if (view == null) {
                view = View(activity)
            }
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }

        fun Context.checkAllPermission(): Boolean {
            // && runs left to right and stops early: once one check fails, the later ones,
            // including the settings lookup, do not run.
            return hasPhoneStatePermission() && hasNotifyPermission() && hasCameraPermission()
        }

        fun getListReason(context: Context): ArrayList<String> {
            val list = ArrayList<String>()
            list.add(context.getString(R.string.txt_difficult_to_use))
            list.add(context.getString(R.string.txt_too_many_ads))
            list.add(context.getString(R.string.txt_not_working))
            list.add(context.getString(R.string.txt_others))
            // A blank fifth entry follows the four localized reasons, so the list always has five
            // items.
            list.add("")
            return list
        }
    }
}
