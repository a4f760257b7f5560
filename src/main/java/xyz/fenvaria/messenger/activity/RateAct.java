/*
 * Rating prompt with five stars. A rating can be set by tapping a star or by dragging across the
 * five-star layout, and either path calls showRating. showRating stores the rating, fills that
 * many stars and swaps the top image, title and subtitle. Submit then sends ratings below five to
 * an email composer and a five to the store listing, and finishes the screen. The view fields are
 * bound in onCreate before showRating(0) sets the initial state, and every later call depends on
 * that binding.
 */
package xyz.fenvaria.messenger.activity;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

import app.core.EdgeToEdgeHelper;

import xyz.fenvaria.messenger.shared.view.FiveStarLayout;

public final class RateAct extends AppCompatActivity {

    /**
     * Indexed by rating - 1, so ratings 1 to 5 map to entries 0 to 4; titleIds follows the same
     * layout.
     */
    private final int[] topImageIds;
    private final int[] titleIds;
    private ImageView topImage;
    private TextView titleText;
    private ImageView firstStar;
    private ImageView secondStar;
    private ImageView thirdStar;
    private ImageView fourthStar;
    private ImageView fifthStar;
    private TextView subtitleText;

    /**
     * Stays 0 until a star is chosen; onSubmitClick reads it to choose between feedback and the
     * store.
     */
    private int rating;

    public RateAct() {
        this.topImageIds = new int[]{DrawableIds.rateTop1, DrawableIds.rateTop2, DrawableIds.rateTop3, DrawableIds.rateTop4, DrawableIds.rateTop5};
        this.titleIds = new int[]{StringIds.rateTitle1, StringIds.rateTitle2, StringIds.rateTitle3, StringIds.rateTitle4, StringIds.rateTitle5};
    }

    /**
     * The five star handlers map a tap to a fixed rating, from 1 for the first star to 5 for the
     * last.
     */
    private static final void onFirstStarClick(RateAct act, View view) {
        act.showRating(1);
    }

    private static final void onSecondStarClick(RateAct act, View view) {
        act.showRating(2);
    }

    private static final void onThirdStarClick(RateAct act, View view) {
        act.showRating(3);
    }

    private static final void onFourthStarClick(RateAct act, View view) {
        act.showRating(4);
    }

    private static final void onFifthStarClick(RateAct act, View view) {
        act.showRating(5);
    }

    /**
     * Valid ratings are 0 to 5, since the image and title arrays have five entries read at rating
     * - 1. All stars are reset to empty before the first min(rating, 5) are filled, so lowering a
     * rating from 4 to 2 leaves stars 3 and 4 empty.
     */
    private final void showRating(int rating) {
        this.rating = rating;
        ImageView star1 = this.firstStar;
        TextView subtitleView = null;
        if (star1 == null) {
            // throwUninitializedPropertyAccessException always throws, so each of these checks
            // stops the call if onCreate has not yet bound the view.
            Intrinsics.throwUninitializedPropertyAccessException("star1");
        }
        ImageView star2 = this.secondStar;
        if (star2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("star2");
        }
        ImageView star3 = this.thirdStar;
        if (star3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("star3");
        }
        ImageView star4 = this.fourthStar;
        if (star4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("star4");
        }
        ImageView star5 = this.fifthStar;
        if (star5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("star5");
        }
        ImageView[] stars = {star1, star2, star3, star4, star5};
        int length = stars.length;
        for (int i = 0; i < length; i++) {
            ImageView star = stars[i];
            Intrinsics.checkNotNull(star);
            star.setImageResource(DrawableIds.starEmpty);
        }
        int filled = 0;
        // The second bound caps filling at the five stars in the array.
        while (filled < rating && filled < 5) {
            ImageView star = stars[filled];
            Intrinsics.checkNotNull(star);
            star.setImageResource(DrawableIds.starFilled);
            filled++;
        }
        // Rating 0 restores the default image, title and subtitle and returns before the line that
        // enables submit, leaving its state unchanged; any rating of 1 or more enables submit.
        if (rating == 0) {
            ImageView topImageView = this.topImage;
            if (topImageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ivTop");
            }
            topImageView.setImageResource(DrawableIds.rateTop4);
            TextView titleView = this.titleText;
            if (titleView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
            }
            titleView.setText(StringIds.rateTitleDefault);
            TextView subtitle = this.subtitleText;
            if (subtitle == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvSubtitle");
            } else {
                subtitleView = subtitle;
            }
            subtitleView.setText(StringIds.rateSubtitleDefault);
            return;
        }
        ((TextView) findViewById(ViewIds.submit)).setEnabled(true);
        ImageView topImageView = this.topImage;
        if (topImageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivTop");
        }
        // For rating 3, this shows rateTop3 and the third title.
        topImageView.setImageResource(this.topImageIds[rating - 1]);
        TextView titleView = this.titleText;
        if (titleView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
        }
        titleView.setText(this.titleIds[rating - 1]);
        // Ratings 1 to 4 get the low subtitle; only 5 gets the high one.
        if (rating <= 4) {
            TextView subtitle = this.subtitleText;
            if (subtitle == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvSubtitle");
            } else {
                subtitleView = subtitle;
            }
            subtitleView.setText(StringIds.rateSubtitleLow);
            return;
        }
        TextView subtitle = this.subtitleText;
        if (subtitle == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvSubtitle");
        } else {
            subtitleView = subtitle;
        }
        subtitleView.setText(StringIds.rateSubtitleHigh);
    }

