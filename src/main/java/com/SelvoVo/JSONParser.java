package com.SelvoVo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Reads the service's {"code":…,"result":…} replies. */
public class JSONParser {

    /** The top-level "code" of a reply, or -1 when it is missing or the body is not JSON. */
    public static int parseCode(String body) {
        try {
            return new JSONObject(body).optInt("code", -1);
        } catch (JSONException | NullPointerException e) {
            return -1;
        }
    }

    /** Whether the key is present and not JSON null. */
    public static boolean checkValue(JSONObject o, String key) {
        return o != null && o.has(key) && !o.isNull(key);
    }

    public static int getInt(JSONObject o, String key) throws JSONException {
        return o.getInt(key);
    }

    /** The value as text; "" when the key is missing or null. */
    public static String getValue(JSONObject o, String key) throws JSONException {
        return checkValue(o, key) ? o.getString(key) : "";
    }

    /** The "result" of a reply as a list (a single object becomes a list of one); null when empty or absent. */
    public static JSONArray results(String body) throws JSONException {
        JSONObject obj = new JSONObject(body);
        JSONArray result = obj.optJSONArray("result");
        if (result == null && obj.optJSONObject("result") != null)
            result = new JSONArray().put(obj.getJSONObject("result"));
        return result == null || result.length() == 0 ? null : result;
    }
}
