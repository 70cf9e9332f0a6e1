/*
 * Parses a note-form page from an HTTP response and stores the form's key in a new ReplyChannel
 * kept in the response field. parse must run before response is read, because the field stays null
 * until then.
 */
package app.noteform;

import org.jsoup.nodes.Element;

import reply.ReplyChannel;

import okhttp3.Response;

import parsing.PageParser;

public final class NoteKeyLoader extends PageParser {
    public ReplyChannel response;

    public NoteKeyLoader(Response source) {
        super(source);
    }

    @Override
    public final boolean shouldReport() {
        return Boolean.FALSE;
    }

    @Override
    public final void parse() {
        // The channel is created with code 15 and a null second argument, and the key is set on it
        // afterwards.
        this.response = new ReplyChannel(15, null);

        Element form = document.select("#note-form").first();


        // The key is the value of the hidden "key" input inside <form id="note-form">
        String noteKey = form
                .select("input[name=key]")
                .first()
                .attr("value");

        this.response.key = noteKey;
    }
}
