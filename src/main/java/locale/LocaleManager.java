package locale;

import compat.LegacyLocaleProvider;

import android.os.Build;

/// Provides access to the system's locale settings through a
/// [LocaleProvider] chosen for the running API level.
public abstract class LocaleManager {

    // The [LocaleProvider] instance used for reading locale settings.
    public static final LocaleProvider provider;

    // Static initializer block to instantiate the [LocaleProvider] based
    // on the SDK version.
    // - If the SDK version is 24 or higher, it uses PlatformLocales,
    //   which reads the platform LocaleList.
    // - Otherwise, it uses a LegacyLocaleProvider.
    static {
        // VERSION_CODES.N is API 24, where android.os.LocaleList first exists, so PlatformLocales
        // must not load on earlier releases.
        provider = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? new PlatformLocales() : new LegacyLocaleProvider(0);
    }
}
