package com.torreza.flashalert.torch.light.led.utils;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

/**
 * The one torch of the app: the camera2 torch of the first camera that has a flash unit. Every
 * screen and service goes through {@link #getInstance()}; {@link #init} must run first.
 */
public class YadavCameraManager implements CameraFlashUtility {
    private static YadavCameraManager instance;

    private CameraManager cameraManager;
    private String cameraId;
    private volatile boolean flashOn;
    private TorchModeCallback torchModeCallback;

    public static synchronized YadavCameraManager getInstance() throws CameraAccessException {
        if (instance == null) instance = new YadavCameraManager();
        return instance;
    }

    /**
     * Finds the camera with a flash unit. Without one, the torch calls do nothing.
     */
    public synchronized void init(Context context) throws CameraAccessException {
        cameraId = null;
        cameraManager = (CameraManager) context.getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
        for (String id : cameraManager.getCameraIdList()) {
            Boolean hasFlash = cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
            if (hasFlash != null && hasFlash) {
                cameraId = id;
                break;
            }
        }
    }

    @Override
    public void turnOnFlash() throws CameraAccessException {
        setTorch(true);
    }

    @Override
    public void turnOffFlash() throws CameraAccessException {
        setTorch(false);
    }

    private synchronized void setTorch(boolean on) throws CameraAccessException {
        if (cameraManager == null || cameraId == null) return;
        cameraManager.setTorchMode(cameraId, on);
        flashOn = on;
        if (torchModeCallback != null) torchModeCallback.onTorchModeChanged(on ? TorchMode.SwitchedOn : TorchMode.SwitchedOff);
    }

    @Override
    public boolean isFlashOn() {
        return flashOn;
    }

    /**
     * Lets the torch go dark; the camera stays found for the next switch.
     */
    @Override
    public void release() {
        try {
            if (flashOn) setTorch(false);
        } catch (CameraAccessException ignored) {
        }
    }

    @Override
    public void setTorchModeCallback(TorchModeCallback callback) {
        torchModeCallback = callback;
    }
}
