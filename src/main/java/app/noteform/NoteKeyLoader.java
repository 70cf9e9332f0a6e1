package app.noteform;

import html.HtmlElement;

import model.ReplyChannel;

import okhttp3.Y_2;

import parsing.PageParser;

public final class NoteKeyLoader extends PageParser {
    public ReplyChannel response;

    public NoteKeyLoader(Y_2 source) {
        super(source);
    }

    @Override
    public final Boolean isReady() {
        return Boolean.FALSE;
    }

    @Override
    public final void loadKey() {
        // The response is replaced before parsing starts, so if the lookup below throws, response
        // is a new ReplyChannel whose key was never set.
        this.response = new ReplyChannel(15, null);

        HtmlElement form = document.select("#note-form").first();

        // The key is the value of the hidden "key" input inside <form id="note-form">
        String noteKey = form
                .select("input[name=key]")
                .first()
                .attr("value");

        this.response.key = noteKey;
    }
}
