/*
 * Turns a string map into JSON object text with org.json.
 */
package app.log.util;

import org.json.JSONObject;

import java.util.Map;

public class JsonUtil {

    public static String toJson(Map<String, String> map) {
        return new JSONObject(map).toString();
    }
}
