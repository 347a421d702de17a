/*
 * Exposes a Locale's BCP 47 language tag, for example en-GB.
 */
package com.garsatia.core.util

import java.util.Locale

fun Locale.toBcp47Language(): String {
    return this.toLanguageTag()
}
