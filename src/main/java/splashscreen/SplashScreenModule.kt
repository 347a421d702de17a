package splashscreen

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

/**
 * JavaScript hides the launch screen through this module once its first screen is drawn.
 */
class SplashScreenModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
  override fun getName(): String = "SplashScreen"

  @ReactMethod
  fun hide() {
    SplashScreen.hide(reactApplicationContext.currentActivity)
  }
}
