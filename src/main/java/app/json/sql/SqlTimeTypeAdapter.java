/*
 * A Gson adapter that reads and writes java.sql.Time as 12-hour text in the "hh:mm:ss a" pattern,
 * with an AM/PM marker. Nulls map to nulls. Shared format use is serialized by locking on the
 * adapter.
 */
package app.json.sql;

import app.json.factory.AdapterFactory;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class SqlTimeTypeAdapter extends TypeAdapter<Time> {

  public static final AdapterFactory FACTORY = new AdapterFactory(4);

  /**
   * The "a" marker makes hh a 12-hour field, so a time read without a marker does not parse;
   * fields outside the pattern take SimpleDateFormat's defaults.
   */
  public final SimpleDateFormat format = new SimpleDateFormat("hh:mm:ss a");

  @Override
  public final Time read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    String s = in.nextString();
    try {
      // Unlike the date adapter, this one builds the Time inside the lock, which gives the same
      // result.
      synchronized (this) {
        java.util.Date date = format.parse(s);
        return new Time(date.getTime());
      }
    } catch (ParseException e) {
      // A parse failure becomes JsonSyntaxException naming the input and the JSON path.
      throw new JsonSyntaxException(
          "Failed parsing '" + s + "' as SQL Time; at path " + in.getPreviousPath(), e);
    }
  }

  @Override
  public final void write(JsonWriter out, Time value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }

    String timeString;
    // Formatting takes the same lock that parse uses.
    synchronized (this) {
      timeString = format.format(value);
    }
    out.value(timeString);
  }
}
