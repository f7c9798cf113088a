/*
 * Launches one activity the way a device would after starting the process: startup components
 * first, then StandInServer with app.host pointed at it, then the activity named by the activity
 * property. After the main looper's clock moves 3 s, it prints the screen's texts through
 * Screens.texts, saves a PNG through Screens.capture, and tears down the activity and then the
 * server. It asserts nothing; its output is for reading.
 */
package com.galdeza.providence

import android.app.Activity
import android.os.Looper
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.server.StandInServer

/**
 * The app's start under Robolectric (not run by `mvn test`: its name matches no Surefire include):
 *   mvn -B -q test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false [-Dactivity=com.galdeza.providence.activity.MainAct]
 * Starts the stand-in server (stubs/server) and points the app's hosts at it, launches SplashAct (or
 * the activity named by -Dactivity), prints the texts on the screen and writes a PNG of it to
 * app/target/screenshots/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launch {
    @Test
    fun launch() {
        startAppComponents()
        val server = StandInServer.start()
        // app.host is set before the activity is built so its requests go to the server just
        // started.
        System.setProperty("app.host", server.url)
        val name = System.getProperty("activity") ?: "com.galdeza.providence.activity.SplashAct"
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(name) as Class<out Activity>
        val controller = Robolectric.buildActivity(cls).setup()
        // SplashAct moves on from its logo after 2 s of the main clock (SplashViewModel.waitShowNextState)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val activity = controller.get()
        println("=== $name shows:")
        Screens.texts(activity).forEach { println("  $it") }
        // The relative path resolves against the working directory.
        val png = File("target/screenshots/${cls.simpleName}.png")
        Screens.capture(activity, png)
        println("=== screenshot: ${png.absolutePath}")
        // The activity goes through pause, stop and destroy before the server is stopped.
        controller.pause().stop().destroy()
        server.stop()
    }
}
