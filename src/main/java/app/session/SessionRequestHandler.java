/*
 * A request handler built from an HTTP client and a parser that both go to RequestHandlerBase. Its
 * public dispatcher field is left null by the constructor.
 */
package app.session;

import network.ClientRequest;

import reply.ReplyChannel;

import core.BaseParser;

import app.handler.RequestHandlerBase;

public final class SessionRequestHandler extends RequestHandlerBase
{
	public ReplyChannel dispatcher;

	public SessionRequestHandler(ClientRequest httpClient, BaseParser parser)
	{
		super(httpClient, parser);
	}
}
