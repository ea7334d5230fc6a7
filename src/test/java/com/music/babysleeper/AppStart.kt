/*
 * Serves as a runnable start and screenshot of the app rather than a check. It asserts nothing and
 * passes whenever the app starts and its window can be drawn.
 */
package com.music.babysleeper

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start: launches the app as Android would (MyApplication, then the launcher MainActivity),
 * lets the main looper settle and saves the window as target/screenshot.png.
 * Run it with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        // The song lists load on background threads; startApp waits until they are shown.
        val activity = startApp().get()
        val decor = activity.window.decorView
        // createBitmap rejects a zero width or height, so this relies on the decor view having
        // been laid out by then.
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        val file = File("target/screenshot.png").absoluteFile
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot saved to $file")
    }
}
