package testsupport

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs what is queued on the main looper until the condition holds; fails after 10 seconds. */
fun idleMainLooperUntil(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < deadline) { "Timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
}
