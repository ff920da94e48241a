// Stand-in for the com.nlbn.ads ad library: no ad is ever served; consent always allows requests.
package com.nlbn.ads.util;

import android.app.Activity;
import android.content.Context;

public class ConsentHelper {
    private static final ConsentHelper INSTANCE = new ConsentHelper();

    public static ConsentHelper getInstance(Context context) {
        return INSTANCE;
    }

    public boolean canRequestAds() {
        return true;
    }

    public boolean canLoadAndShowAds() {
        return true;
    }

    public void reset() {
    }

    /** No form to show: consent gathering ends at once. */
    public void obtainConsentAndShow(Activity activity, Runnable onDone) {
        onDone.run();
    }
}
