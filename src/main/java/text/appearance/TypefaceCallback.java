/*
 * Clears the pending flag on the owner's target, cast to FontRequestOwner, once a font request
 * ends. Success and failure act alike, but only while cancelled is false and only if canApply
 * accepts the typeface.
 */
package text.appearance;

import app.analytics.AnalyticsConnector;

import app.fonts.FontCallback;

import app.util.FontRequestOwner;

import android.graphics.Typeface;

/** Clears the owner's pending state once a font request for a matching typeface ends. */
public final class TypefaceCallback extends FontCallback {
  public final AnalyticsConnector owner;

  public final Typeface typeface;

  /**
   * While this is true, both callbacks return without touching the owner.
   */
  public boolean cancelled;

  public TypefaceCallback(AnalyticsConnector owner, Typeface typeface) {
    this.typeface = typeface;
    this.owner = owner;
  }

  @Override
  public void onFontRetrieved(Typeface typeface, boolean custom) {
    if (!cancelled) {
      FontRequestOwner current = ((FontRequestOwner) owner.target);
      // This checks the retrieved typeface, whereas the failure path checks the typeface stored at
      // construction.
      if (current.canApply(typeface)) current.setPending(false);
    }
  }

  @Override
  public void onFontRequestFailed(int reasonCode) {
    if (!cancelled) {
      FontRequestOwner current = ((FontRequestOwner) owner.target);
      if (current.canApply(typeface)) current.setPending(false);
    }
  }

}
