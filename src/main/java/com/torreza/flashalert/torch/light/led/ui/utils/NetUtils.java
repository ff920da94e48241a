package com.torreza.flashalert.torch.light.led.ui.utils;

import android.content.Context;

import com.torreza.flashalert.torch.light.led.extension.ContextExtensionsKt;

public class NetUtils {
    /**
     * Same rule as Context.hasNetworkConnection: a connected WIFI or MOBILE network.
     */
    public static boolean haveNetworkConnection(Context context) {
        return ContextExtensionsKt.hasNetworkConnection(context);
    }
}
