/*
 * Converts between packed ARGB colors and CAM16 appearance values. fromInt runs the forward chain
 * under ViewingConditions.DEFAULT: it linearizes sRGB, converts to XYZ and then to cone space,
 * adapts with rgbD and compresses, then derives hue, lightness, chroma and the UCS coordinates.
 * toInt runs the same chain backward for the conditions it is given. fromJch builds the UCS fields
 * straight from lightness, chroma and hue, so a color decoded by fromInt can be compared with one
 * rebuilt at another hue.
 */
package material.color;

import android.graphics.Color;

import graphics.XyzConverter;

/**
 * Represents a color in the CAM16 color space: hue, chroma and lightness together with the
 * CAM16-UCS lightness and a/b coordinates. Use the static method {@link #fromInt} to create a
 * CAM16 color from an sRGB color.
 */
public final class Cam16Color 
{

 /**
  * Reads only hue, chroma and lightness; the UCS fields are ignored. Chroma and lightness give t,
  * and hue gives the opponent a and b. These become compressed cone responses, then adapted cone
  * values, then XYZ for XyzConverter.
  */
 public final int toInt(ViewingConditions viewingConditions)
 {
 // Zero chroma or zero lightness short-circuits alpha to 0, so sqrt(0) is never a divisor and the
 // color comes out achromatic.
 final var alpha       = ((chroma == 0.0f) || (lightness == 0.0f)) ? 0.0f : chroma / (float)Math.sqrt(lightness / 100.0);
 final var t           = (float)Math.pow(alpha / Math.pow(1.64 - Math.pow(0.29, viewingConditions.n), 0.73), 1.1111111111111112);
 final var hueRadians  = hue * 3.1415927f / 180.0f;
 final var eHue        = (float)(Math.cos(2.0 + hueRadians) + 3.8) * 0.25f;
 final var lightnessRoot = (float)Math.pow(lightness / 100.0, 1.0 / viewingConditions.surroundFactor / viewingConditions.z);
 final var ac          = viewingConditions.aw * lightnessRoot;
 final var p1          = eHue * 3846.1538f * viewingConditions.nc * viewingConditions.ncb;
 final var p2          = ac / viewingConditions.nbb;
 final var hSin        = (float)Math.sin(hueRadians);
 final var hCos        = (float)Math.cos(hueRadians);
 final var gamma       = (0.305f + p2) * 23.0f * t / (p1 * 23.0f + 11.0f * t * hCos + t * 108.0f * hSin);
 final var a           = hCos * gamma;
 final var b           = gamma * hSin;
 final var rA          = (p2 * 460.0f + 451.0f * a + 288.0f * b) / 1403.0f;
 final var gA          = (p2 * 460.0f - 891.0f * a - 261.0f * b) / 1403.0f;
 final var bA          = (p2 * 460.0f - a * 220.0f - b * 6300.0f) / 1403.0f;
 final var flScale     = 100.0f / viewingConditions.fl;
 // Reverses fromInt's 400·f/(f+27.13) compression. max clamps the base at 0, the power 2.380952
 // (1/0.42) undoes the 0.42 exponent, and signum restores the sign.
 final var rCBase      = (float)Math.max(0.0, Math.abs(rA) * 27.13 / (400.0 - Math.abs(rA)));
 final var rC          = Math.signum(rA) * flScale * (float)Math.pow(rCBase, 2.380952380952381);
 final var gCBase      = (float)Math.max(0.0, Math.abs(gA) * 27.13 / (400.0 - Math.abs(gA)));
 final var gC          = Math.signum(gA) * flScale * (float)Math.pow(gCBase, 2.380952380952381);
 final var bCBase      = (float)Math.max(0.0, Math.abs(bA) * 27.13 / (400.0 - Math.abs(bA)));
 final var bC          = Math.signum(bA) * flScale * (float)Math.pow(bCBase, 2.380952380952381);
 final var rgbD        = viewingConditions.rgbD;
 // Dividing by rgbD undoes the per-channel adaptation that fromInt multiplies in.
 final var rF          = rC / rgbD[0];
 final var gF          = gC / rgbD[1];
 final var bF          = bC / rgbD[2];
 final var coneToXyz   = ColorConstants.CAM16RGB_TO_XYZ;
 final var x           = coneToXyz[0][0] * rF + coneToXyz[0][1] * gF + coneToXyz[0][2] * bF;
 final var y           = coneToXyz[1][0] * rF + coneToXyz[1][1] * gF + coneToXyz[1][2] * bF;
 final var z           = coneToXyz[2][0] * rF + coneToXyz[2][1] * gF + coneToXyz[2][2] * bF;
 return XyzConverter.xyzToColor(x, y, z);
 }

