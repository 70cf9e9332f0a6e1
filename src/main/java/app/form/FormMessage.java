package app.form;

import app.handler.RequestHandlerBase;
import app.net.BaseParser;
import app.net.ClientRequest;

/**
 * text is public and stays null until a caller assigns it.
 */
public final class FormMessage extends RequestHandlerBase {

	public String text;

	public FormMessage(final ClientRequest request, final BaseParser parser) {
		super(request, parser);
	}
}
