/*
 * Holder that does not change, for an image resource ID with title and content text.
 */
package com.torreza.flashalert.torch.light.led.ui.model

class GuideModel(val imageResource: Int, val title: String, val content: String)
