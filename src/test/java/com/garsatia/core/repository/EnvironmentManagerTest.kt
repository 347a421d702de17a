/*
 * Checks how EnvironmentManager picks the API base URL. A publishable key naming a region other
 * than live or test gets that region's host. Every other key shown gets the live host. A
 * garsatia.apiUrl system property overrides the key.
 */
package com.garsatia.core.repository

import org.junit.Assert.assertEquals
import org.junit.Test

class EnvironmentManagerTest {
    private val live = "https://live.garsatia.click/v2/"

    @Test
    fun theHostFollowsTheKeyUnlessTheSettingNamesOne() {
        // clearProperty returns the previous value, and the finally block restores it so other
        // tests keep their API URL.
        val setting = System.clearProperty("garsatia.apiUrl")
        try {
            assertEquals(live, EnvironmentManager.getApiUrl("publishable_key_live_0123abcd"))
            assertEquals(live, EnvironmentManager.getApiUrl("publishable_key_test_0123abcd"))
            assertEquals("https://westmidlands.garsatia.click/v2/", EnvironmentManager.getApiUrl("publishable_key_westmidlands_0123abcd"))
            assertEquals(live, EnvironmentManager.getApiUrl("publishable_key_0123abcd"))
            assertEquals(live, EnvironmentManager.getApiUrl("secret_key_westmidlands_0123abcd"))

            System.setProperty("garsatia.apiUrl", "http://localhost:8080/v2/")
            assertEquals("http://localhost:8080/v2/", EnvironmentManager.getApiUrl("publishable_key_westmidlands_0123abcd"))
        } finally {
            if (setting != null) System.setProperty("garsatia.apiUrl", setting) else System.clearProperty("garsatia.apiUrl")
        }
    }
}
