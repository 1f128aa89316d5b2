package com.example.charginganimationapplication

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.example.charginganimationapplication.utils.AnimationsCatalogManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command: starts the manifest's launcher (or the activity named by -Dstart.activity)
 * in Robolectric (with the device's identity and battery state, as a phone has them), follows the activities it hands over to until the screen settles, then saves a PNG of
 * that screen (-Dstart.png, default target/screen.png) and prints the texts it shows.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        mediahost.MediaHost.start()
        val app = RuntimeEnvironment.getApplication()
        deviceState()
        val intent = System.getProperty("start.activity")?.let { Intent().setClassName(app, it) }
            ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var activity = launch(intent)
        var quietSince = System.currentTimeMillis()
        val end = quietSince + 1000L * (System.getProperty("start.seconds")?.toInt() ?: 15)
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 3000) {
            shadowOf(Looper.getMainLooper()).idle()
            val next = shadowOf(app).nextStartedActivity
            if (next != null && next.component != null) {
                println("START: handed over to ${next.component!!.className}")
                activity = launch(next)
                quietSince = System.currentTimeMillis()
            }
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        val png = File(System.getProperty("start.png") ?: "target/screen.png")
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        png.absoluteFile.parentFile.mkdirs()
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("START: screen ${activity.javaClass.name} saved to ${png.absolutePath}")
        texts(root).forEach { println("START: text: $it") }
        println("START: catalogue: " + AnimationsCatalogManager.categories.joinToString { it.name })
    }

    private fun launch(intent: Intent): Activity {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
