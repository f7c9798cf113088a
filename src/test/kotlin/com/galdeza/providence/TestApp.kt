/*
 * A Robolectric test application with hooks into each test's lifecycle. Only afterTest does work,
 * draining the main looper as each test ends.
 */
package com.galdeza.providence

import android.app.Application
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import org.robolectric.TestLifecycleApplication
import java.lang.reflect.Method

/**
 * The application the tests run in (robolectric.properties): the app's own, a plain Application,
 * with one step after each test. Compose's AndroidUiDispatcher.Main is one per JVM. A dispatch it
 * has posted to the main looper and not yet run when a test ends is dropped when Robolectric resets
 * the looper, and the dispatcher never dispatches again, so no later test of the class recomposes
 * on a state change. Idling the looper as the test ends runs that dispatch.
 */
class TestApp : Application(), TestLifecycleApplication {
    override fun beforeTest(method: Method) {}

    override fun prepareTest(test: Any) {}

    /**
     * idle() runs every task on the main looper that is due at the current clock time. Tasks
     * posted for a later time stay queued.
     */
    override fun afterTest(method: Method) = shadowOf(Looper.getMainLooper()).idle()
}
