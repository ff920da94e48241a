/*
 * Shows a guide screen with three sections whose bodies expand and collapse by animating their
 * height, plus an optional banner. onCreate loads the banner, fills two bodies from HTML string
 * resources and starts every section collapsed. expandCollapseView runs collapse or expand, then
 * replaces the header's click listener with one that does the opposite, so each click toggles the
 * section. Animation time scales with height, at one millisecond per density-independent pixel.
 */
package com.torreza.flashalert.torch.light.led.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torreza.flashalert.torch.light.led.R;
import com.torreza.flashalert.torch.light.led.base.BaseActivity;
import com.torreza.flashalert.torch.light.led.databinding.ActivityGuideBinding;
import com.torreza.flashalert.torch.light.led.ui.utils.NetUtils;
import com.torreza.flashalert.torch.light.led.utils.RemoteConfig;
import com.nlbn.ads.banner.BannerPlugin;
import com.nlbn.ads.util.Admob;
import com.nlbn.ads.util.ConsentHelper;

public class GuideActivity extends BaseActivity<ActivityGuideBinding> {
    /**
     * Shrinks v from its current measured height to zero and sets it GONE on the last frame; the
     * arrow switches to ic_up at once.
     */
    public static void collapse(final View v, final View vImg) {
        final int initialHeight = v.getMeasuredHeight();
        ((ImageView) vImg).setImageResource(R.drawable.ic_up);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    // Height falls in step with interpolated time, e.g. 400 px at time 0.25
                    // becomes 300 px.
                    v.getLayoutParams().height = initialHeight -
                            (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        // Duration is the height in dp taken as milliseconds: 300 px at density 2 gives 150 ms. A
        // view not yet measured has height 0 and so collapses with zero duration.
        animation.setDuration((int) (initialHeight /
                v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(animation);
    }

    public static void expand(final View v, final View vImg) {
        // Measured at the width that the parent gives it, with no limit on its height.
        View parent = (View) v.getParent();
        v.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = v.getMeasuredHeight();

        // Starts from a height of 1 before it becomes visible, so the view never shows at full
        // height before the first frame.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        ((ImageView) vImg).setImageResource(R.drawable.ic_down);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the last frame the height returns to WRAP_CONTENT, so the body can still
                // resize with its content after the animation.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? LinearLayout.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Same rule as collapse: 600 px at density 3 lasts 200 ms.
        animation.setDuration((int) (targetHeight /
                v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(animation);
    }

    public static void expandCollapseView(final View view, final View v, final View vImg,
            final boolean collapsed) {
        RotateAnimation rotation = new RotateAnimation(0, 45,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        rotation.setInterpolator(linearInterpolator);
        if (collapsed) {
            collapse(v, vImg);
            // The new listener calls back with the opposite flag, so each click flips the section
            // and installs the next listener.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clickedView) {
                    expandCollapseView(view, v, vImg, false);
                }
            });

        } else {
            expand(v, vImg);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clickedView) {
                    expandCollapseView(view, v, vImg, true);
                }
            });
        }
    }

    private void loadBanner() {

        // The banner loads only with a network, the remote banner flag and ad consent; otherwise
        // the container is emptied but its visibility is left unchanged.
        if (NetUtils.haveNetworkConnection(this) && RemoteConfig.is_load_banner && ConsentHelper.getInstance(GuideActivity.this).canRequestAds()) {
            binding.frBanner.setVisibility(View.VISIBLE);

            BannerPlugin.Config config = new BannerPlugin.Config();
            config.setDefaultAdUnitId(getString(R.string.banner));
            config.setDefaultBannerType(BannerPlugin.BannerType.Adaptive);
            // Both the refresh rate and the fetch interval take the same remote value, in seconds.
            config.setDefaultRefreshRateSec(RemoteConfig.cb_fetch_interval);
            config.setDefaultCBFetchIntervalSec(RemoteConfig.cb_fetch_interval);

            // Passes the container and its shimmer placeholder to the ad plugin.
            Admob.getInstance().loadBannerPlugin(this, findViewById(R.id.fr_banner), findViewById(R.id.shimmer), config);
            return;
        }
         else binding.frBanner.removeAllViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadBanner();

        binding.ivBack.setOnClickListener(view -> {
            onBackPressed();
        });

        // These string resources hold HTML markup, rendered here into styled text.
        Spanned content2 = Html.fromHtml(getString(R.string.content_two));
        binding.tvGuide2.setText(content2);
        Spanned content3 = Html.fromHtml(getString(R.string.content_three));
        binding.tvGuide3.setText(content3);

        // Every section starts collapsed, and each header gets its first expand listener.
        expandCollapseView(binding.llGuild1, binding.tvGuide1, binding.ivCollapseGuild1, true);
        expandCollapseView(binding.llGuild2, binding.tvGuide2, binding.ivCollapseGuild2, true);
        expandCollapseView(binding.llGuild3, binding.tvGuide3, binding.ivCollapseGuild3, true);


        // Replaces the listener just installed with an equivalent expand call; after the first
        // click, expandCollapseView keeps swapping it.
        binding.llGuild1.setOnClickListener(view -> {
            expandCollapseView(binding.llGuild1, binding.tvGuide1, binding.ivCollapseGuild1, false);
        });

        binding.llGuild2.setOnClickListener(view -> {
            expandCollapseView(binding.llGuild2, binding.tvGuide2, binding.ivCollapseGuild2, false);
        });
        binding.llGuild3.setOnClickListener(view -> {
            expandCollapseView(binding.llGuild3, binding.tvGuide3, binding.ivCollapseGuild3, false);
        });
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected ActivityGuideBinding setViewBinding() {
        return ActivityGuideBinding.inflate(LayoutInflater.from(this));
    }
}
