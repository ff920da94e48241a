/*
 * Listener interface that receives a TorchMode through its single callback.
 */
package com.torreza.flashalert.torch.light.led.utils;

public interface TorchModeCallback {
    void onTorchModeChanged(TorchMode torchMode);
}
