package reactsetup

import android.content.Context
import com.facebook.react.ReactInstanceManager

/**
 * Hook for development tooling around the React instance; a release build has nothing to set up.
 */
object ReactSetup {
  @JvmStatic
  fun initialize(context: Context, reactInstanceManager: ReactInstanceManager?) {
  }
}
