package app.handler;

import core.BaseParser;

import network.ClientRequest;

/**
 * Base of the results a task hands back to its screen: whether the page request failed, and the
 * parser's error message. Subclasses add the fields taken from their parser.
 */
public abstract class RequestHandlerBase {
    public final boolean failed;

    public final String message;

    public RequestHandlerBase(ClientRequest request, BaseParser parser) {
        this.failed = parser.failed;
        this.message = parser.errorMessage;
    }
}
