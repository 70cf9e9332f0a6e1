/*
 * Picks the default source once, at class load: ThreadLocalRandomSource when BuildInfo.sdkInt is
 * below 34, and ModernRandomSource when it is 34 or above or null.
 */
package random;

import platform.BuildInfo;

import platformrandom.ModernRandomSource;

public abstract class RandomSource {
    public static final SerializableRandomSource SERIALIZABLE_SOURCE = new SerializableRandomSource();
    public static final BaseRandomSource DEFAULT;

    static {
        Integer sdkInt = BuildInfo.sdkInt;
        DEFAULT = sdkInt != null && sdkInt.intValue() < 34 ? new ThreadLocalRandomSource() : new ModernRandomSource();
    }
}
