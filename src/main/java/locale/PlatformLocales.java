/*
 * Caches a LocaleSnapshot of the platform's default LocaleList and rebuilds it only when that list
 * changes. The lock serializes access to the cache.
 */
package locale;

import sync.MonitorLock;

import android.os.LocaleList;

import java.util.ArrayList;
import java.util.Locale;

public final class PlatformLocales implements LocaleProvider {
    public LocaleSnapshot cachedLocales;
    public LocaleList platformLocales;
    public final MonitorLock lock = new MonitorLock();

    @Override public LocaleSnapshot getLocales() {
        // The list is read before locking; the lock guards only the two cache fields.
        final LocaleList newLocaleList = LocaleList.getDefault();
        synchronized (lock) {
            // This compares references, so any new LocaleList object causes a rebuild, even one
            // whose contents equal the cached list.
            if (cachedLocales == null || newLocaleList != platformLocales) {
                final int len = newLocaleList.size();
                final var tmpArr = new ArrayList<LocaleItem>(len);
                for (int i = 0; i < len; ++i)
                    tmpArr.add(new LocaleItem(new JavaLocale(newLocaleList.get(i))));
                cachedLocales = new LocaleSnapshot(tmpArr);
                platformLocales = newLocaleList;
            }
            return cachedLocales;
        }
    }

    @Override public JavaLocale forLanguageTag(String languageTag) {
        return new JavaLocale(Locale.forLanguageTag(languageTag));
    }
}
