/*
 * Shows a completion screen. Its message depends on the INTENT_FROM extra; a native ad fills frAds
 * when consent, the remote flag and the network all allow it; and the Home button may first ask
 * for a rating. A counter kept in AdsSharePrefUtils, together with the rated check, decides
 * whether the rating dialog appears. Every dialog outcome ends by opening HomeActivity and calling
 * finishAffinity. The activity registers itself with AdsConfig as its ad-click listener, and
 * onAdsClicked reruns showNativeAdsSuccess to refill the ad slot.
 */
package com.torreza.flashalert.torch.light.led.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torreza.flashalert.torch.light.led.R;
import com.torreza.flashalert.torch.light.led.ads.AdsConfig;
import com.torreza.flashalert.torch.light.led.ads.AdsSharePrefUtils;
import com.torreza.flashalert.torch.light.led.base.BaseActivity;
import com.torreza.flashalert.torch.light.led.databinding.ActivitySuccessBinding;
import com.torreza.flashalert.torch.light.led.ui.utils.NetUtils;
import com.torreza.flashalert.torch.light.led.utils.OnAdsCLicked;
import com.torreza.flashalert.torch.light.led.utils.RemoteConfig;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.nlbn.ads.callback.NativeCallback;
import com.nlbn.ads.util.Admob;
import com.nlbn.ads.util.ConsentHelper;

public class SuccessActivity extends BaseActivity<ActivitySuccessBinding> implements OnAdsCLicked {

    /**
     * Source screen tag. CALL is the default when the extra is absent, and any value other than
     * SMS or NOTIFY gets the call message.
     */
    private String from = "CALL";

    @Override
    protected ActivitySuccessBinding setViewBinding() {
        return ActivitySuccessBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        if (from.equals("SMS")) {
            binding.txtSuccessLet.setText(R.string.successfully_let_check_sms);
        } else if (from.equals("NOTIFY")) {
            binding.txtSuccessLet.setText(R.string.successfully_let_check_notify);
        } else {
            binding.txtSuccessLet.setText(R.string.successfully_let_check_call);
        }
        // Hands this activity to AdsConfig as its OnAdsCLicked listener, so onAdsClicked can
        // refill the ad slot.
        AdsConfig.Companion.setOnAdsCLicked(this);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate, so from already holds the extra's value should initView run
        // during that call. A missing key falls back to CALL. binding is only touched after
        // super.onCreate.
        from = getIntent().getExtras().getString("INTENT_FROM", "CALL");
        super.onCreate(savedInstanceState);
        showNativeAdsSuccess();
        binding.back.setOnClickListener(view -> onBackPressed());
        binding.scHome.setOnClickListener(view -> {
            // The counter advances on a direct trip Home or through a dialog button. Counts 0 and
            // 1 go Home and become 1 and 2. At 2 the dialog shows, and Not now moves the count to
            // 3. Closing the dialog without a button leaves the count even, so the next tap shows
            // it again. Past 10 the dialog never appears.
            if (!AdsSharePrefUtils.isRated(this)) {
                int countHomeSuccess = AdsSharePrefUtils.getCountHomeSuccess(this);
                // Ask for a rating on every second visit, up to the tenth
                if (countHomeSuccess == 2 || countHomeSuccess == 4 || countHomeSuccess == 6 || countHomeSuccess == 8 || countHomeSuccess == 10) {
                    showRatingDialog();
                } else {
                    AdsSharePrefUtils.increaseCountHomeSuccess(this);
                    startActivity(new Intent(this, HomeActivity.class));
                    // finishAffinity closes this activity and the ones below it in the task that
                    // share its affinity, so Back does not return to this flow from Home.
                    finishAffinity();
                }
            } else {
                startActivity(new Intent(this, HomeActivity.class));
                finishAffinity();
            }
        });
    }

    @Override
    public void onAdsClicked(@NonNull String adId) {
        // With a native ad cached in AdsConfig, this redraws that same ad; without one, it
        // requests a new native_all load.
        showNativeAdsSuccess();
        Log.d("dncAdsClick", "onAdsClicked: reload native success");
    }

