/*
 * Acts as a one-shot layout callback that ImageSizer.applyWhenLaidOut registers on a card. After
 * the card's next layout pass, it reads the card's real width. If that differs from the width
 * already applied, it stores the new width in ImageSizer.widthCache under the key and resizes the
 * image from the two ratios.
 */
package app.imagecache;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;

import java.util.Objects;

public final class AspectRatioLayoutListener
        implements ViewTreeObserver.OnGlobalLayoutListener {

    @NonNull
    public final View view;
    /**
     * Holds the width that was applied from the cache before layout, or null when the key had no
     * cached width.
     */
    @Nullable
    public final Integer previousWidth;
    @NonNull
    public final String key;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final Double targetRatio;
    @NonNull
    public final Double sourceRatio;

    public AspectRatioLayoutListener(
            @NonNull MaterialCardView view,
            @Nullable Integer previousWidth,
            @NonNull String key,
            @NonNull ImageView imageView,
            @NonNull Double targetRatio,
            @NonNull Double sourceRatio
    ) {

        this.view = view;
        this.previousWidth = previousWidth;
        this.key = key;
        this.imageView = imageView;
        this.targetRatio = targetRatio;
        this.sourceRatio = sourceRatio;

    }

    @Override
    public final void onGlobalLayout() {

        // The listener unregisters itself first, so each registration runs once. Without this,
        // every later layout pass would rerun it, including the pass triggered by its own
        // setLayoutParams.
        this.view
                .getViewTreeObserver()
                .removeOnGlobalLayoutListener(this);

        Integer width = this.view.getWidth();

        // Objects.equals also handles a null previousWidth, so a first-time key always gets
        // applied. Example: with 300 cached, a measured 300 does nothing. A measured 320 updates
        // the cache to 320 and resizes the image.
        if (!Objects.equals(this.previousWidth, width)) {

            ImageSizer.widthCache.put(this.key, width);

            ImageSizer.applyAspectLayout(
                    this.imageView,
                    this.targetRatio,
                    this.sourceRatio,
                    width
            );

        }

    }

}
