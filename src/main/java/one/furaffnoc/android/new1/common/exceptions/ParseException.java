/*
 * A checked exception for parse failures, with or without a message.
 */
package one.furaffnoc.android.new1.common.exceptions;

public final class ParseException extends Exception {
    public ParseException() {
    }

    public ParseException(String str) {
        super(str);
    }
}