	/**
	 * Chroma from fromInt is alpha scaled by sqrt(lightness/100).
	 */
	public final float chroma;

	/**
	 * UCS a* is M'·cos(hue), where M' is the log-compressed colorfulness.
	 */
	public final float aStar;

	public final float bStar;
	
	/**
	 * CAM16-UCS lightness (J*).
	 */
	public final float brightness;

	/**
	 * Hue in degrees.
	 */
	public final float hue;

	/**
	 * Lightness.
	 */
	public final float lightness;

	/**
	 * @param hue
	 * @param chroma
	 * @param lightness
	 * @param brightness
	 * @param aStar
	 * @param bStar
	 */
	public Cam16Color(float hue, float chroma, float lightness, float brightness, float aStar, float bStar)
	{
		// Values are stored as given, with no range checks.
		this.hue = hue;
		this.chroma = chroma;
		this.lightness = lightness;
		this.brightness = brightness;
		this.aStar = aStar;
		this.bStar = bStar;
	}

	/**
	 * Create a CAM16 color from a color in the sRGB color space, in the default viewing conditions.
	 * 
	 * @param argb ARGB representation of a color.
	 * @return a CAM16 color
	 */
	public static
	Cam16Color fromInt(int argb)
	{
	 final var viewingConditions = ViewingConditions.DEFAULT;
	 // Only the RGB channels are read, so colors that differ only in alpha give equal results.
	 final var r       = ColorConstants.linearized(Color.red  (argb));
	 final var g       = ColorConstants.linearized(Color.green(argb));
	 final var b       = ColorConstants.linearized(Color.blue (argb));
	 final var rgbToXyz = ColorConstants.SRGB_TO_XYZ;
	 final var x       =   r * rgbToXyz[0][0] +
	   			    						 g * rgbToXyz[0][1] + b * rgbToXyz[0][2];
	 final var y       =   r * rgbToXyz[1][0] +
	   			    								 g * rgbToXyz[1][1] + b * rgbToXyz[1][2];
	 final var z       =   r * rgbToXyz[2][0] + 
	 														 g * rgbToXyz[2][1] + b * rgbToXyz[2][2];
	 final var xyzToCone = ColorConstants.XYZ_TO_CAM16RGB;
	 final var rL      = (xyzToCone[0][0] * x) + (xyzToCone[0][1] * y) + (xyzToCone[0][2] * z);
	 final var gL      = (xyzToCone[1][0] * x) + (xyzToCone[1][1] * y) + (xyzToCone[1][2] * z);
	 final var bL      = (xyzToCone[2][0] * x) + (xyzToCone[2][1] * y) + (xyzToCone[2][2] * z);
	 final var rD       = viewingConditions.rgbD[0] * rL;
	 final var gD       = viewingConditions.rgbD[1] * gL;
	 final var bD       = viewingConditions.rgbD[2] * bL;
	 final var fl       = viewingConditions.fl;
	 final var rAF      = (float)Math.pow(Math.abs(rD) * fl / 100.0, 0.42);
	 final var gAF      = (float)Math.pow(Math.abs(gD) * fl / 100.0, 0.42);
	 final var bAF      = (float)Math.pow(Math.abs(bD) * fl / 100.0, 0.42);
	 // Each adapted channel keeps its sign, and its magnitude 400·f/(f+27.13) stays below 400.
	 final var rA       = (Math.signum(rD) * 400.0f * rAF) / (rAF + 27.13f);
	 final var gA       = (Math.signum(gD) * 400.0f * gAF) / (gAF + 27.13f);
	 final var bA       = (Math.signum(bD) * 400.0f * bAF) / (bAF + 27.13f);
	 final var a        = (float) (rA * 11.0 + gA * -12.0 + bA) / 11.0f;
	 final var b2       = (float) (rA + gA - bA * 2.0) / 9.0f;
	 final var u        = (rA * 20.0f + gA * 20.0f + 21.0f * bA) / 20.0f;
	 final var p2       = (rA * 40.0f + gA * 20.0f + bA) / 20.0f;
	 final var atan2    = (float)Math.atan2(b2, a);
	 final var atanDegrees = (atan2 * 180.0f) / 3.1415927f;
	 // Wraps the atan2 angle into 0..360, so -30 degrees becomes 330.
	 final var hue        =  atanDegrees < 0          ? atanDegrees + 360.0f
	 																					: atanDegrees >= 360.0f ? atanDegrees - 360.0f
	 																																: atanDegrees;
	 final var hueRadians = (hue * 3.1415927f) / 180.0f;
	 final var ac       = p2 * viewingConditions.nbb;
	 final var aw       = viewingConditions.aw;
	 final var surround = viewingConditions.surroundFactor;
	 // J is 100 times the achromatic response's ratio to white, raised to z·surroundFactor; a
	 // response equal to white gives J = 100.
	 final var j        = (float)Math.pow(ac / aw, viewingConditions.z * surround) * 100.0f;
	 Math.sqrt(j / 100.0f);
	 final var awPlus4  = aw + 4.0f;
	 final var t        = (float)(Math.cos((hue < 20.14 ? 360.0f + hue : hue) * 3.141592653589793 / 180.0 + 2.0) + 3.8)
	                      * 0.25f * 3846.1538f * viewingConditions.nc * viewingConditions.ncb
	                      * (float)Math.sqrt(b2 * b2 + a * a) / (u + 0.305f);
	 final var alpha    = (float)Math.pow(1.64 - Math.pow(0.29, viewingConditions.n), 0.73) * (float)Math.pow(t, 0.9);
	 final var chroma   = alpha * (float)Math.sqrt(j / 100.0);
	 final var m = viewingConditions.flRoot * chroma;
	 Math.sqrt(alpha * surround / awPlus4);
	 // brightness receives UCS J* = 1.7J/(0.007J+1); for example J = 50 gives 85/1.35 ≈ 62.96.
	 final var sSq = 1.7f * j / (0.007f * j + 1.0f);
	 // M' = ln(1 + 0.0228·M)/0.0228, since 43.85965 is 1/0.0228, so M' grows more slowly than M
	 // for vivid colors.
	 final var mP = (float)Math.log(m * 0.0228f + 1.0f) * 43.85965f;
	 final var aStar = mP * (float)Math.cos(hueRadians);
	 final var bStar = mP * (float)Math.sin(hueRadians);
	 return new Cam16Color(hue, chroma, j, sSq, aStar, bStar);
	}

