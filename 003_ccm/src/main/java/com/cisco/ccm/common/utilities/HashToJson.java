package com.cisco.ccm.common.utilities;

import java.util.LinkedHashMap;

import com.google.gson.GsonBuilder;

/**
 * Writes a map of names and values as one JSON object, without white space, keeping the map's
 * order.
 */
public class HashToJson {

    /**
     * The JSON object text of the map, e.g. {"a":"1","b":"2"}; null gives "null".
     */
    public String getMapInfo(LinkedHashMap<String, String> map) {
        return new GsonBuilder().disableHtmlEscaping().create().toJson(map);
    }
}
