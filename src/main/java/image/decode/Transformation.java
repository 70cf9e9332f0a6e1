package image.decode;

import engine.Resource;

/**
 * An interface for applying transformations to resources. It is also a {@link Key}.
 */
public interface Transformation extends Key {
  /**
   * Transforms the given resource and returns the result.
   *
   * @param resource The resource to transform.
   * @param outWidth The ideal width of the transformed resource.
   * @param outHeight The ideal height of the transformed resource.
   */
  Resource transform(com.bumptech.glide.f_2 splitImageRequest,
      Resource resource, int outWidth, int outHeight);
}