    /**
     * Any rating below 5, including 0 when nothing was chosen, opens an email composer, and only
     * when some app can handle it; a 5 opens the store listing. The screen finishes in every case.
     */
    private static final void onSubmitClick(RateAct act, View view) {
        if (act.rating < 5) {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
            intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback about Magic SMS");
            if (intent.resolveActivity(act.getPackageManager()) != null) {
                act.startActivity(intent);
            }
        } else {
            // NO_HISTORY keeps the store screen out of the back stack once it is left, and
            // NEW_DOCUMENT with MULTIPLE_TASK opens it as its own task. If no app handles the
            // market URI, the web listing for the same package is opened instead.
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + act.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                act.startActivity(marketIntent);
            } catch (ActivityNotFoundException e) {
                act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + act.getPackageName())));
            }
        }
        act.finish();
    }

    /**
     * Entry point for the drag listener; it only forwards to showRating.
     */
    public static final void showRatingFor(RateAct act, int rating) {
        act.showRating(rating);
    }

    private static final void onCloseClick(RateAct act, View view) {
        act.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.rate);
        EdgeToEdgeHelper.apply(this, false);
        // The views must be bound here before showRating(0) runs, or its null checks throw.
        this.topImage = (ImageView) findViewById(ViewIds.topImage);
        this.titleText = (TextView) findViewById(ViewIds.title);
        this.firstStar = (ImageView) findViewById(ViewIds.star1);
        this.secondStar = (ImageView) findViewById(ViewIds.star2);
        this.thirdStar = (ImageView) findViewById(ViewIds.star3);
        this.fourthStar = (ImageView) findViewById(ViewIds.star4);
        this.fifthStar = (ImageView) findViewById(ViewIds.star5);
        this.subtitleText = (TextView) findViewById(ViewIds.subtitle);
        findViewById(ViewIds.submit).setOnClickListener(view -> onSubmitClick(this, view));
        findViewById(ViewIds.close).setOnClickListener(view -> onCloseClick(this, view));
        ImageView lastStar = null;
        // Sets the initial empty-star state. The drag listener below turns its zero-based position
        // into a rating both while moving and on release, so position 2 gives rating 3.
        showRating(0);
        ((FiveStarLayout) findViewById(ViewIds.fiveStarLayout)).setOnMoveListener(new FiveStarLayout.OnMoveListener() {
            @Override
            public void onUp(int position) {
                Log.d("FiveStar", "on up at " + position);
                RateAct.showRatingFor(RateAct.this, position + 1);
            }

            @Override
            public void onMove(boolean moving, int position, float offset) {
                Log.d("FiveStar", "on move at " + position);
                RateAct.showRatingFor(RateAct.this, position + 1);
            }
        });
        // Each star also gets its own tap handler; these null checks mirror the ones in
        // showRating.
        ImageView star1 = this.firstStar;
        if (star1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("star1");
        }
        star1.setOnClickListener(view -> onFirstStarClick(this, view));
        ImageView star2 = this.secondStar;
        if (star2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("star2");
        }
        star2.setOnClickListener(view -> onSecondStarClick(this, view));
        ImageView star3 = this.thirdStar;
        if (star3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("star3");
        }
        star3.setOnClickListener(view -> onThirdStarClick(this, view));
        ImageView star4 = this.fourthStar;
        if (star4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("star4");
        }
        star4.setOnClickListener(view -> onFourthStarClick(this, view));
        ImageView star5 = this.fifthStar;
        if (star5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("star5");
        } else {
            lastStar = star5;
        }
        lastStar.setOnClickListener(view -> onFifthStarClick(this, view));
    }
}
