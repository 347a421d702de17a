/*
 * Gives React Native a new SmartCardModule for each context and no view managers.
 */
package com.sybevik.smartcard

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import java.util.ArrayList

/**
 * Registers only the smart card module; the Garsatia module is not included here.
 */
class SmartCardPackage: ReactPackage {
    /**
     * The module is built with the context passed here, so its events go to that context's
     * JavaScript.
     */
    override fun createNativeModules (reactContext: ReactApplicationContext):  MutableList<NativeModule> {
        val modules: MutableList<NativeModule> = ArrayList();
        modules.add(SmartCardModule(reactContext));
        return modules;
    }

    override fun createViewManagers(reactContext: ReactApplicationContext):  List<ViewManager<*, *>> {
        return emptyList();
    }
}
