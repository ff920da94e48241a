package com.torreza.flashalert.torch.light.led;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.torreza.flashalert.torch.light.led.utils.TorchMode;
import com.torreza.flashalert.torch.light.led.utils.YadavCameraManager;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.util.ArrayList;
import java.util.List;

/**
 * A device with one camera that has a flash unit; records every torch switch the app makes.
 * AsyncTask work runs at once on the calling thread, so blinking is deterministic.
 */
public class TorchRule extends ExternalResource {
    public Application app;
    public SharedPreferences prefs;
    public final List<Boolean> switches = new ArrayList<>();

    @Override
    protected void before() throws Throwable {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        AsyncTask.setDefaultExecutor(Runnable::run);
        addFlashCamera();
        YadavCameraManager.getInstance().init(app);
        YadavCameraManager.getInstance().setTorchModeCallback(mode -> switches.add(mode == TorchMode.SwitchedOn));
    }

    /** Camera "0", with a flash unit; removing it makes every torch switch throw. */
    public void addFlashCamera() {
        CameraCharacteristics flash = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(flash).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", flash);
    }

    @Override
    protected void after() {
        AsyncTask.setDefaultExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    public boolean torchOn() {
        return shadowOf(app.getSystemService(CameraManager.class)).getTorchMode("0");
    }
}
