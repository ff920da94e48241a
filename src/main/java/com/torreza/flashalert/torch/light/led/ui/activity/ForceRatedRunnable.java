/*
 * Posted with a 500 ms delay by RatingListener.send(): it closes the rating dialog, shows the
 * received alert, records the app as rated and hides the settings rating row.
 */
package com.torreza.flashalert.torch.light.led.ui.activity;

import android.view.View;

import com.torreza.flashalert.torch.light.led.ads.AdsSharePrefUtils;

class ForceRatedRunnable implements Runnable {
    final RatingListener listener;

    ForceRatedRunnable(RatingListener  listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.dialog.dismiss();
        listener.activity.alertReceived();
        AdsSharePrefUtils.forceRated(listener.activity);
        listener.activity.binding.llRating.setVisibility(View.GONE);

    }
}
