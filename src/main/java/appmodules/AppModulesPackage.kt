package appmodules

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.sybevik.firebase.FirebaseModule
import com.sybevik.garsatia.GarsatiaModule

/**
 * Registers the app's own bridge modules: Firebase (analytics, remote config) and the Garsatia
 * device fingerprint SDK. No views.
 */
class AppModulesPackage : ReactPackage {
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
    listOf(FirebaseModule(reactContext), GarsatiaModule(reactContext))

  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> = emptyList()
}
