package text.appearance;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;

import com.google.android.gms.internal.play_billing.O_2;

import material.color.FontLoader;

import material.color.FontResultCallback;

import app.fonts.FontCallback;

import app.styles.Styleables;

import checks.Preconditions;

/**
 * Represents a text appearance so that it can be encapsulated and used to apply the style to <code>
 * TextPaint</code> objects.
 */
public final class TextAppearance {

  /**
   * The text size in pixels, or 0 if not specified. Can be accessed via {@link
   * TextPaint#setTextSize(float)}.
   */
  public float textSize;

  /**
   * The text color state list, or {@code null} if not specified. Can be accessed via {@link
   * TextPaint#setColor(int)}.
   */
  public final ColorStateList textColor;

  /**
   * The shadow color used when drawing text, used if not {@code null}. Can be accessed via {@link
   * TextPaint#setShadowLayer(float, float, float, int)}.
   */
  public final ColorStateList shadowColor;

  /**
   * The horizontal shadow offset used when drawing text. Can be accessed via {@link
   * TextPaint#setShadowLayer(float, float, float, int)}.
   */
  public final float shadowDx;
  /**
   * The vertical shadow offset used when drawing text. Can be accessed via {@link
   * TextPaint#setShadowLayer(float, float, float, int)}.
   */
  public final float shadowDy;

  /**
   * The shadow radius used when drawing text. Can be accessed via {@link
   * TextPaint#setShadowLayer(float, float, float, int)}.
   */
  public final float shadowRadius;

  /**
   * The letter-spacing for the text, or 0 if not to be applied. Can be accessed via {@link
   * TextPaint#setLetterSpacing(float)}.
   */
  public final float letterSpacing;

  /**
   * Indicates whether {@link #letterSpacing} was specified and should be applied to the {@link
   * TextPaint}.
   */
  public final boolean hasLetterSpacing;

  /**
   * The font family's name, or null, if unspecified. Should be applied using {@link
   * TextPaint#setTypeface(Typeface)} in conjunction with {@link Typeface#create(String, int)}
   * and {@link #textStyle}.
   */
  public final String fontFamily;

  /**
   * Resource identifier for the font of this text appearance, or 0 if unspecified.
   */
  public final int fontResourceId;

  /**
   * The typeface index: 1 for sans serif, 2 for serif, 3 for monospace, anything else for the
   * default typeface. Used when no font family could be resolved.
   */
  public final int fontFamilyIndex;

  /**
   * The text style, or 0 if unspecified. Should be applied using {@link TextPaint#setTypeface(Typeface)}
   * in conjunction with {@link Typeface#create(String, int)} or {@link
   * Typeface#create(Typeface, int)}.
   */
  public final int textStyle;

  /** The resolved typeface, or null if the font has not been loaded. */
  public Typeface typeface;
  
  /** Indicates if the font loading has been attempted. */
  public boolean fontLoaded = false;

  public TextAppearance(Context context, int textViewAppearanceId) {
    // Obtaining the textSize of a given TextAppearance.
    TypedArray a = context.obtainStyledAttributes(textViewAppearanceId, Styleables.TEXT_APPEARANCE);
    
    // getDimension converts the dimension to pixels, and 0 means the size was not set.
    this.textSize = a.getDimension(0, 0.0F);

    // Obtains the android:textColor of the given TextAppearance.
    this.textColor = O_2.e(context, a, 3);
    
    // Obtains the android:textColorHint of the given TextAppearance.
    ColorStateList textColorHint = O_2.e(context, a, 4);
    
    // Obtains the android:textColorLink of the given TextAppearance.
    ColorStateList textColorLink = O_2.e(context, a, 5);
    
    // Obtains the android:textStyle of the given TextAppearance.
    // Default value is normal (0).
    this.textStyle = a.getInt(2, Typeface.NORMAL);
    
    // Obtains the typeface index of the given TextAppearance.
    // Default value is sans serif (1).
    this.fontFamilyIndex = a.getInt(1, 1);
    // Index 12 is used when present, otherwise index 10; the resource id and the family name are
    // both read from that same index.
    int fontFamilyResId = a.hasValue(12) ? 12 : 10;
    fontResourceId = a.getResourceId(fontFamilyResId, 0);
    fontFamily = a.getString(fontFamilyResId);
    
    // Obtains the android:textAllCaps of the given TextAppearance.
    // Default value is false.
    boolean allCaps = a.getBoolean(14, false);
    
    // Obtains the android:shadowColor of the given TextAppearance.
    shadowColor = O_2.e(context, a, 6);
    
    // Obtains the android:shadowDx of the given TextAppearance.
    shadowDx = a.getFloat(7, 0.0F);
    
    // Obtains the android:shadowDy of the given TextAppearance.
    shadowDy = a.getFloat(8, 0.0F);
    
    // Obtains the android:shadowRadius of the given TextAppearance.
    shadowRadius = a.getFloat(9, 0.0F);
    // The first array must be recycled before the second one is obtained for the same appearance.
    a.recycle();
    a = context.obtainStyledAttributes(textViewAppearanceId, Styleables.MATERIAL_TEXT_APPEARANCE);
    // Presence is kept apart from the value, because 0 is both a valid spacing and the default.
    hasLetterSpacing = a.hasValue(0);
    letterSpacing = a.getFloat(0, 0.0F);
    a.recycle();
  }
  
