/*
 * Runs the launch screen: a timed progress bar counts up on its own while remote config,
 * notification permission, ad consent and a splash interstitial are handled in turn, and the
 * screen then hands off to the language screen, or to the uninstall screen on a launch from the
 * uninstall shortcut. The chain is initRemoteConfigSplash, then the notification helper, whose
 * grant and deny callbacks both call initLoadAds, then consent, then configAdsSplash, which loads
 * the ad whose callback opens the next screen. At each branch point, getShortcutValue reads the
 * launch intent's shortcut_value extra to pick the path. The handler field carries both the
 * progress runnable and the offline delayed hand-off, so onDestroy can cancel both.
 */
package com.torreza.flashalert.torch.light.led.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.torreza.flashalert.torch.light.led.R;
import com.torreza.flashalert.torch.light.led.base.BaseActivity;
import com.torreza.flashalert.torch.light.led.databinding.ActivitySplashBinding;
import com.torreza.flashalert.torch.light.led.ui.utils.NetUtils;
import com.torreza.flashalert.torch.light.led.utils.RemoteConfig;
import com.google.android.gms.ads.LoadAdError;
import com.nlbn.ads.callback.AdCallback;
import com.nlbn.ads.notification.NotificationPermissionHelper;
import com.nlbn.ads.util.Admob;
import com.nlbn.ads.util.ConsentHelper;

import java.util.Arrays;

public class SplashActivity extends BaseActivity<ActivitySplashBinding> {
    /**
     * Built once in initCallback; a failed load and the ad's next action both lead to
     * openLanguageStart. onResume and configAdsSplash pass it on normal launches.
     */
    private AdCallback interCallback;
    /**
     * Stays null until loadInterAdsSplashFromShortCut passes its checks and assigns it; used only
     * on shortcut launches.
     */
    private AdCallback interShortCutCallback;
    /**
     * Created and registered in initNotificationHelper, which initView calls before
     * initRemoteConfigSplash, because the remote config callback calls checkAndRequest on it.
     */
    private NotificationPermissionHelper notificationHelper;
    /**
     * Bound to the main looper so the runnable can update views. onDestroy removes what is still
     * pending on it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Step count for the runnable, from 0 to 10; startProgressBar resets it.
     */
    private int progress = 0;
    /**
     * Each run advances one step. Steps 1 to 9 show 10% to 90% and schedule the next run 100 ms
     * later, so 90% appears about 800 ms after the first run. Step 10 shows 99% and stops
     * rescheduling, so the bar never shows 100%.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            progress++;
            if (progress < 10) {
                binding.progressBar.setProgress(progress * 10);
                // At step 3 this reads the loading string followed by (30%)...
                binding.tvLoading.setText(getString(R.string.loading) + "(" + progress * 10 +"%)...");
                handler.postDelayed(this, 100);
            } else {
                binding.progressBar.setProgress(99);
                binding.tvLoading.setText(getString(R.string.loading) + "(" + 99 +"%)...");
            }
        }
    };

    @Override
    protected ActivitySplashBinding setViewBinding() {
        return ActivitySplashBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Lets the window extend past the screen decorations, so the splash layout can draw under
        // the system bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        startProgressBar();
        initShortcut();
        initCallback();
        // Must stay before initRemoteConfigSplash, whose completion callback uses
        // notificationHelper.
        initNotificationHelper();
        initRemoteConfigSplash();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the progress runnable and the offline delayed hand-off if they are still
        // pending. The post in initShortcut uses its own Handler and is not covered.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Picks the callback for the same launch path that configAdsSplash takes: the shortcut one
        // when the intent carries shortcut_value, otherwise interCallback. On a shortcut launch,
        // interShortCutCallback stays null until loadInterAdsSplashFromShortCut assigns it.
        if (getShortcutValue() != null) {
            Admob.getInstance().onCheckShowSplashWhenFail(this, interShortCutCallback, 1000);
        } else {
            Admob.getInstance().onCheckShowSplashWhenFail(this, interCallback, 1000);
        }
        Log.d("dncSplash", "onResume: --------->");
    }

    /**
     * With a connection, remote config is fetched and notification permission is requested whether
     * or not the fetch succeeded; either permission outcome leads to initLoadAds. Without one
     * there is no permission request, no consent and no ad, and after 3000 ms the language screen
     * opens, or on a shortcut launch the uninstall screen.
     */
    private void initRemoteConfigSplash() {
        if (NetUtils.haveNetworkConnection(this)) {
            // setKeyRemoteConfig runs only when the fetch succeeds. If it fails, the RemoteConfig
            // fields keep whatever values they already held.
            RemoteConfig.initRemoteConfig(task -> {
                if (task.isSuccessful()) {
                    setKeyRemoteConfig();
                }
                notificationHelper.checkAndRequest();
                Log.d("dncSplash", "notificationHelper.checkAndRequest(): --->");
            });
        } else {
            // On a shortcut launch, loadInterAdsSplashFromShortCut checks the network again with
            // hasNetworkConnection. Finding none, it goes straight to UninstallActivity.
            handler.postDelayed(getShortcutValue() != null ? this::loadInterAdsSplashFromShortCut : this::openLanguageStart, 3000);
        }
    }

