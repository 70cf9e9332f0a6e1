/*
 * Adapts Timestamp by delegating to a Date adapter. Reading converts the Date the delegate returns
 * into a Timestamp with the same milliseconds. Writing passes the Timestamp, a Date subclass,
 * straight to the delegate.
 */
package app.json.sql;

import app.json.factory.AdapterFactory;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

public final class SqlTimestampTypeAdapter extends TypeAdapter<Timestamp> {

  public static final AdapterFactory FACTORY = new AdapterFactory(5);

  public final TypeAdapter delegate;

  public SqlTimestampTypeAdapter(TypeAdapter tsAdapter) {
    this.delegate = tsAdapter;
  }

  @Override
  public final Timestamp read(JsonReader in) throws IOException {
    Date date = (Date) delegate.read(in);
    // A null from the delegate stays null, and the new Timestamp carries no precision below the
    // millisecond.
    return date != null ? new Timestamp(date.getTime()) : null;
  }

  @Override
  public final void write(JsonWriter out, Timestamp value) throws IOException {
    delegate.write(out, value);
  }
}
