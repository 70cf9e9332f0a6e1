package image.decode;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;

import recycle.ArrayPool;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Reads image type and orientation from header bytes, given either an InputStream or a ByteBuffer;
 * every lookup may throw IOException.
 */
public interface ImageHeaderParser {
  /**
   * Returns the type of image read from the header of the given data.
   */
  ImageHeaderParser$ImageType getType(InputStream is) throws IOException;

  ImageHeaderParser$ImageType getType(ByteBuffer byteBuffer) throws IOException;

  int getOrientation(InputStream is, ArrayPool byteArrayPool)
      throws IOException;

  int getOrientation(ByteBuffer byteBuffer, ArrayPool byteArrayPool)
      throws IOException;
}
