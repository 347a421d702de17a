/*
 * Registers the date-time picker with React Native: the package exposes no native modules and one
 * view manager, DateTimePickerViewManager, which creates and drives the picker views.
 */
package com.sybevik.datetime

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import java.util.Arrays
import java.util.Collections

class DateTimePickerPackage : ReactPackage {
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
    return Collections.emptyList()
  }

  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
    return Arrays.asList<ViewManager<*, *>>(
      DateTimePickerViewManager()
    )
  }
}
