package helpers

import android.content.Context

object CategoryUtils {
    // A category's key is its label from the app's strings when one is named after it, else its name.
    fun getCategoryKey(context: Context, name: String): String {
        // E.g. "Neon Light" looks up string neon_light; 0 means no such resource.
        val id = context.resources.getIdentifier(name.lowercase().replace(' ', '_'), "string", context.packageName)
        return if (id != 0) context.getString(id) else name
    }
}
