/*
 * Builds a ColorStateList from a "selector" XML resource. inflate moves the parser to the first
 * start tag, and parseSelector then walks the direct "item" children. For each item it resolves
 * the color, applies an optional alpha multiplier and an optional L* target, and records the
 * item's state flags. A color that refers to another XML resource is resolved by calling inflate
 * on it and taking that list's default color.
 */
package material.color;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;
import android.util.Xml;

import java.io.IOException;
import java.lang.reflect.Array;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.theme2.ThemeAttrs;

import math.MathUtils;

public abstract 
class	ColorStateListInflater
{
	
	/**
	 * The parser must be on the selector start tag or this throws. Items fill parallel colors and
	 * stateSpecs arrays, indexed by layer, which are copied into arrays of exact length at the
	 * end.
	 */
	public static 
	ColorStateList parseSelector(Resources r
	 															,	XmlResourceParser parser
	 															,	AttributeSet attrs
	 															,	Resources.Theme theme)
	 													throws IOException, XmlPullParserException
	{
		final var name = parser.getName();
		
		if (!name.equals("selector"))
		{
 throw new XmlPullParserException(parser.getPositionDescription() +
				": invalid color state list tag " + name);
		}
		
		int type       ;
		int layer = 0;
		int depth = 1;
		
		int[][] stateSpecs    = new int[20][];
		int[] colors          = new int[20];
		
		final int innerDepth = parser.getDepth() + 1;
		
		// The loop ends at the end of the document or at the end tag that closes the selector;
		// only start tags named item at the items' own depth are processed.
		while (
			((type=parser.next()) != XmlPullParser.END_DOCUMENT) &&
			((depth=parser.getDepth()) >= innerDepth || type != XmlPullParser.END_TAG))
		{
			if ((type != XmlPullParser.START_TAG) || (depth > innerDepth) ||
																						!parser.getName().equals("item"))
				continue;
			
			// Grow the arrays when they are full
   
			if ((layer+1) > colors.length)
			{
				// The arrays start with 20 slots and double when full, for example from 20 to 40.
				final int[] ar = new int[layer <= 4 ? 2 * 4 : layer * 2];
   System.arraycopy(colors, 0, ar, 0, layer);
   colors = ar;
			}
			
			if (layer+1 > stateSpecs.length)
			{
 				final int[][] ar =  (int[][]) Array.newInstance(
		 				stateSpecs.getClass().getComponentType()
		   ,	layer <= 4    ? 2 * 4 : layer * 2
					);
   System.arraycopy(stateSpecs, 0, ar, 0, layer);
   stateSpecs = ar;
			}
			
		 // The color is read from index 0 of ThemeAttrs.toolbarAttrs, the alpha multiplier from
		 // index 1 or else 3, and the L* target from index 2 (API 31 and up, when present) or else
		 // index 4.
		 final TypedArray arr =
		 	 				theme == null ? r.obtainAttributes(attrs, ThemeAttrs.toolbarAttrs)
    	  					 					: theme.obtainStyledAttributes(attrs, ThemeAttrs.toolbarAttrs, 0, 0);
			int baseColor;
		 var baseColorRes = arr.getResourceId(0, -1);
   
			if (baseColorRes != -1)
			{
 	  var tempValue = (TypedValue) typedValueCache.get();
 	  if (tempValue == null) { tempValue = new TypedValue(); typedValueCache.set(tempValue); }
 	  r.getValue(baseColorRes, tempValue, true);

 				// A plain color value is read directly. Any other resource is inflated as XML, and
 				// any failure there falls back to arr.getColor with magenta as the default.
 				if (tempValue.type >= TypedValue.TYPE_FIRST_COLOR_INT
					 && tempValue.type <= TypedValue.TYPE_LAST_COLOR_INT)
				{
 					baseColor = arr.getColor(0, 0xFF_FF_00_FF);
				}
 				else try (var nestedParser = r.getXml(baseColorRes)) {
		 																						 var compose = ColorStateListInflater.inflate(r, nestedParser, theme);
 					baseColor = compose.getDefaultColor();
				}catch (Exception ex1	) {
 					baseColor = arr.getColor(0, Color.MAGENTA);
				}
			}
			else
			{
				baseColor = arr.getColor(0, Color.MAGENTA);
			}
			
			float baseAlpha = arr.hasValue(1)
   						? arr.getFloat(1, 1.0f)
   						: arr.hasValue(3)
   						? arr.getFloat(3, 1.0f)
   						: 1.0f    ;
		 // A value of -1 means there is no L* target; only values from 0 to 100 turn the search
		 // on.
		 float luminance = 
	    							(
	    							(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) &&
		   							arr.hasValue(2)
		 										) ? arr.getFloat(2, -1.0f)
	    							: arr.getFloat(4, -1.0f);

			arr.recycle();
		 final int testColor = baseColor;

			final int numAttrs = attrs.getAttributeCount();

			final int[] stateSpec = new int[numAttrs];
			int i = 0;

			for (int j = 0; j < numAttrs; j++)
			{
				// The color and alpha attributes and two further ids are left out. Every other
				// attribute stores its id when true and the negated id when false, and i counts
				// these entries for trimStateSet.
				final int stateResId = attrs.getAttributeNameResource(j);
				if (stateResId == android.R.attr.color
					|| stateResId == android.R.attr.alpha
					|| stateResId == 2130968630
					|| stateResId == 2130969294)
				{
					continue;
				}
				stateSpec[i++] = attrs.getAttributeBooleanValue(j, false) ? stateResId : -stateResId;
			}
			final boolean useLStar = luminance >= 0.0f && luminance <= 100.0f;
			if (baseAlpha != 1.0f || useLStar)
			{
				int argb = testColor;
				// The item's alpha multiplier scales the color's own alpha with rounding: 255 ×
				// 0.5 + 0.5 truncates to 128.
				final int alpha = MathUtils.clamp(
					(int) (Color.alpha(testColor) * baseAlpha + 0.5f), 0, 0xFF);
				// Search for a color with the requested L* that keeps the hue and as much chroma as possible
				lStarSearch:
				if (useLStar) {
					final var cam = Cam16Color.fromInt(argb);
					final var viewingConditions = ViewingConditions.DEFAULT;
					float highChroma = cam.chroma;
					// Near-gray colors, and targets that round to 0 or 100, skip the search and
					// use the gray of that L*.
					if (highChroma < 1.0 || Math.round(luminance) <= 0.0 || Math.round(luminance) >= 100.0) {
						argb = ColorConstants.intFromLStar(luminance);
						break lStarSearch;
					}
					final float hue = cam.hue < 0.0f ? 0.0f : Math.min(360.0f, cam.hue);
					float lowChroma = 0.0f;
					float chroma = highChroma;
					Cam16Color best = null;
					boolean firstPass = true;
					// Bisects on chroma. The first pass tries the full chroma and stops at once if
					// it finds a match. After that, each success raises lowChroma and each failure
					// lowers highChroma, until the two are within 0.4; for example, a range of
					// 0..40 tries 20 and then 30 or 10.
					while (Math.abs(lowChroma - highChroma) >= 0.4f) {
						float lowestLDelta = 1000.0f;
						float lowL = 0.0f;
						float highL = 100.0f;
						float lowestDeltaE = 1000.0f;
						Cam16Color bestAtChroma = null;
						// Bisects on lightness J from 0 to 100 until the range is within 0.01,
						// steering by the candidate's L*.
						while (Math.abs(lowL - highL) > 0.01f) {
							final float midL = (highL - lowL) / 2.0f + lowL;
							final int candidate = Cam16Color.fromJch(midL, chroma, hue).toInt(ViewingConditions.DEFAULT);
							final float red = ColorConstants.linearized(Color.red(candidate));
							final float green = ColorConstants.linearized(Color.green(candidate));
							final float blue = ColorConstants.linearized(Color.blue(candidate));
							final float[] yRow = ColorConstants.SRGB_TO_XYZ[1];
							final float y = (red * yRow[0] + green * yRow[1] + blue * yRow[2]) / 100.0f;
							final float candidateLStar = y <= 0.008856452f
								? y * 903.2963f
								: (float) Math.cbrt(y) * 116.0f - 16.0f;
							final float lDelta = Math.abs(luminance - candidateLStar);
							// A candidate is accepted when its L* is within 0.2 of the target and
							// its ΔE from the same J and chroma rebuilt at the requested hue is at
							// most 1.
							if (lDelta < 0.2f) {
								final var found = Cam16Color.fromInt(candidate);
								final var clamped = Cam16Color.fromJch(found.lightness, found.chroma, hue);
								final float dJ = found.brightness - clamped.brightness;
								final float dA = found.aStar - clamped.aStar;
								final float dB = found.bStar - clamped.bStar;
								final float deltaE = (float) (Math.pow(Math.sqrt(dJ * dJ + dA * dA + dB * dB), 0.63) * 1.41);
								if (deltaE <= 1.0f && deltaE <= lowestDeltaE) {
									lowestDeltaE = deltaE;
									bestAtChroma = found;
									lowestLDelta = lDelta;
								}
							}
							if (lowestLDelta == 0.0f && lowestDeltaE == 0.0f) {
								break;
							}
							if (candidateLStar < luminance) {
								lowL = midL;
							} else {
								highL = midL;
							}
						}
						if (firstPass) {
							if (bestAtChroma != null) {
								argb = bestAtChroma.toInt(viewingConditions);
								break lStarSearch;
							}
							chroma = (highChroma - lowChroma) / 2.0f + lowChroma;
							firstPass = false;
						} else {
							if (bestAtChroma == null) {
								highChroma = chroma;
							} else {
								best = bestAtChroma;
								lowChroma = chroma;
							}
							chroma = (highChroma - lowChroma) / 2.0f + lowChroma;
						}
					}
					argb = best == null ? ColorConstants.intFromLStar(luminance) : best.toInt(viewingConditions);
				}
				// Whatever color is chosen, its alpha byte is replaced by the scaled alpha.
				argb = (alpha << 24) | (argb & 0xFF_FF_FF);
				baseColor = argb;
			}

			colors[layer] = baseColor;
			stateSpecs[layer++] = StateSet.trimStateSet(stateSpec, i);
		}
		
		int[][] stateSpecs2  = new int[layer]  [];
		int[]         colors2  = new int[layer]   ;
		
		System.arraycopy(colors    , 0, colors2   , 0, layer);
		System.arraycopy(stateSpecs, 0, stateSpecs2, 0, layer);
		
		return new ColorStateList(stateSpecs2, colors2);
	}
	
	public static
	final ThreadLocal typedValueCache = new ThreadLocal();
	
	public static ColorStateList inflate(Resources r, XmlResourceParser parser
																			,	Resources.Theme theme) throws IOException, XmlPullParserException {

		// The AttributeSet follows the parser's position, so parseSelector reads each item's
		// attributes while the parser is on that item.
		final AttributeSet attrs = Xml.asAttributeSet(parser);
		 int type;
		while ((type = parser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT)
		{
			 // skip to the first start tag
		}
		 if (type != XmlPullParser.START_TAG) {
			 throw new XmlPullParserException("No start tag found");
		 }
		 return ColorStateListInflater.parseSelector(r, parser, attrs, theme);
	}
}
