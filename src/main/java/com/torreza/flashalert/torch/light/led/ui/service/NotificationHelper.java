/*
 * Declares a static channel-preparation hook whose body is empty, so calling it does nothing.
 */
package com.torreza.flashalert.torch.light.led.ui.service;

public abstract class NotificationHelper {
    public static void prepareChannel() {
    }
}
