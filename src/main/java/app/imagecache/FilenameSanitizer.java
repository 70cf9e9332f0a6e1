/*
 * Holds the two regular expressions that SavedImage uses to turn a slug into a filename-safe
 * string.
 */
package app.imagecache;

import java.util.regex.Pattern;

public abstract class FilenameSanitizer {

    final public static Pattern whitespacePattern =
            Pattern.compile("[\\s]");

    final public static Pattern unsafeCharPattern =
            Pattern.compile("[^\\w-]");

}
