/*
 * Shows a centered rating dialog whose icon and rate-button style follow the number of stars
 * chosen. The rate button is disabled at zero stars. Taps go to an OnPress callback: ratings 1 to
 * 4 call send, 5 calls rating, and Not now calls later. cancel is never called from here. onPress
 * stays null until init is called, so a tap before init throws NullPointerException.
 */
package com.torreza.flashalert.torch.light.led.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.torreza.flashalert.torch.light.led.R;

public class RatingDialog extends Dialog {
    private final Context context;
    private final RatingBar ratingBar;
    private final TextView btnRate;
    private final TextView btnNotNow;
    private final ImageView iconRate;
    private OnPress onPress;

    public RatingDialog(Context context) {
        super(context);
        this.context = context;
        setContentView(R.layout.activity_rating);
        // The window is set up after setContentView. The transparent background lets the layout's
        // own shape show instead of the default dialog frame.
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ratingBar = findViewById(R.id.ratingstart);
        btnRate = findViewById(R.id.btnrate);
        btnNotNow = findViewById(R.id.btnnotnow);
        iconRate = findViewById(R.id.iconrating);
        // Both listeners are attached in the constructor, so the dialog reacts from the moment it
        // is built.
        onclick();
        changeRating();

    }

    /**
     * Any change first enables the rate button. Only a rating of exactly 0 disables it again, so
     * fractional values leave it enabled.
     */
    public void changeRating() {
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                getBtnRate().setEnabled(true);
                // A float is compared to whole numbers, so only ratings 0 through 5 update the
                // icon and button look; any fractional value leaves them unchanged.
                if (getRatingBar().getRating() == 1) {
                    getIconRate().setImageResource(R.drawable.ic_icon_onestart);
                    getBtnRate().setTextColor(Color.parseColor("#ffffff"));

                    getBtnRate().setBackgroundResource(R.drawable.ic_backroundrate);
                }
                if (getRatingBar().getRating() == 2) {
                    getIconRate().setImageResource(R.drawable.ic_icon_twostart);
                    getBtnRate().setTextColor(Color.parseColor("#ffffff"));

                    getBtnRate().setBackgroundResource(R.drawable.ic_backroundrate);

                }
                if (getRatingBar().getRating() == 3) {
                    getIconRate().setImageResource(R.drawable.ic_icon_threestart);
                    getBtnRate().setTextColor(Color.parseColor("#ffffff"));

                    getBtnRate().setBackgroundResource(R.drawable.ic_backroundrate);

                }
                if (getRatingBar().getRating() == 4) {
                    getIconRate().setImageResource(R.drawable.ic_icon_fourstart);
                    getBtnRate().setTextColor(Color.parseColor("#ffffff"));

                    getBtnRate().setBackgroundResource(R.drawable.ic_backroundrate);

                }
                if (getRatingBar().getRating() == 5) {
                    getIconRate().setImageResource(R.drawable.ic_icon_fivestart);
                    getBtnRate().setTextColor(Color.parseColor("#ffffff"));

                    getBtnRate().setBackgroundResource(R.drawable.ic_backroundrate);

                }
                if (getRatingBar().getRating() == 0) {
                    getIconRate().setImageResource(R.drawable.ic_icon_zerostart);
                    getBtnRate().setEnabled(false);
                    getBtnRate().setTextColor(R.color.bg);
                    // This second color call takes effect, giving the dark text of the zero-star
                    // style.
                    getBtnRate().setTextColor(Color.parseColor("#1E1E1E"));

                    getBtnRate().setBackgroundResource(R.drawable.ic_backroundrateone);

                }
            }
        });
    }

    public void init(OnPress onPress) {
        this.onPress = onPress;
    }

    public void onclick() {
        // Whole ratings 1 to 4 call send and 5 calls rating. Zero or a fractional rating calls
        // nothing.
        btnRate.setOnClickListener(view -> {
            if (getRatingBar().getRating() == 1) {
                onPress.send();

            }
            if (getRatingBar().getRating() == 2) {
                onPress.send();

            }
            if (getRatingBar().getRating() == 3) {
                onPress.send();

            }
            if (getRatingBar().getRating() == 4) {
                onPress.send();

            }
            if (getRatingBar().getRating() == 5) {
                onPress.rating();

            }
        });
        btnNotNow.setOnClickListener(view -> onPress.later());
    }

    private TextView getBtnRate() {
        return btnRate;
    }

    private RatingBar getRatingBar() {
        return ratingBar;
    }

    private ImageView getIconRate() {
        return iconRate;
    }

    /**
     * The host gets the dialog's actions through these methods and passes its handler to init.
     */
    public interface OnPress {
        void send();

        void rating();

        void cancel();

        void later();
    }
}
