/*
 * Runs the settings screen: rows open the guide, policy and language screens, share the app's
 * store link and start the rating flow, and a banner loads when network, remote config and consent
 * allow it. The rating row creates a RatingDialog whose RatingListener holds this activity, so the
 * listener chain can call alertReceived and hide binding.llRating once a rating is recorded.
 * Sharing is debounced by a flag a one-second timer clears, and app-resume handling is switched
 * off while sharing and back on in onResume.
 */
package com.torreza.flashalert.torch.light.led.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.torreza.flashalert.torch.light.led.R;
import com.torreza.flashalert.torch.light.led.ads.AdsSharePrefUtils;
import com.torreza.flashalert.torch.light.led.base.BaseActivity;
import com.torreza.flashalert.torch.light.led.databinding.ActivitySettingBinding;
import com.torreza.flashalert.torch.light.led.databinding.DialogFeedbackBinding;
import com.torreza.flashalert.torch.light.led.databinding.FeedbbackAlertBinding;
import com.torreza.flashalert.torch.light.led.ui.utils.LocaleHelper;
import com.torreza.flashalert.torch.light.led.ui.utils.NetUtils;
import com.torreza.flashalert.torch.light.led.utils.RemoteConfig;
import com.nlbn.ads.banner.BannerPlugin;
import com.nlbn.ads.util.Admob;
import com.nlbn.ads.util.AppOpenManager;
import com.nlbn.ads.util.ConsentHelper;

import java.util.Timer;
import java.util.TimerTask;

public class SettingActivity extends BaseActivity<ActivitySettingBinding> {
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private boolean isBtnProcessing = false;

