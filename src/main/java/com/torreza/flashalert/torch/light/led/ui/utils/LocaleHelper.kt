package com.torreza.flashalert.torch.light.led.ui.utils

import android.content.Context

/**
 * The app language as the language screens see it, kept by SystemUtils under "languageApp".
 */
object LocaleHelper {
    fun setLocale(context: Context, language: String) {
        SystemUtils.changeLang(language, context)
    }

    fun getLanguage(context: Context): String = SystemUtils.getPreLanguage(context)
}
