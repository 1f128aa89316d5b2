/*
 * Adapts a JSONArray to JsonValue: actions do nothing, and asString gives the array's JSON text.
 */
package app.values

import org.json.JSONArray
import ti.d_2

internal class JsonArrayValue(val array: JSONArray) : JsonValue() {
    override fun performAction(action: d_2) {
    }

    override fun asString(): String {
        return array.toString()
    }
}
