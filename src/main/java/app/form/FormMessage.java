/*
 * Request handler with one public text field; the constructor only forwards the request and parser
 * to the base.
 */
package app.form;

import app.handler.RequestHandlerBase;
import core.BaseParser;
import network.ClientRequest;

public final class FormMessage extends RequestHandlerBase {

	public String text;

	public FormMessage(final ClientRequest request, final BaseParser parser) {
		super(request, parser);
	}
}
