/*
 * Sets up the process for React Native. It builds the host from the autolinked packages plus a
 * fixed set added by hand, with developer support, the new architecture and Hermes turned off. It
 * also supplies WorkManager's configuration. onCreate initialises the configuration manager,
 * SoLoader and ReactSetup in that order, then tries to enlarge the CursorWindow size.
 */
package com.sybevik

import android.app.Application
import android.database.CursorWindow
import android.os.Build
import androidx.work.Configuration
import appmodules.AppExtrasPackage
import appmodules.AppModulesPackage
import com.sybevik.barcode.BarcodePackage
import com.sybevik.datetime.DateTimePickerPackage
import com.sybevik.imagePicker.ImagePickerPackage
import com.sybevik.smartcard.SmartCardPackage
import com.ixmeto.rtd.enabler.AndroidConfigManager
import com.facebook.react.PackageList
import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.defaults.DefaultReactNativeHost
import com.facebook.soloader.SoLoader
import extensions.ExtensionsPackage
import features.FeaturesPackage
import helpers.HelpersPackage
import zenvolio.ThreeDSecurePackage
import reactsetup.ReactSetup
import services.ServicesPackage
import splashscreen.SplashScreenPackage
import tools.ToolsPackage
import utilities.UtilitiesPackage

class MainApplication : Application(),ReactApplication,Configuration.Provider {

  /**
   * Runs during construction, so the instance exists before onCreate is called.
   */
  init {
    instance = this
  }

  companion object {
    private var instance: MainApplication? = null
    /**
     * The cast throws if called before any MainApplication has been constructed.
     */
    fun getInstance(): MainApplication {
      return instance as MainApplication
    }
  }

  override val reactNativeHost: ReactNativeHost =
      object : DefaultReactNativeHost(this) {
        // Manual packages are appended after the autolinked ones returned by PackageList.
        override fun getPackages(): List<ReactPackage> =
            PackageList(this).packages.apply {
              // Packages that cannot be autolinked yet can be added manually here
               add(AppModulesPackage())
              add(BarcodePackage())
              add(UtilitiesPackage())
              add(ServicesPackage())
              add(DateTimePickerPackage())
              add(AppExtrasPackage())
              add(SmartCardPackage())
              add(ThreeDSecurePackage())
              add(HelpersPackage())
              add(ToolsPackage())
              add(ImagePickerPackage())
              add(SplashScreenPackage())
              add(ExtensionsPackage())
              add(FeaturesPackage())
            }

        override fun getJSMainModuleName(): String = "index"

        override fun getUseDeveloperSupport(): Boolean = false

        override val isNewArchEnabled: Boolean = false
        override val isHermesEnabled: Boolean = false
      }

  /**
   * Provided through Configuration.Provider; the getter builds a new Configuration on each call
   * and drops WorkManager logs below WARN.
   */
  override val workManagerConfiguration: Configuration
    get() =
        Configuration.Builder().setMinimumLoggingLevel(android.util.Log.WARN).build()
  
  override fun onCreate() {
        super.onCreate()
        AndroidConfigManager.initialise(this)
        // SoLoader must be ready before reactInstanceManager is requested on the next line.
        SoLoader.init(this, false)
        ReactSetup.initialize(this,reactNativeHost.reactInstanceManager)

        try {
          // Only on API 28 and above, the private static sCursorWindowSize field is set through
          // reflection to 104,857,600 bytes; any exception leaves the default in place.
          if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
              val field: java.lang.reflect.Field =
                  CursorWindow::class.java.getDeclaredField("sCursorWindowSize")
              field.isAccessible = true
              field.set(null, 100 * 1024 * 1024) // 100MB
          }
        } catch (e: Exception) {
        }
    }
}
