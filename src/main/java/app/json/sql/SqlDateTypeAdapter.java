/*
 * A Gson adapter that reads and writes java.sql.Date as text in the "MMM d, yyyy" pattern. JSON
 * null maps to a null Date in both directions.
 */
package app.json.sql;

import app.json.factory.AdapterFactory;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class SqlDateTypeAdapter extends TypeAdapter<Date> {

  public static final AdapterFactory FACTORY = new AdapterFactory(3);

  /**
   * This format uses the default locale for month names, and SimpleDateFormat keeps mutable state,
   * so every parse and format below holds this adapter's lock.
   */
  public final SimpleDateFormat format = new SimpleDateFormat("MMM d, yyyy");

  @Override
  public final Date read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    // A non-string token that nextString cannot read throws from here rather than becoming a
    // JsonSyntaxException.
    String s = in.nextString();
    try {
      java.util.Date utilDate;
      synchronized (this) {
        utilDate = format.parse(s);
      }
      // Only the millisecond value of the parsed java.util.Date is kept.
      return new Date(utilDate.getTime());
    } catch (ParseException e) {
      // The error message names the bad input and the JSON path just read.
      throw new JsonSyntaxException(
          "Failed parsing '" + s + "' as SQL Date; at path " + in.getPreviousPath(), e);
    }
  }

  @Override
  public final void write(JsonWriter out, Date value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }

    String dateString;
    // Formatting happens under the same lock as parsing.
    synchronized (this) {
      dateString = format.format(value);
    }
    out.value(dateString);
  }
}
