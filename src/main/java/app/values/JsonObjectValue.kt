/*
 * Adapts a JSONObject to JsonValue: actions do nothing, and asString gives the object's JSON text.
 */
package app.values

import org.json.JSONObject
import ti.d_2

internal class JsonObjectValue(val value: JSONObject) : JsonValue() {
    override fun performAction(action: d_2) {
    }

    override fun asString(): String {
        return value.toString()
    }
}
