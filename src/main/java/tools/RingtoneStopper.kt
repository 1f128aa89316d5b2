package tools

import android.media.Ringtone

/** Posted 10 s after the full-charge ringtone starts: stops it. */
class RingtoneStopper(private val ringtone: Ringtone, private val kind: Int) : Runnable {
    override fun run() {
        // Stops the ringtone given at construction, not any later one.
        ringtone.stop()
    }
}
