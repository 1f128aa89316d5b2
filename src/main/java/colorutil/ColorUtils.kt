package colorutil

import android.graphics.Color
import ck.c_2
import u3.f_2
import uk.b_2
import uk.e_2
import wk.a2_2
import java.util.Locale

internal object ColorUtils {

    /**
     * Returns the `b` of a [b_2], unwraps an [a2_2] recursively,
     * and returns null for anything else.
     *
     * @param target the [e_2] to resolve
     * @return the resolved [c_2], or null if unresolvable
     */
    fun resolveTarget(target: e_2): c_2? {
        // Recursion follows nested a2_2 wrappers until a b_2 or some other type is reached.
        return when (target) {
            is b_2 -> target.b
            is a2_2 -> resolveTarget(target.a)
            else -> null
        }
    }

    /**
     * Keeps the keys whose value has neither flag `b` nor flag `c` set,
     * then applies an additional predicate to select matching keys.
     *
     * @param colorMap the map to filter
     * @param predicate additional condition each key must satisfy
     * @return list of keys that pass both checks
     */
    fun filterVisibleKeys(
        colorMap: Map<String, f_2?>,
        predicate: (String) -> Boolean
    ): ArrayList<String> {
        // A null map value throws NullPointerException here through the !! operator.
        return colorMap.filter { (_, colorEntity) ->
            !colorEntity?.b!! && !colorEntity.c
        }.keys.filterTo(ArrayList()) { predicate(it) }
    }

    /**
     * Converts a packed ARGB color int to an "rgba(r,g,b,a)" string.
     *
     * @param colorInt the packed ARGB color value
     * @return formatted rgba string, e.g. "rgba(255,128,0,1.000)"
     */
    fun toRgbaString(colorInt: Int): String {
        // Locale.US keeps '.' as the decimal separator. Alpha is scaled to 0..1, for example alpha
        // 128 gives 128/255 = 0.502.
        return String.format(
            Locale.US,
            "rgba(%d,%d,%d,%.3f)",
            Color.red(colorInt),
            Color.green(colorInt),
            Color.blue(colorInt),
            Color.alpha(colorInt) / 255.0
        )
    }
}
