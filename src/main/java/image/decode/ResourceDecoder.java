package image.decode;

import engine.Resource;

import java.io.IOException;

/**
 * An interface for decoding resources.
 */
public interface ResourceDecoder {

  /**
   * @return {@code true} if the given source can be decoded with the given options.
   */
  boolean handles(Object source, Options options) throws IOException;

  /**
   * Returns a resource decoded from the given source with the given width, height and
   * {@link Options}.
   */
  Resource decode(Object source, int width, int height,
      Options options) throws IOException;

}
