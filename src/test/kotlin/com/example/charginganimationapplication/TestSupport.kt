package com.example.charginganimationapplication

import android.os.Looper
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [done] holds (background work such as WorkManager's goes on meanwhile). */
fun waitFor(seconds: Int = 20, done: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000L
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(20)
    }
    fail("timed out")
}

/** WorkManager keeps its instance in statics that outlive a test's application: drop it after each test. */
fun resetWorkManager() {
    val impl = Class.forName("androidx.work.impl.WorkManagerImpl")
    for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
        impl.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
    }
}
