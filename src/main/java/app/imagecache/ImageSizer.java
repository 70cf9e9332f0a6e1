/*
 * Sizes thumbnail ImageViews from a width and two ratios, remembering the last measured card width
 * per key in a static map. applyWhenLaidOut sizes the image immediately from that map when
 * possible, then registers an AspectRatioLayoutListener to correct the size once the card is
 * actually measured.
 */
package app.imagecache;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.android.material.card.MaterialCardView;

import java.util.HashMap;

public abstract class ImageSizer {

    // key -> last measured width, for re-applying layout params
    final public static HashMap<String, Integer> widthCache =
            new HashMap<String, Integer>();

    /**
     * Sets the ImageView size to the given width and a height derived
     * from the two ratios, unless either ratio is 1.
     */
    public static void applyAspectLayout(
            @NonNull ImageView imageView,
            Double targetRatio,
            Double sourceRatio, Integer width) {


        // The comparisons unbox the Doubles, so null ratios throw NullPointerException. Example: a
        // target of 1.5, a source of 0.75 and a width of 200 give a height of 1.5 / 0.75 × 200 =
        // 400. The cast to long truncates fractions, and toIntExact throws ArithmeticException if
        // the height exceeds the int range.
        if (
                (targetRatio != 1)
                        &&
                        (sourceRatio != 1)
        )

            imageView
                    .setLayoutParams(
                            new RelativeLayout.LayoutParams(
                                    width, Math.toIntExact((long) (
                                    targetRatio / sourceRatio
                                            * width))
                            )
                    );

    }

    public static void applyWhenLaidOut(
            String key,
            MaterialCardView view,
            ImageView imageView,
            Double targetRatio,
            Double sourceRatio
    ) {

        // The result is null when the key has never been measured. That null reaches the listener
        // as "no previous width".
        Integer cachedWidth =
                ImageSizer
                        .widthCache
                        .containsKey(key) ?
                        ImageSizer
                                .widthCache
                                .get(key) : null;

        // Applying the remembered width now sizes the image before layout finishes, so it does not
        // first appear at its default size.
        if (cachedWidth != null)

            ImageSizer
                    .applyAspectLayout(
                            imageView,
                            targetRatio,
                            sourceRatio,
                            cachedWidth
                    );

        // The listener is registered even when a cached width exists, because the card may now
        // measure differently. The listener then updates the cache and re-applies only if the
        // width changed.
        view.getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        new AspectRatioLayoutListener(
                                view,
                                cachedWidth,
                                key,
                                imageView,
                                targetRatio,
                                sourceRatio
                        )
                );

    }

}
