/*
 * Supplies the current locales and builds JavaLocale values from language tags.
 */
package locale;

public interface LocaleProvider {
    LocaleSnapshot getLocales();

    JavaLocale forLanguageTag(String languageTag);
}
