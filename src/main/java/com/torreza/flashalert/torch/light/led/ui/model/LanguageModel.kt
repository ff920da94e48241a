/*
 * Holds a language's name, code and local name, with a mutable active flag that starts false.
 */
package com.torreza.flashalert.torch.light.led.ui.model

class LanguageModel(val name: String, val code: String, val localName: String) {
    var active: Boolean = false
}
