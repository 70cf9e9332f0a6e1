/*
 * A RequestHandlerBase built from a request and parser that also carries a key, label and enabled
 * flag.
 */
package app.settings;

import core.BaseParser;
import network.ClientRequest;
import app.handler.RequestHandlerBase;

public final class ChannelItem extends RequestHandlerBase {
	public ChannelItem(final ClientRequest request, final BaseParser parser) { super(request, parser); }

	public String key;
	public String label;
	public Boolean enabled;
}
