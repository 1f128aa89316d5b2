/*
 * Builds JSON text into a growable character array, or in its other mode stores JsonValue objects
 * in a fixed array of 256 slots. kind chooses the mode once in init: 1 gives a CharArray of 128
 * that every text method casts to, while any other kind gives an object array that only pushValue
 * uses. position is the shared cursor: each write starts at it, calls ensureCapacity first and
 * then advances it, and toString returns the chars up to it.
 */
package json

import yk.t_2
import yk.w0_2

class JsonCharWriter(val kind: Int) : t_2 {
    var buffer: Any?
    var position = 0

    init {
        buffer = when (kind) {
            1 -> CharArray(128)
            else -> arrayOfNulls<Any>(256)
        }
    }

    override fun a(c: Char) {
        ensureCapacity(position, 1)
        (buffer as CharArray)[position++] = c
    }

    /**
     * Writes text as a quoted string. It first copies the text raw after the opening quote and
     * scans the copy; if no char needs escaping it only closes the quote, otherwise it rewrites
     * from the first such char.
     */
    override fun b(text: String) {
        val length = text.length
        ensureCapacity(position, length + 2)
        val buffer = buffer as CharArray
        var pos = position
        buffer[pos++] = '"'
        text.toCharArray(buffer, pos, 0, length)
        val end = pos + length

        for (i in pos until end) {
            val ch = buffer[i]

            // Chars at or above the table size are never escaped, and below it a zero entry means
            // copy as is.
            if (ch.code < w0_2.b.size) {
                val escape = w0_2.b[ch.code]
                if (escape != 0.toByte()) {
                    // Escaping is needed: rewrite the text again from its first escaped character on
                    // The text is rewritten from this character, which overwrites the raw copy
                    // after the opening quote.
                    val begin = i - pos
                    pos = i

                    // For each char, a zero entry copies it, an entry of 1 writes the replacement
                    // string from w0_2.a for that code, and any other entry writes a backslash
                    // followed by the entry read as a char.
                    for (j in begin until text.length) {
                        // Two slots are reserved per char, enough for the backslash form, and
                        // replacements reserve their own length.
                        ensureCapacity(pos, 2)
                        val c2 = text[j]

                        if (c2.code < w0_2.b.size) {
                            val esc = w0_2.b[c2.code]

                            if (esc == 0.toByte()) {
                                val buf2 = this.buffer as CharArray
                                buf2[pos++] = c2
                            } else {
                                if (esc == 1.toByte()) {
                                    val replacement = w0_2.a[c2.code]!!
                                    ensureCapacity(pos, replacement.length)
                                    val buf2 = this.buffer as CharArray
                                    replacement.toCharArray(buf2, pos, 0, replacement.length)
                                    pos += replacement.length
                                    position = pos
                                } else {
                                    var buf2 = this.buffer as CharArray
                                    buf2[pos] = '\\'
                                    buf2[pos + 1] = esc.toInt().toChar()
                                    pos += 2
                                    position = pos
                                }
                                continue
                            }
                        } else {
                            val buf2 = this.buffer as CharArray
                            buf2[pos++] = c2
                        }
                    }

                    ensureCapacity(pos, 1)
                    (this.buffer as CharArray)[pos] = '"'
                    position = pos + 1
                    return
                }
            }
        }

        // No escapes were found, so the closing quote goes right after the copied text. For ab at
        // position 0 the buffer holds quote, a, b, quote, and position becomes 4.
        buffer[end] = '"'
        position = end + 1
    }



    override fun c(text: String) {
        val len = text.length
        // Empty text writes nothing and leaves position unchanged.
        if (len == 0)
            return

        ensureCapacity(position, len)
        val arr = buffer as CharArray
        text.toCharArray(arr, position, 0, text.length)
        position += len
    }

    /**
     * Grows only when index plus required reaches the array size, to the larger of twice index and
     * index plus required. With 128 chars, index 120 and 10 required, the array becomes 240. It
     * reads buffer as a CharArray, so it serves kind 1 only.
     */
    fun ensureCapacity(index: Int, required: Int) {
        val newIndex = required + index
        val arr = buffer as CharArray
        val oldSize = arr.size

        if (oldSize > newIndex)
            return

        val newSize = if (newIndex < index * 2) index * 2 else newIndex
        buffer = arr.copyOf(newSize)
    }


    /**
     * Stores value at position in the object array, and once all 256 slots are filled, further
     * values are not stored and position stays put.
     */
    fun pushValue(value: JsonValue) {
        val idx = position
        val jv = buffer as Array<Any?>
        if (idx < jv.size) {
            jv[idx] = value
            position = idx + 1
        }
    }

    override fun toString(): String {
        // Only kind 1 renders the written text, and other kinds fall back to the inherited
        // toString.
        when (kind) {
            1 -> {
                val arr = buffer as CharArray
                return String(arr, 0, position)
            }
            else -> return super.toString()
        }
    }

    /**
     * Writes the decimal digits as unquoted text, with a leading minus for negatives.
     */
    override fun writeLong(value: Long) {
        c(value.toString())
    }
}