    private void showNativeAdsSuccess() {
        // All three checks must pass; otherwise the slot is emptied and hidden, so no blank space
        // is left.
        if (ConsentHelper.getInstance(this).canRequestAds() && RemoteConfig.is_load_native_success && NetUtils.haveNetworkConnection(this)) {
            binding.frAds.setVisibility(View.VISIBLE);
            // A cached shared native ad is shown at once; a new one is loaded only when none is
            // cached.
            if (AdsConfig.Companion.getNativeAdsAll() != null) {
                NativeAdView adView;
                // Full-ads mode uses the _new small layout. The root of either layout must be a
                // NativeAdView for the cast to hold.
                if (Admob.getInstance().isLoadFullAds()) {
                    adView = (NativeAdView) LayoutInflater.from(this).inflate(R.layout.layout_native_admod_custom_small_new, null);
                } else {
                    adView = (NativeAdView) LayoutInflater.from(this).inflate(R.layout.layout_native_admod_custom_small, null);
                }
                // Clearing first means repeated calls, such as after an ad click, replace the ad
                // instead of stacking a second view.
                binding.frAds.removeAllViews();
                binding.frAds.addView(adView);
                Admob.getInstance().pushAdsToViewCustom(AdsConfig.Companion.getNativeAdsAll(), adView);
            } else {
                // The slot stays visible but empty while the load runs; a failed load clears and
                // hides it.
                Admob.getInstance().loadNativeAdWithAutoReloadWhenClick(this, getString(R.string.native_all), new NativeCallback() {
                    @Override
                    public void onAdFailedToLoad() {
                        super.onAdFailedToLoad();
                        binding.frAds.removeAllViews();
                        binding.frAds.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        NativeAdView adView;
                        if (Admob.getInstance().isLoadFullAds()) {
                            adView = (NativeAdView) LayoutInflater.from(SuccessActivity.this).inflate(R.layout.layout_native_admod_custom_small_new, null);
                        } else {
                            adView = (NativeAdView) LayoutInflater.from(SuccessActivity.this).inflate(R.layout.layout_native_admod_custom_small, null);
                        }
                        binding.frAds.removeAllViews();
                        binding.frAds.addView(adView);
                        Admob.getInstance().pushAdsToViewCustom(nativeAd, adView);
                    }
                });
            }
        } else {
            binding.frAds.removeAllViews();
            binding.frAds.setVisibility(View.GONE);
        }
    }

    void showRatingDialog() {
        RatingDialog dialog = new RatingDialog(this);
        dialog.init(new RatingDialog.OnPress() {
            @Override
            public void cancel() {
                // cancel and later both advance the counter before going Home. From a count of 2
                // this gives 3, the next tap goes Home at 3 and makes it 4, and the tap after that
                // shows the dialog again.
                dialog.dismiss();
                AdsSharePrefUtils.increaseCountHomeSuccess(SuccessActivity.this);
                startActivity(new Intent(SuccessActivity.this, HomeActivity.class));
                finishAffinity();
            }

            @Override
            public void later() {
                dialog.dismiss();
                AdsSharePrefUtils.increaseCountHomeSuccess(SuccessActivity.this);
                startActivity(new Intent(SuccessActivity.this, HomeActivity.class));
                finishAffinity();
            }

            @Override
            public void rating() {
                // Asks Google Play for review info first; only a successful request launches the
                // in-app review flow.
                ReviewManager manager = ReviewManagerFactory.create(SuccessActivity.this);
                Task<ReviewInfo> request = manager.requestReviewFlow();
                request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
                    @Override
                    public void onComplete(@NonNull Task<ReviewInfo> task) {
                        if (task.isSuccessful()) {
                            ReviewInfo reviewInfo = task.getResult();
                            Task<Void> flow = manager.launchReviewFlow(SuccessActivity.this, reviewInfo);
                            flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                    // Marked as rated once the review flow completes, whatever its
                                    // result; the counter is not advanced on this path.
                                    AdsSharePrefUtils.forceRated(SuccessActivity.this);
                                    dialog.dismiss();
                                    startActivity(new Intent(SuccessActivity.this, HomeActivity.class));
                                    finishAffinity();
                                }
                            });
                        } else {
                            // A failed review request is handled like Not now: the counter
                            // advances and Home opens.
                            dialog.dismiss();
                            AdsSharePrefUtils.increaseCountHomeSuccess(SuccessActivity.this);
                            startActivity(new Intent(SuccessActivity.this, HomeActivity.class));
                            finishAffinity();
                        }
                    }
                });
            }

            @Override
            public void send() {
                dialog.dismiss();
                // Send marks the app as rated and also advances the counter before going Home.
                AdsSharePrefUtils.forceRated(SuccessActivity.this);
                AdsSharePrefUtils.increaseCountHomeSuccess(SuccessActivity.this);
                startActivity(new Intent(SuccessActivity.this, HomeActivity.class));
                finishAffinity();
            }
        });
        dialog.show();
    }
}
