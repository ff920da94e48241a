/*
 * Runs when the launched review flow succeeds: it records the app as rated, closes the rating
 * dialog, shows the received alert and hides the rating row, reaching each through the
 * ReviewFlowListener's RatingListener.
 */
package com.torreza.flashalert.torch.light.led.ui.activity;

import android.view.View;

import com.torreza.flashalert.torch.light.led.ads.AdsSharePrefUtils;
import com.google.android.gms.tasks.OnSuccessListener;

class ReviewSuccessListener  implements OnSuccessListener<Void> {
    final ReviewFlowListener flowListener;

    ReviewSuccessListener(ReviewFlowListener flowListener) {
        this.flowListener = flowListener;
    }

    @Override
    public void onSuccess(Void unused) {
        AdsSharePrefUtils.forceRated(this.flowListener.listener.activity.getApplicationContext());
        this.flowListener.listener.dialog.dismiss();
        this.flowListener.listener.activity.alertReceived();
        this.flowListener.listener.activity.binding.llRating.setVisibility(View.GONE);

    }
}