    @Override
    protected ActivitySettingBinding setViewBinding() {
        return ActivitySettingBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initView() {
        // Hides the rating row at start when a rating is already recorded, matching what the
        // rating callbacks do after a rating.
        if(AdsSharePrefUtils.isRated(getApplicationContext())){
            binding.llRating.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Shows and loads an adaptive banner only when all three checks pass: a network connection,
     * the remote banner flag and consent to request ads; if any fails, the banner frame is emptied
     * instead.
     */
    private void loadBanner() {
        if (NetUtils.haveNetworkConnection(this) && RemoteConfig.is_load_banner && ConsentHelper.getInstance(this).canRequestAds()) {
            binding.frBanner.setVisibility(View.VISIBLE);
            BannerPlugin.Config config = new BannerPlugin.Config();
            config.setDefaultAdUnitId(getString(R.string.banner));
            config.setDefaultBannerType(BannerPlugin.BannerType.Adaptive);
            // The same seconds value sets both the refresh rate and the fetch interval.
            int refreshTime = RemoteConfig.cb_fetch_interval;
            config.setDefaultRefreshRateSec(refreshTime);
            config.setDefaultCBFetchIntervalSec(refreshTime);
            ViewGroup shimmer = findViewById(R.id.shimmer);
            Admob.getInstance().loadBannerPlugin(this, findViewById(R.id.fr_banner), shimmer, config);

        } else {
            binding.frBanner.removeAllViews();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadBanner();
        setContentView(binding.getRoot());
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = preferences.edit();
        binding.back.setOnClickListener(v -> {
            onBackPressed();
        });

        binding.llGuide.setOnClickListener(v -> {
            startActivity(new Intent(this, GuideActivity.class));
        });
        binding.llPolicy.setOnClickListener(v -> {
            startActivity(new Intent(this, PolicyActivity.class));
        });
        binding.llLang.setOnClickListener(v -> {
            startActivity(new Intent(this, LanguageAtivity.class));
        });
        // Opens the rating dialog with code 0 only while no rating is recorded; otherwise a toast
        // is shown and no dialog appears.
        binding.llRating.setOnClickListener(v -> {
            if (!AdsSharePrefUtils.isRated(getApplicationContext())) {
                showRateDialog(0);
            } else {
                Toast.makeText(this, "You were rating before", Toast.LENGTH_LONG).show();
            }
        });

        // Turns the saved language code into the display name for the language row; unknown codes
        // show as English.
        binding.tvCurrentLang.setText(getCurrentLang(LocaleHelper.INSTANCE.getLanguage(this)));

        binding.llShare.setOnClickListener(v -> {
            // Drops taps while a share is in progress, so a quick double tap opens only one
            // chooser.
            if (isBtnProcessing) {
                return;
            }
            isBtnProcessing = true;
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "Flash Alert App");
            String strShareMessage = "https://play.google.com/store/apps/details?id=com.torreza.flashalert.torch.light.led";
            
            intent.putExtra(Intent.EXTRA_TEXT, strShareMessage);
            startActivity(Intent.createChooser(intent, "Share"));
            // The chooser takes the user out of this screen, so app-resume handling is disabled
            // for this activity here and re-enabled in onResume on return.
            AppOpenManager.getInstance().disableAppResumeWithActivity(SettingActivity.class);
            // Allow sharing again after a short delay; the timer then ends its thread.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    isBtnProcessing = false;
                    timer.cancel();
                }
            }, 1000);

        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables app-resume handling for this activity, undoing the disable done when the
        // share chooser opens.
        AppOpenManager.getInstance().enableAppResumeWithActivity(SettingActivity.class);
    }

    /**
     * Maps a language code to its display name; for example "fr" gives "French", and any code not
     * listed, such as "it", falls through to "English".
     */
    private String getCurrentLang(String lang){
        switch (lang){
            case "en":
                return "English";
            case "hi":
                return "Hindi";
            case "ar":
                return "Arabic";
            case "in":
                return "Indonesian";
            case "fr":
                return "French";
            case "pt":
                return "Portuguese";
            case "de":
                return "German";
            case "es":
                return "Spanish";
            default:
                return "English";
        }
    }

    /**
     * Builds a RatingDialog wired to a RatingListener that holds both this activity and the
     * dialog, so its callbacks can dismiss the dialog and update the rating row.
     */
    private void showRateDialog(int code) {
        RatingDialog ratingDialog = new RatingDialog(this);
        ratingDialog.init(new RatingListener(this, ratingDialog, code));
        // show() throws BadTokenException if the activity's window is no longer valid; it is
        // caught and printed so the screen does not crash.
        try {
            ratingDialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

 /**
  * Shows a cancellable feedback dialog with a transparent window background; submit closes it and
  * then opens the received alert, while cancel only closes it.
  */
 public void alertFeedback(){


            LayoutInflater inflater = getLayoutInflater();
            // Inflated without a parent because the builder's setView attaches it; bind then gives
            // typed access to the text field and both buttons.
            View dialogView = inflater.inflate(R.layout.dialog_feedback, null);
            DialogFeedbackBinding feedbackBinding = DialogFeedbackBinding.bind(dialogView);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(dialogView);

            final AlertDialog alertDialog = builder.create();

            alertDialog.setCancelable(true);
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));

            feedbackBinding.edittextfeedback.requestFocus();

            feedbackBinding.feedbacksubmit.setOnClickListener(v -> {
                alertDialog.cancel();
              alertReceived();
            });

            feedbackBinding.feedbackCancel.setOnClickListener(v -> {
                alertDialog.cancel();
            });

            alertDialog.show();

        }
      /**
       * Shows the received alert, called after feedback is submitted and by ForceRatedRunnable and
       * ReviewSuccessListener once a rating is recorded. No click listeners are set on its view,
       * so it closes through cancel: back press or a touch outside.
       */
      public void alertReceived() {


            LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.feedbback_alert, null);
            FeedbbackAlertBinding.bind(dialogView);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(dialogView);

            final Dialog alertDialog = builder.create();

            alertDialog.setCancelable(true);
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));




            alertDialog.show();

        }

}
