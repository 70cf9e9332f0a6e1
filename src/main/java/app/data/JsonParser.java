package app.data;

import preferences.SharedPreferencesService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a {@link DataItem} from a JSON object.
 */
public interface JsonParser {
    /**
     * Parses a single JSON object.
     *
     * @param prefs service passed to the parser
     * @param json JSON object describing one item
     * @return parsed item
     * @throws JSONException if the JSON cannot be read
     */
    DataItem parse(SharedPreferencesService prefs, JSONObject json) throws JSONException;
}
