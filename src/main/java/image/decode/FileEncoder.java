package image.decode;

import java.io.File;

/**
 * Writes data to a file. Data is of type "Object" so that the class can be used with binary or
 * non binary data.
 */
public interface FileEncoder {
  /**
   * Writes the given data to the given file.
   *
   * @param data The data to write.
   * @param file The file to write the data to.
   * @param options The options to apply when encoding.
   * @return Whether the write succeeded.
   */
  boolean write(Object data, File file, Options options);
}
