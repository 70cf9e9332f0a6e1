/*
 * Wraps another FontCallback. On success it applies the retrieved typeface to a fixed TextPaint
 * through TextAppearance.applyTypeface, using the stored context, and then forwards the typeface
 * and its synchronous flag unchanged. On failure it skips the paint and passes the reason code
 * straight through.
 */
package text.appearance;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import app.fonts.FontCallback;

/** Applies a retrieved typeface to the paint before passing the result on to the delegate. */
public final class DelegatingTypefaceCallback extends FontCallback {
  public final TextAppearance appearance;
  
  public final FontCallback delegate;
  
  public final Context context;
  
  public final TextPaint paint;
  
  public DelegatingTypefaceCallback(
      TextAppearance appearance, Context context, TextPaint paint, FontCallback delegate) {
    this.appearance = appearance;
    this.context = context;
    this.paint = paint;
    this.delegate = delegate;
  }
  
  @Override
  public void onFontRequestFailed(int reason) {
    this.delegate.onFontRequestFailed(reason);
  }
  
  @Override
  public void onFontRetrieved(Typeface font, boolean fontResolvedSynchronously) {
    TextPaint paint = this.paint;
    Typeface font2 = font;
    // The typeface is applied before forwarding, so the delegate sees the paint already updated.
    this.appearance.applyTypeface(this.context, paint, font2);

    this.delegate.onFontRetrieved(font2, fontResolvedSynchronously);
  }
}
