package testsupport

import android.app.Activity
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** The JavaScript side of a test: the React host with the given packages and a resumed activity. */
object ReactHost {
    fun start(vararg packages: ReactPackage): ReactInstanceManager {
        val host = object : ReactNativeHost(RuntimeEnvironment.getApplication()) {
            override fun getPackages(): List<ReactPackage> = packages.toList()
            override fun getUseDeveloperSupport() = false
        }
        val manager = host.reactInstanceManager
        manager.createReactContext()
        manager.currentReactContext.setCurrentActivity(Robolectric.buildActivity(Activity::class.java).setup().get())
        return manager
    }
}
