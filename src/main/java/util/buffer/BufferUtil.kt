package util.buffer

import okio.Buffer
import okio.Options
import okio.Segment
import java.io.EOFException

object BufferUtil {
    @JvmField
    val HEX_DIGIT_BYTES: ByteArray = "0123456789abcdef".toByteArray(Charsets.UTF_8)

    /**
     * Reads the line that ends at index [newline] as UTF-8 and skips its line terminator.
     * Handles both '\n' and Windows '\r\n' line endings.
     *
     * @param bufferedSource the Buffer to read the string from.
     * @param newline the index of the '\n' byte that ends the line.
     * @return a String containing the line without its terminator.
     */
    @JvmStatic
    @Throws(EOFException::class)
    fun readUtf8Line(bufferedSource: Buffer, newline: Long): String {
        val line: String
        // Checking newline > 0 keeps getByte from reading index -1 when the line is empty and
        // starts with '\n'.
        if (newline > 0 && bufferedSource.getByte(newline - 1) == '\r'.code.toByte()) {
            // Read everything until '\r\n', then skip the '\r\n'.
            line = bufferedSource.readString(newline - 1, Charsets.UTF_8)
            bufferedSource.skip(2)
        } else {
            // Read everything until '\n', then skip the '\n'.
            line = bufferedSource.readString(newline, Charsets.UTF_8)
            bufferedSource.skip(1)
        }
        return line
    }

    /**
     * Walks the trie of [options] over the buffered bytes without consuming them.
     * Returns the index of the longest option matched, -1 if none matched, or -2 when
     * [selectTruncated] is set and the buffer ran out before the walk was finished.
     */
    @JvmStatic
    fun select(
        bufferedSource: Buffer,
        options: Options,
        selectTruncated: Boolean
    ): Int {
        // An empty buffer cannot match anything, so it counts as truncated when the caller asked
        // for that signal.
        val bufferedSourceBuffer: Segment = bufferedSource.head ?: return if (selectTruncated) -2 else -1

        var data: ByteArray = bufferedSourceBuffer.data
        var pos: Int = bufferedSourceBuffer.pos
        var limit: Int = bufferedSourceBuffer.limit
        val trie: IntArray = options.trie

        var selection = -1

        var node: Segment? = bufferedSourceBuffer
        var triePos = 0

        // Segments form a circular list, so reaching the head again means every buffered byte has
        // been read.
        outer@ while (true) {
            // Every trie node starts with its scan/select header and the selection matched so far.
            val scanOrSelect = trie[triePos++]
            val prefixSelection = trie[triePos++]
            // A node carrying a selection means the bytes walked so far already form a complete
            // option; it is kept in case no longer option matches.
            if (prefixSelection != -1) {
                selection = prefixSelection
            }

            // Input ran out exactly at a node boundary, so only the prefix selection recorded
            // above can apply.
            if (node == null) break

            var nextStep = 0
            if (scanOrSelect < 0) {
                // Scan node: each of the following bytes must match in order.
                val trieLimit = triePos + -scanOrSelect
                while (true) {
                    val byteValue = data[pos++].toInt() and 0xff
                    if (byteValue != trie[triePos++]) return selection
                    val scanComplete = triePos == trieLimit

                    if (pos == limit) {
                        node = node!!.next!!
                        pos = node.pos
                        data = node.data
                        limit = node.limit
                        if (node === bufferedSourceBuffer) {
                            // Wrapped around to the head: the buffer is exhausted.
                            if (!scanComplete) break@outer
                            // A null node lets the outer loop pick up the next node's prefix
                            // selection before it stops.
                            node = null
                        }
                    }

                    if (scanComplete) {
                        nextStep = trie[triePos]
                        break
                    }
                }
            } else {
                // Select node: the next byte picks one of the listed children.
                val byteValue = data[pos++].toInt() and 0xff
                // For a select node with 4 children, entries 0..3 are the candidate bytes and
                // entries 4..7 are the matching steps, hence the offset of scanOrSelect.
                val selectLimit = triePos + scanOrSelect
                while (true) {
                    if (triePos == selectLimit) return selection

                    if (byteValue == trie[triePos]) {
                        nextStep = trie[triePos + scanOrSelect]
                        if (pos == limit) {
                            node = node!!.next!!
                            pos = node.pos
                            data = node.data
                            limit = node.limit
                            if (node === bufferedSourceBuffer) {
                                node = null
                            }
                        }
                        break
                    }
                    triePos++
                }
            }

            // A non-negative step is a final option index, so the walk stops there even if more
            // bytes are buffered.
            if (nextStep >= 0) return nextStep
            // A negative step is the position of the next trie node.
            triePos = -nextStep
        }

        // The buffer was exhausted before a leaf was reached; with selectTruncated set, -2 tells
        // the caller more input could change the answer.
        return if (selectTruncated) -2 else selection
    }
}
