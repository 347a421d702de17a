package testsupport

import com.facebook.react.ReactApplication
import com.facebook.react.ReactInstanceManager
import com.sybevik.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** The JavaScript side of a test: MainActivity started as Android does, with the app's React host. */
object ReactHost {
    fun start(): ReactInstanceManager {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        return (RuntimeEnvironment.getApplication() as ReactApplication).reactNativeHost.reactInstanceManager
    }
}
