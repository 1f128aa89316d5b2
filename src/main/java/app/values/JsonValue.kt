/*
 * Base for values that implement e_2 while reporting no field as supported. getLong returns 0, and
 * get passes that value through the field's range. query answers null for three i_2 keys and hands
 * every other query this object. Subclasses supply performAction and asString.
 */
package app.values

import ti.d_2
import vl.e_2
import vl.h_2
import vl.i_2
import vl.j
import vl.l_2
import vl.m_2

internal abstract class JsonValue() : e_2 {
    constructor(variant: Int) : this()

    abstract fun performAction(action: d_2)

    abstract fun asString(): String

    /**
     * A NullPointerException passes through unchanged. Any other failure goes to bl.a_2.i and
     * gj.a_2.a, then is rethrown as a NullPointerException with the original as its cause, so
     * callers see only that type.
     */
    fun execute(action: d_2) {
        try {
            performAction(action)
        } catch (npe: NullPointerException) {
            throw npe
        } catch (ex: Throwable) {
            bl.a_2.i(ex)
            gj.a_2.a(ex)
            val wrapped = NullPointerException(
                "Actually not, but can't throw other exceptions due to RS"
            )
            wrapped.initCause(ex)
            throw wrapped
        }
    }

    override fun isSupported(field: h_2): Boolean {
        return false
    }


    override fun getLong(field: h_2): Long {
        return 0
    }

    override fun get(field: h_2): Int {
        return range(field).a(getLong(field), field)
    }

    override fun <R> query(query: j<R>): R? {
        return when (query) {
            i_2.a -> null
            i_2.b -> null
            i_2.c -> null
            else -> query.a(this)
        }
    }

    override fun range(field: h_2): m_2 {
        // For a vl.a_2 field this throws l_2 unless a subclass makes isSupported return true;
        // other fields compute their own range from this object.
        if (field is vl.a_2) {
            if (!isSupported(field)) {
                throw l_2(com.google.android.gms.internal.ads.b_2.b("Unsupported field: ", field))
            }
            return field.range()
        }
        return field.rangeRefinedBy(this)
    }
}
