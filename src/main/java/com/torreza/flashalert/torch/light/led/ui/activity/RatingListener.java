/*
 * Reacts to the rating dialog's buttons on the settings screen. rating() starts the Play in-app
 * review request and passes itself to ReviewFlowListener, which reads the manager and reviewInfo
 * fields set here; send() delays a ForceRatedRunnable; later() counts another app open and closes
 * the dialog.
 */
package com.torreza.flashalert.torch.light.led.ui.activity;

import android.os.Handler;

import com.torreza.flashalert.torch.light.led.ads.AdsSharePrefUtils;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

class RatingListener  implements RatingDialog.OnPress {

    public final SettingActivity activity;
    public final RatingDialog dialog;
    final int code;

    @Override
    public void cancel() {

    }
    ReviewInfo reviewInfo;
    ReviewManager manager;

    RatingListener(SettingActivity activity, RatingDialog dialog, int code){
        this.activity = activity;
        this.dialog = dialog;
        this.code = code;
    }

    @Override
    public void later() {
        AdsSharePrefUtils.increaseCountOpenApp(activity);
        this.dialog.dismiss();
    }

    @Override
    public void rating() {
        manager = ReviewManagerFactory.create(activity);
        manager.requestReviewFlow().addOnCompleteListener(new ReviewFlowListener(this));

    }

    @Override
    public void send() {
        // Handler() binds to the calling thread's looper, so the delayed runnable runs on the
        // thread that pressed send, which must be the main thread for its view changes.
        new Handler().postDelayed(new ForceRatedRunnable(this), 500);
    }

}