    public void startProgressBar() {
        // Resets the step count so the bar restarts from 10%. The runnable is posted to run
        // without delay.
        progress = 0;
        handler.post(runnable);
    }

    private void initCallback() {
        interCallback = new AdCallback() {
            @Override
            public void onAdFailedToLoad(@Nullable LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                openLanguageStart();
                Log.d("dncSplash", "onAdFailedToLoad: --->");
            }

            @Override
            public void onNextAction() {
                super.onNextAction();
                openLanguageStart();
                Log.d("dncSplash", "onNextAction: --->");
            }
        };
    }

    private void initShortcut() {
        // A new Handler is used here instead of the field, so onDestroy does not cancel this post.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (isFullAds) {
                // The shortcut reopens this activity with shortcut_value set to uninstall, which
                // getShortcutValue reads to route the launch toward UninstallActivity. Each push
                // reuses the id shortcut_uninstall, so repeated launches update one shortcut
                // instead of adding more.
                ShortcutInfoCompat shortcutInfo = new ShortcutInfoCompat.Builder(this, "shortcut_uninstall")
                        .setShortLabel("Uninstall")
                        .setLongLabel("Uninstall")
                        .setIcon(IconCompat.createWithResource(this, R.drawable.ic_uninstall))
                        .setIntent(new Intent(Intent.ACTION_VIEW, null, this, SplashActivity.class)
                                .putExtra("shortcut_value", "uninstall"))
                        .build();

                ShortcutManagerCompat.pushDynamicShortcut(this, shortcutInfo);
            }
        }, 3000);
    }

    private void loadInterAdsSplashFromShortCut() {
        // Skips the ad and opens UninstallActivity directly if any one of these holds: the remote
        // flag is off, full ads are off, or no WIFI or MOBILE network is connected.
        if (!RemoteConfig.is_load_inter_splash_uninstall || !isFullAds || !hasNetworkConnection()) {
            startActivity(new Intent(this, UninstallActivity.class));
            finish();
            return;
        }
        interShortCutCallback = new AdCallback() {
            @Override
            public void onNextAction() {
                super.onNextAction();
                startActivity(new Intent(SplashActivity.this, UninstallActivity.class));
                // finish removes the splash, so Back from UninstallActivity does not land here.
                finish();
            }
        };
        // Loads the uninstall interstitial paired with the full-screen native unit. When the ad
        // library calls onNextAction, UninstallActivity opens.
        Admob.getInstance().loadInterSplashWithNativeFullScreen(this, getString(R.string.inter_splash_uninstall), getString(R.string.native_full_all), interShortCutCallback);
    }

    /**
     * Returns the shortcut_value extra, or null if the intent has none. Null means a normal
     * launch.
     */
    private String getShortcutValue() {
        if (getIntent().hasExtra("shortcut_value")) {
            return getIntent().getStringExtra("shortcut_value");
        } else {
            return null;
        }
    }

    /**
     * Runs only from the callback of obtainConsentAndShow in initLoadAds.
     */
    private void configAdsSplash() {
        Log.d("dncSplash", "configAdsSplash: --->");
        if (getShortcutValue() != null) {
            loadInterAdsSplashFromShortCut();
        } else {
            // On a normal launch, the four language native loads are started before the
            // interstitial is requested.
            RemoteConfig.loadNativeLanguage1(this);
            RemoteConfig.loadNativeLanguage2(this);

            RemoteConfig.loadNativeLanguageSelect1(this);
            RemoteConfig.loadNativeLanguageSelect2(this);
            if (isFullAds) {
                // Ad unit ids are passed in list order, inter_splash_2 before inter_splash. The
                // full-ads variant adds the native_full_splash unit, and both variants report to
                // interCallback.
                Admob.getInstance().loadInterSplashWithNativeFullScreen(this, Arrays.asList(getString(R.string.inter_splash_2), getString(R.string.inter_splash)), Arrays.asList(getString(R.string.native_full_splash)), interCallback);
                Log.d("dncSplash", "loadInterSplashWithNativeFullScreen: --->");
            } else {
                Admob.getInstance().loadInterSplash(this, Arrays.asList(getString(R.string.inter_splash_2), getString(R.string.inter_splash)), interCallback);
                Log.d("dncSplash", "loadInterSplashNormal: --->");
            }
        }
    }

    private void initLoadAds() {
        Log.d("dncSplash", "initLoadAds: --->");
        ConsentHelper consentHelper = ConsentHelper.getInstance(this);
        // If consent does not currently allow loading and showing ads, reset is called before
        // obtainConsentAndShow.
        if (!consentHelper.canLoadAndShowAds()) consentHelper.reset();
        consentHelper.obtainConsentAndShow(this, () -> {
            configAdsSplash();
        });
    }

    /**
     * Copies each remote value into a static RemoteConfig field that other screens read. Called
     * only after a successful fetch.
     */
    private void setKeyRemoteConfig() {
        RemoteConfig.is_load_native_intro1 = RemoteConfig.getRemoteConfigBoolean("is_load_native_intro1");
        RemoteConfig.is_load_native_intro2 = RemoteConfig.getRemoteConfigBoolean("is_load_native_intro2");
        RemoteConfig.is_load_native_intro3 = RemoteConfig.getRemoteConfigBoolean("is_load_native_intro3");
        RemoteConfig.is_load_native_intro4 = RemoteConfig.getRemoteConfigBoolean("is_load_native_intro4");

        RemoteConfig.is_load_inter_alert = RemoteConfig.getRemoteConfigBoolean("is_load_inter_alert");
        RemoteConfig.time_load_inter_alert = RemoteConfig.getRemoteConfigLong("time_load_inter_alert");

        RemoteConfig.is_load_inter_light = RemoteConfig.getRemoteConfigBoolean("is_load_inter_light");
        RemoteConfig.time_load_inter_light = RemoteConfig.getRemoteConfigLong("time_load_inter_light");

        RemoteConfig.is_load_native_alert = RemoteConfig.getRemoteConfigBoolean("is_load_native_alert");
        RemoteConfig.is_load_native_light = RemoteConfig.getRemoteConfigBoolean("is_load_native_light");
        RemoteConfig.is_load_native_success = RemoteConfig.getRemoteConfigBoolean("is_load_native_success");

        RemoteConfig.is_load_banner = RemoteConfig.getRemoteConfigBoolean("is_load_banner");
        RemoteConfig.is_load_native_language_setting = RemoteConfig.getRemoteConfigBoolean("is_load_native_language_setting");

        RemoteConfig.is_load_native_home = RemoteConfig.getRemoteConfigBoolean("is_load_native_home");
        RemoteConfig.is_load_native_permission_inapp = RemoteConfig.getRemoteConfigBoolean("is_load_native_permission_inapp");
        RemoteConfig.is_load_native_call = RemoteConfig.getRemoteConfigBoolean("is_load_native_call");
        RemoteConfig.is_load_native_messenger = RemoteConfig.getRemoteConfigBoolean("is_load_native_messenger");
        RemoteConfig.is_load_native_alarm = RemoteConfig.getRemoteConfigBoolean("is_load_native_alarm");
        RemoteConfig.is_load_native_notice = RemoteConfig.getRemoteConfigBoolean("is_load_native_notice");
        RemoteConfig.switch_bannerCollapse_bannerDefault = RemoteConfig.getRemoteConfigBoolean("switch_bannerCollapse_bannerDefault");

        RemoteConfig.isLoadInterIntro = RemoteConfig.getRemoteConfigBoolean("is_load_inter_intro");
        RemoteConfig.isLoadNativePermission = RemoteConfig.getRemoteConfigBoolean("is_load_native_permission");
        RemoteConfig.isLoadNativePermissionCall = RemoteConfig.getRemoteConfigBoolean("is_load_native_permission_call");
        RemoteConfig.isLoadNativePermissionCamera = RemoteConfig.getRemoteConfigBoolean("is_load_native_permission_camera");
        RemoteConfig.isLoadNativePermissionNotice = RemoteConfig.getRemoteConfigBoolean("is_load_native_permission_notice");

        RemoteConfig.is_load_native_exit = RemoteConfig.getRemoteConfigBoolean("is_load_native_exit");

        RemoteConfig.is_load_native_back = RemoteConfig.getRemoteConfigBoolean("is_load_native_back");
        RemoteConfig.is_load_inter_back = RemoteConfig.getRemoteConfigBoolean("is_load_inter_back");
        RemoteConfig.is_load_inter_item = RemoteConfig.getRemoteConfigBoolean("is_load_inter_item");

        RemoteConfig.is_load_inter_splash_uninstall = RemoteConfig.getRemoteConfigBoolean("is_load_inter_splash_uninstall");
        RemoteConfig.is_load_inter_uninstall = RemoteConfig.getRemoteConfigBoolean("is_load_inter_uninstall");
        RemoteConfig.is_load_native_uninstall = RemoteConfig.getRemoteConfigBoolean("is_load_native_uninstall");

        RemoteConfig.is_load_native_intro2_fullscreen = RemoteConfig.getRemoteConfigBoolean("is_load_native_intro2_fullscreen");
        RemoteConfig.is_load_native_intro3_fullscreen = RemoteConfig.getRemoteConfigBoolean("is_load_native_intro3_fullscreen");

        // The value is read as a Long and narrowed with intValue, which keeps only the low 32
        // bits: 30 stays 30, while 4294967326 also becomes 30.
        RemoteConfig.cb_fetch_interval = RemoteConfig.getRemoteConfigLong("cb_fetch_interval").intValue();

        RemoteConfig.isLoadNativeLanguage1 = RemoteConfig.getRemoteConfigBoolean("is_load_native_language_1");
        RemoteConfig.isLoadNativeLanguage2 = RemoteConfig.getRemoteConfigBoolean("is_load_native_language_2");
        RemoteConfig.isLoadNativeLanguageSelect1 = RemoteConfig.getRemoteConfigBoolean("is_load_native_language_select_1");
        RemoteConfig.isLoadNativeLanguageSelect2 = RemoteConfig.getRemoteConfigBoolean("is_load_native_language_select_2");
    }

    /**
     * Scans every network entry and returns true at the first connected one of type WIFI or
     * MOBILE, compared ignoring case. Other types are skipped; a null ConnectivityManager or no
     * match returns false.
     */
    private boolean hasNetworkConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean hasWifi = false;
        boolean hasMobileData = false;
        if (connectivityManager != null) {
            NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
            for (NetworkInfo netInfo : info) {
                if (netInfo.getTypeName().equalsIgnoreCase("WIFI")) {
                    if (netInfo.isConnected()) {
                        hasWifi = true;
                    }
                }

                if (netInfo.getTypeName().equalsIgnoreCase("MOBILE")) {
                    if (netInfo.isConnected()) {
                        hasMobileData = true;
                    }
                }
                if (hasWifi || hasMobileData) {
                    return true;
                }
            }
        }
        return false;
    }

    void openLanguageStart() {
        startActivity(new Intent(SplashActivity.this, LanguageStartActivity.class));
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        // finish drops the splash from the back stack, so Back from the language screen does not
        // return here.
        finish();
    }

    private void initNotificationHelper() {
        // The grant and deny callbacks both call initLoadAds, so the consent and ad chain goes on
        // whatever the user answers.
        notificationHelper = new NotificationPermissionHelper(this, false, () -> initLoadAds(), () -> initLoadAds());
        notificationHelper.register(this);
    }
}
