/*
 * Declares the torch contract: switching the flash on and off, querying its state, releasing it,
 * and registering a torch-mode callback.
 */
package com.torreza.flashalert.torch.light.led.utils;

import android.hardware.camera2.CameraAccessException;

public interface CameraFlashUtility {
    void turnOnFlash() throws CameraAccessException;

    void turnOffFlash() throws CameraAccessException;

    boolean isFlashOn();

    void release();


    void setTorchModeCallback(TorchModeCallback callback);

}
