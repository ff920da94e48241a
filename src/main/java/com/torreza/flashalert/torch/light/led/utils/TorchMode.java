/*
 * Enumerates four torch states: none, unavailable, switched on, switched off.
 */
package com.torreza.flashalert.torch.light.led.utils;

public enum TorchMode {
    None, Unavailable, SwitchedOn, SwitchedOff
}
