package com.cisco.ccm.common.utilities;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Reads one JSON object of names and values back into a map; the reverse of HashToJson.
 */
public class JsonToHash {

    /**
     * The names and values of the JSON object text, e.g. {"a":"1","b":"2"}. Null or blank text
     * gives an empty map; a JSON null value stays null, a nested object or array is kept as its
     * JSON text.
     */
    public HashMap<String, String> getJsonInfo(String json) {
        // A HashMap, so the JSON order is not kept, unlike the LinkedHashMap that HashToJson
        // writes.
        HashMap<String, String> map = new HashMap<String, String>();
        if (json == null || json.trim().length() == 0) {
            return map;
        }
        // Malformed text throws Gson's unchecked JsonSyntaxException to the caller.
        JsonElement root = JsonParser.parseString(json);
        // A top-level array or primitive gives an empty map, the same as blank text.
        if (!root.isJsonObject()) {
            return map;
        }
        JsonObject object = root.getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            JsonElement value = entry.getValue();
            if (value == null || value.isJsonNull()) {
                map.put(entry.getKey(), null);
            } else if (value.isJsonPrimitive()) {
                // Numbers and booleans become their text, e.g. 1 gives "1" and true gives "true".
                map.put(entry.getKey(), value.getAsString());
            } else {
                // A nested object or array is kept as compact JSON text, e.g. {"x":[1,2]} gives
                // the value "[1,2]".
                map.put(entry.getKey(), value.toString());
            }
        }
        return map;
    }
}
