package image.decode;

/**
 * A {@link FileEncoder} that also reports a priority for the given options.
 */
public interface Encoder extends FileEncoder {

  /**
   * Implementations return an int priority that may depend on the options.
   */
  int getPriority(Options options);
}
