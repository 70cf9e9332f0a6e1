/*
 * Image view that keeps the base gesture behaviour and only wraps drawing so an exception from the
 * base draw is logged and reported to the user with a long toast. The constructor passes its
 * arguments to the base class and then requires both to be non-null.
 */
package one.furaffnoc.android.new1.common;

import app.ui.gesture.GestureImageViewBase;

import core.AppServices;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.Toast;

import one.furaffnoc.android.R;
import one.furaffnoc.android.common.services.Logger;

import checks.Preconditions;

public final class GestureImageViewExtend extends GestureImageViewBase {

    public GestureImageViewExtend(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        Preconditions.checkNotNullParameter(context, "context");
        Preconditions.checkNotNullParameter(attrs, "attrs");
    }

    // Drawing failures are reported and shown as a message instead of crashing the view
    @Override
    public final void draw(Canvas canvas) {
        Preconditions.checkNotNullParameter(canvas, "canvas");

        try {
            super.draw(canvas);

        } catch (final Exception e) {
            if (AppServices.crashlyticsService != null) {
                Logger.logException(e);
                // A toast is shown for each failing draw call, so repeated redraws show repeated
                // messages.
                Toast.makeText(this.getContext(), R.string.error_occurred, Toast.LENGTH_LONG).show();

            } else {
                // Without crashlyticsService the error path throws, so the failure still leaves
                // draw.
                Preconditions.throwUninitializedPropertyAccessException("crashlyticsService");
                throw null;
            }
        }
    }
}
