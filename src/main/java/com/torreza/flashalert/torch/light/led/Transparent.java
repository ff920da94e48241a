package com.torreza.flashalert.torch.light.led;

import android.app.Activity;
import android.os.Bundle;

/**
 * An empty, see-through activity that the receivers bring up while they start a flash service,
 * and finish through {@link #instance}.
 */
public class Transparent extends Activity {
    public static Activity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) instance = null;
    }
}
