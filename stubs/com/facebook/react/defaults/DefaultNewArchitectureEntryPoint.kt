// Stand-in for React Native (react-android, not served): the new-architecture switches (always off here).
package com.facebook.react.defaults

object DefaultNewArchitectureEntryPoint {
    val fabricEnabled: Boolean = false
}
