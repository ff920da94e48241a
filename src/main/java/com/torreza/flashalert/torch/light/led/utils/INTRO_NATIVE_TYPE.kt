/*
 * Maps the integers 0–3 to intro constants; getValueType returns INTRO1 for null or unmatched
 * input, such as 9.
 */
package com.torreza.flashalert.torch.light.led.utils

enum class INTRO_NATIVE_TYPE(val value: Int) {
    INTRO1(0),
    INTRO2(1),
    INTRO3(2),
    INTRO4(3);

    companion object {
        fun getValueType(value: Int?): INTRO_NATIVE_TYPE {
            return entries.firstOrNull { it.value == value } ?: INTRO1
        }
    }
}
