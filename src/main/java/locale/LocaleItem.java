/*
 * Compares and hashes locales by their language tag, so two Locale objects with the same tag, such
 * as en-US, count as equal.
 */
package locale;

import checks.Preconditions;

public final class LocaleItem {

    public final LocaleWrapper localeWrapper;

    public LocaleItem(LocaleWrapper localeWrapper) {
        this.localeWrapper = localeWrapper;
    }

    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        } else if (!(other instanceof LocaleItem)) {
            return false;
        } else if (this == other) {
            return true;
        }

        // Both wrappers must be JavaLocale instances, because these casts throw ClassCastException
        // for any other LocaleWrapper.
        return Preconditions.areEqual(((JavaLocale) this.localeWrapper).locale.toLanguageTag(),
                ((JavaLocale) ((LocaleItem) other).localeWrapper).locale.toLanguageTag());
    }

    @Override
    public int hashCode() {
        // Taking the hash from the same tag keeps it consistent with equals.
        return ((JavaLocale) this.localeWrapper).locale.toLanguageTag().hashCode();
    }

    @Override
    public String toString() {
        return ((JavaLocale) this.localeWrapper).locale.toLanguageTag();
    }
}
