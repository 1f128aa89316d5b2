package delegates

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A Boolean property that must be set before it is read (like Delegates.notNull()). */
class StateDelegate : ReadWriteProperty<Any?, Boolean> {
    private var value: Boolean? = null

    /**
     * Reading before the first set throws and names the property. Once set, false is a real value.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean =
        value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
        this.value = value
    }
}
