/*
 * Stores two boolean flags, first_per and first_lang, in the private "data" preferences file. Each
 * getter returns false until its setter has written the key.
 */
package com.torreza.flashalert.torch.light.led.utils

import android.content.Context
import android.content.SharedPreferences

class SharePrefUtils {
    companion object {
        fun getFirstPer(context: Context): Boolean {
            val prefs: SharedPreferences =
                context.getSharedPreferences("data", Context.MODE_PRIVATE)
            return prefs.getBoolean("first_per", false)
        }

        fun setFirstPer(context: Context, checkStatus: Boolean) {
            val editor = context.getSharedPreferences("data", Context.MODE_PRIVATE).edit()
            editor.putBoolean("first_per", checkStatus)
            // commit() saves synchronously and blocks the calling thread until the write finishes,
            // unlike apply().
            editor.commit()
        }

        fun getFirstLang(context: Context): Boolean {
            val prefs: SharedPreferences =
                context.getSharedPreferences("data", Context.MODE_PRIVATE)
            return prefs.getBoolean("first_lang", false)
        }

        fun setFirstLang(context: Context, checkStatus: Boolean) {
            val editor = context.getSharedPreferences("data", Context.MODE_PRIVATE).edit()
            editor.putBoolean("first_lang", checkStatus)
            editor.commit()
        }
    }
}
