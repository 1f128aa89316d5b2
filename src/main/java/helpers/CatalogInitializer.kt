package helpers

import com.example.charginganimationapplication.utils.AnimationsCatalogManager

// Gives the catalogue holder, for AnimationsCatalogManager.lazyValue.
class CatalogInitializer : () -> Any {
    /**
     * Returns the companion object itself; no loading happens in this call.
     */
    override fun invoke(): Any = AnimationsCatalogManager.Companion
}
