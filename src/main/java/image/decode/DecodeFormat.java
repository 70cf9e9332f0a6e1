package image.decode;

/**
 * Describes the desired bitmap decode configs.
 */
public enum DecodeFormat {

  /**
   * Prefer ARGB_8888.
   */
  PREFER_ARGB_8888,
  /**
   * Prefer RGB_565.
   */
  PREFER_RGB_565;

  /**
   * Used when no format is requested; ARGB_8888 keeps alpha and full color depth.
   */
  public static final DecodeFormat DEFAULT = PREFER_ARGB_8888;
}
