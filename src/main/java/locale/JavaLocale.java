/*
 * Wraps a java.util.Locale as a LocaleWrapper.
 */
package locale;

import java.util.Locale;

public final class JavaLocale implements LocaleWrapper {

    public final Locale locale;

    public JavaLocale(Locale locale) {
        this.locale = locale;
    }
}
