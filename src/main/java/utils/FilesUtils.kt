/*
 * Turns a URL query string into a JSON object of URL-decoded names and values.
 */
package utils

import org.json.JSONObject
import java.net.URLDecoder

object FilesUtils {
    /** "a=1&b=2" as {"a":"1","b":"2"}. */
    fun convertQueryStringToJson(query: String): JSONObject = JSONObject().apply {
        // Empty pieces are skipped, and a piece without '=' maps to an empty value.
        query.split('&').filter { it.isNotEmpty() }
            .forEach { put(URLDecoder.decode(it.substringBefore('='), "UTF-8"), URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")) }
    }
}