  /** Determines how this TextAppearance should be rendered on the current system. */
  public void resolveTypeface() {
    // A family name takes priority; the index fallback below only runs when no typeface has been
    // resolved yet.
    if (this.typeface == null && this.fontFamily != null) {
      this.typeface = Typeface.create(this.fontFamily, this.textStyle);
    }
    
    if (this.typeface == null) {
      switch (this.fontFamilyIndex) {
        default:
          this.typeface = Typeface.DEFAULT;
          break;
        case 3:
          this.typeface = Typeface.MONOSPACE;
          break;
        case 1:
          this.typeface = Typeface.SANS_SERIF;
          break;
        case 2:
          this.typeface = Typeface.SERIF;
          break;
      }
      // The text style is applied on top of the base typeface, so a bold appearance asks for the
      // bold variant.
      this.typeface = Typeface.create(this.typeface, this.textStyle);
    }
  }
  
  /** Loads the custom font in {@link #fontResourceId} if any exists; otherwise a Typeface from {@link #resolveTypeface()} is generated. */
  public Typeface loadTypeface(Context context) {
    // After one attempt the cached typeface is returned with no retry, even when it came from the
    // fallback.
    if (this.fontLoaded)
      return this.typeface; 
    // A restricted context skips the resource lookup, and resolveTypeface supplies the result
    // instead.
    if (!context.isRestricted()) {
      try {
        this.typeface = FontLoader.resolveFont(
            context, this.fontResourceId, new TypedValue(), 0, null, false, false);
        if (this.typeface != null)
          this.typeface = Typeface.create(this.typeface, this.textStyle); 
      } catch (UnsupportedOperationException|android.content.res.Resources.NotFoundException unsupportedOperationException) {
      
      } catch (Exception e) {
        Log.d("TextAppearance", "Error loading font " + this.fontFamily, e);
      } 
    }
    // This runs even after a successful load, but it only fills the typeface when it is still
    // null.
    resolveTypeface();
    // The flag is set whether or not loading worked, so failures are not retried.
    this.fontLoaded = true;
    return this.typeface;
  }
  
  /**
   * Resolves the typeface and reports it to the callback, loading the font resource
   * asynchronously when it is not available yet.
   */
  public void requestFont(Context context, FontCallback font) {
    if (hasFontResource(context)) {
      loadTypeface(context);
    } else {
      resolveTypeface();
    } 
    int resId = this.fontResourceId;
    // With no font resource there is nothing to wait for, so the callback is answered
    // synchronously.
    if (resId == 0)
      this.fontLoaded = true; 
    if (this.fontLoaded) {
      font.onFontRetrieved(this.typeface, true);
      return;
    } 
    try {
      FontResultCallback callback = new androidx.compose.ui.text.font.a_2(this, font);
      if (context.isRestricted()) {
        // A restricted context reports failure code -4 through the same callback rather than
        // attempting a load.
        callback.onFontRetrievalFailed(-4);
      } else {
        FontLoader.resolveFont(context, resId, new TypedValue(), 0, callback, false, false);
      }
    } catch (android.content.res.Resources.NotFoundException e) {
      // A missing resource marks loading as attempted and reports code 1; any other error reports
      // code -3.
      this.fontLoaded = true;
      font.onFontRequestFailed(1);
    } catch (Exception e) {
      Log.d("TextAppearance", "Error loading font " + this.fontFamily, e);
      this.fontLoaded = true;
      font.onFontRequestFailed(-3);
    } 
  }
  
  public boolean hasFontResource(Context context) {
    Typeface tf = null;
    // A zero id or a restricted context gives false without any lookup; otherwise the result is
    // true only when the lookup returns a typeface.
    if (this.fontResourceId != 0 && !context.isRestricted()) {
      tf = FontLoader.resolveFont(
          context, this.fontResourceId, new TypedValue(), 0, null, false, true);
    }
    return (tf != null);
  }
  
  public void applyToPaint(Context context, TextPaint textPaint, FontCallback callback) {
    // The font is applied first, then the color and shadow are set for the paint's current
    // drawable state.
    applyFontAsync(context, textPaint, callback);
    int textColorInt = (textColor != null) ? textColor.getColorForState(
        textPaint.drawableState, textColor.getDefaultColor()) : 0xFF000000;
    textPaint.setColor(textColorInt);

    int shadowColorInt = (shadowColor != null) ? shadowColor.getColorForState(
        textPaint.drawableState, shadowColor.getDefaultColor()) : 0;
    textPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColorInt);

    
  }
  
  public void applyFontAsync(Context context, TextPaint paint, FontCallback mFontCallback) {
    // A font that is available right away is applied synchronously and the given callback is never
    // called; otherwise the fallback is applied now and the request may replace it later.
    if (hasFontResource(context)) {
      applyTypeface(context, paint, loadTypeface(context));
    } else {
      resolveTypeface();
      applyTypeface(context, paint, typeface);
      requestFont(context, new DelegatingTypefaceCallback(this, context, paint, mFontCallback));
    } 
  }
  
  public void applyTypeface(Context context, TextPaint tp, Typeface font) {
    Typeface newFont = Preconditions.adjustForConfiguration(context.getResources().getConfiguration(), font);
    // When the adjustment returns null, the unadjusted font is used.
    if (newFont == null)
      newFont = font; 
    tp.setTypeface(newFont);
    // These are the style bits that were requested but that the font lacks. For example, textStyle
    // 3 (bold italic) with a font style of 1 (bold) gives 3 & ~1 = 2, so only italic is simulated,
    // through a -0.25 skew.
    int fake = this.textStyle & (newFont.getStyle() ^ 0xFFFFFFFF);
    tp.setFakeBoldText(((fake & 0x1) != 0));
    tp.setTextSkewX(((fake & 0x2) != 0) ? -0.25F : 0.0F);
    tp.setTextSize(this.textSize);
    // When the attribute is absent, the paint keeps its existing letter spacing.
    if (this.hasLetterSpacing) {
      tp.setLetterSpacing(this.letterSpacing);
    }
  }

}
