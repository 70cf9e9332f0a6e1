/*
 * Request handler carrying a form's title, category, hidden flag and body in public fields that
 * the constructor leaves unset.
 */
package app.form;

import app.handler.RequestHandlerBase;
import core.BaseParser;
import network.ClientRequest;

public final class FormData extends RequestHandlerBase {

	public String title;
	public String category;
	public Boolean hidden;
	public String body;

	public FormData(final ClientRequest request, final BaseParser parser) {
		super(request, parser);
	}
}