	/**
	 * Create a CAM16 color from lightness, chroma and hue in the default viewing conditions.
	 *
	 * @param lightness Lightness
	 * @param chroma Chroma
	 * @param hue Hue in degrees
	 * @return a CAM16 color
	 */
	public static
	Cam16Color fromJch(float lightness, float chroma, float hue)
	{
	 // The hue is not wrapped here. Lightness is stored directly as J, and brightness uses the
	 // same J* formula as fromInt.
	 final var viewingConditions = ViewingConditions.DEFAULT;
	 final double lightnessRatio = lightness / 100.0;
	 Math.sqrt(lightnessRatio);
	 final var awPlus4 = viewingConditions.aw + 4.0f;
	 final var m       = viewingConditions.flRoot * chroma;
	 Math.sqrt(chroma / (float)Math.sqrt(lightnessRatio) * viewingConditions.surroundFactor / awPlus4);
	 final var mP      = (float)Math.log(m * 0.0228 + 1.0) * 43.85965f;
	 final double hueRadians = 3.1415927f * hue / 180.0f;
	 final var aStar   = mP * (float)Math.cos(hueRadians);
	 final var bStar   = mP * (float)Math.sin(hueRadians);
	 return new Cam16Color(hue, chroma, lightness, 1.7f * lightness / (0.007f * lightness + 1.0f), aStar, bStar);
	}
}
