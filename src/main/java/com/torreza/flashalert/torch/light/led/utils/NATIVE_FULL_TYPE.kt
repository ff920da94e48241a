/*
 * Maps 4 and 5 to full-intro constants; getValueType falls back to INTRO_FULL_3 for null or any
 * other value, such as 0.
 */
package com.torreza.flashalert.torch.light.led.utils

enum class NATIVE_FULL_TYPE(val value: Int) {
    INTRO_FULL_2(4),
    INTRO_FULL_3(5);

    companion object {
        fun getValueType(value: Int?): NATIVE_FULL_TYPE {
            return entries.firstOrNull { it.value == value } ?: INTRO_FULL_3
        }
    }
}
