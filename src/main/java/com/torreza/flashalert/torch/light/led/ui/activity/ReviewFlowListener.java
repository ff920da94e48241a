/*
 * Handles the result of the in-app review request: on success it stores the ReviewInfo on the
 * RatingListener and launches the review flow with a ReviewSuccessListener attached; on failure it
 * only closes the rating dialog.
 */
package com.torreza.flashalert.torch.light.led.ui.activity;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;

class ReviewFlowListener  implements OnCompleteListener<ReviewInfo> {
    final RatingListener listener;

    ReviewFlowListener(RatingListener  listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete(Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            this.listener.reviewInfo = task.getResult();
            Log.e("ReviewInfo", "" + listener.reviewInfo);
            // launchReviewFlow uses the same manager that made the request, which rating() stored
            // before this callback could run.
            listener.manager.launchReviewFlow(this.listener.activity, listener.reviewInfo).addOnSuccessListener(new ReviewSuccessListener(this));
        } else {
            this.listener.dialog.dismiss();
        }
    }
}
