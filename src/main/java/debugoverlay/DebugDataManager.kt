/*
 * Collects analytics and network log entries in memory while debug mode is on, notifies listeners
 * on each change, and exports the entries as a shareable CSV file. logEvent and logNetwork build a
 * LogEntry stamped with the current screen name and pass it to addEntry. addEntry drops the entry
 * when debug mode is off, removes the oldest entry at the capacity limit, and then notifies
 * listeners; clear also notifies. exportLogs writes the buildCsv output to the cache directory and
 * opens a share chooser.
 */
package debugoverlay

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

import androidx.core.content.FileProvider

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedList
import java.util.Locale

/**
 * Debug data manager implementation.
 */
class DebugDataManager : DebugDataController, EventLogger {
    data class LogEntry(
        val timestamp: Long,
        val type: String,
        val screenName: String,
        val title: String,
        val details: String,
        val status: String,
    ) {
        /**
         * Short form for display: a timestamp at 14:03:05 with screen "MainActivity", title
         * "/login" and status "SUCCESS" gives "[14:03:05][MainActivity] /login [SUCCESS]".
         * Analytics entries carry "N/A" and get no status suffix.
         */
        override fun toString(): String {
            val formatter = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
            val timeStr = formatter.format(Date(timestamp))
            val statusStr = if (status != "N/A") " [$status]" else ""
            return "[$timeStr][$screenName] $title$statusStr"
        }
    }

    /**
     * Oldest entry is at the head and newest at the tail; readers such as the overlay filter this
     * list by type.
     */
    val logEntries = LinkedList<LogEntry>()
    private val listeners = mutableListOf<DataChangeListener>()
    private var debugEnabled = false
    /**
     * Copied into every new entry, so each entry keeps the screen that was current when it was
     * logged.
     */
    private var screenName = "Unknown"
    private val MAX_ENTRIES = 1000

    override fun logEvent(
        eventName: String,
        details: String,
    ) {
        addEntry(
            LogEntry(
                timestamp = System.currentTimeMillis(),
                type = "Analytics",
                screenName = screenName,
                title = eventName,
                details = details,
                status = "N/A",
            ),
        )
    }

    override fun clear() {
        logEntries.clear()
        notifyListeners()
    }

    override fun logNetwork(
        url: String,
        details: String,
        isSuccess: Boolean,
    ) {
        addEntry(
            LogEntry(
                timestamp = System.currentTimeMillis(),
                type = "Network",
                screenName = screenName,
                title = url,
                details = details,
                status = if (isSuccess) "SUCCESS" else "FAILED",
            ),
        )
    }

    override fun exportLogs(context: Context) {
        val fileName = "debug_mode_logs_${System.currentTimeMillis()}.csv"
        val file = File(context.cacheDir, fileName)
        try {
            FileOutputStream(file).use { out ->
                out.write(buildCsv().toByteArray())
            }
            // getUriForFile throws IllegalArgumentException when no provider matches the authority
            // or the file's path is not configured for it. In that case the toast is shown and
            // sharing is skipped, while the written file stays in the cache.
            val fileUri: Uri? =
                try {
                    FileProvider.getUriForFile(
                        context,
                        "${context.packageName}.com.telriro.premiumhelper.share",
                        file,
                    )
                } catch (e: IllegalArgumentException) {
                    Toast.makeText(context, "Error sharing file: ${e.message}", Toast.LENGTH_LONG).show()
                    null
                }

            fileUri?.let { uri ->
                val shareIntent =
                    Intent().apply {
                        action = Intent.ACTION_SEND
                        putExtra(Intent.EXTRA_STREAM, uri)
                        type = "text/csv"
                        // Lets the app picked in the chooser read the content URI.
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                val chooser =
                    Intent.createChooser(shareIntent, "Share QA Logs").apply {
                        // Needed because context may be a non-activity context, and starting an
                        // activity from one without a new task throws.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                context.startActivity(chooser)
            }
        } catch (e: IOException) {
            Toast.makeText(context, "Failed to export logs: ${e.message}", Toast.LENGTH_LONG).show()
        }
    }

    override fun addListener(listener: DebugOverlayView) {
        listeners.add(listener)
    }

    override fun removeListener(listener: DebugOverlayView) {
        listeners.remove(listener)
    }

    override fun setDebugMode(enabled: Boolean) {
        debugEnabled = enabled
    }

    override fun setScreenName(screenName: String) {
        this.screenName = screenName
    }

    private fun addEntry(entry: LogEntry) {
        if (!debugEnabled) return
        // At 1000 entries the head is polled before the new entry is offered, so the size stays at
        // 1000 and the oldest entry is lost.
        if (logEntries.size >= MAX_ENTRIES) {
            logEntries.poll()
        }
        logEntries.offer(entry)
        notifyListeners()
    }

    private fun notifyListeners() {
        listeners.forEach { it.onDataChanged() }
    }

    private fun buildCsv(): String {
        val sb = StringBuilder()
        val formatter =
            SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss.SSS",
                Locale.getDefault(),
            )
        // Every field is wrapped in double quotes, but only title and details have embedded quotes
        // doubled; a title a"b is written as "a""b".
        sb.append("\"Date & time\",\"Type\",\"Screen Name\",\"Title\",\"Details\",\"Status\"\n")

        logEntries.forEach { entry ->
            val timeStr = formatter.format(Date(entry.timestamp))
            val escapedDetails = entry.details.replace("\"", "\"\"")
            val escapedTitle = entry.title.replace("\"", "\"\"")
            sb.append("\"").append(timeStr).append("\",")
            sb.append("\"").append(entry.type).append("\",")
            sb.append("\"").append(entry.screenName).append("\",")
            sb.append("\"").append(escapedTitle).append("\",")
            sb.append("\"").append(escapedDetails).append("\",")
            sb.append("\"").append(entry.status).append("\"\n")
        }

        return sb.toString()
    }
}
