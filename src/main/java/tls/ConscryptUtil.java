/*
 * Small helpers that check whether the bundled Conscrypt meets a minimum version and report a
 * Conscrypt switch held in SharedPreferencesService.
 */
package tls;

import org.conscrypt.Conscrypt;

public abstract class ConscryptUtil {
    // True when the bundled Conscrypt is at least version 2.1.0.
    public static boolean isSupportedVersion() {
        Conscrypt.Version version = Conscrypt.version();
        if (version.major() == 2) {
            if (version.minor() == 1) {
                // Any 2.1.x version passes here.
                return version.patch() >= 0;
            }
            return version.minor() > 1;
        }
        return version.major() > 2;
    }

    /**
     * Reads the static flag only, with no version check.
     */
    public static boolean isConscryptEnabled() {
        return SharedPreferencesService.conscryptEnabled;
    }
}
