/*
 * Registers the ThreeDSecure native module with React Native. Each call to createNativeModules
 * builds a new instance bound to the given context, and the package exposes no view managers.
 */
package zenvolio

import com.sybevik.threedsecure.ThreeDSecure
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

import java.util.ArrayList

class ThreeDSecurePackage : ReactPackage {

    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
        val modules = ArrayList<NativeModule>()
        modules.add(ThreeDSecure(reactContext))
        return modules
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
        return emptyList()
    }
}
