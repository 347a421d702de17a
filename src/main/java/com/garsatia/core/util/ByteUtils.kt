package com.garsatia.core.util

import androidx.annotation.Keep
import java.security.MessageDigest
import java.security.SecureRandom

@Keep
internal object ByteUtils {
    /*
     * Computes the SHA-256 hash of a string input
     */
    private fun hash(input: String): String {
        // toByteArray uses UTF-8, so the same string always hashes to the same 64-character hex
        // value.
        val hashBytes = MessageDigest.getInstance(StringUtils.ENCRYPTION_ALGORITHM_SHA256).run {
            update(input.toByteArray())
            digest()
        }

        return bytesToHexString(hashBytes)
    }

    /*
     * Converts from byte array to hex string
     */
    fun bytesToHexString(bytes: ByteArray): String {
        val hexString = StringBuffer()

        for (i in bytes.indices) {
            // Masking with 0xFF stops negative bytes sign-extending, so -1 becomes "ff" rather
            // than "ffffffff".
            val hex = Integer.toHexString(0xFF and bytes[i].toInt())

            // Pads single-digit values so every byte takes exactly two characters, e.g. 10 gives
            // "0a".
            if (hex.length == 1) {
                hexString.append('0')
            }

            hexString.append(hex)
        }

        // Output is upper case, so 10 random bytes always yield a 20-character string like
        // "0AFF...".
        return hexString.toString().uppercase()
    }

    /*
     * Gets some bytes to randomise a string
     */
    fun randomBytes(length: Int): ByteArray {
        // Each call builds a fresh generator; a zero length returns an empty array.
        val random = SecureRandom.getInstance(StringUtils.ENCRYPTION_ALGORITHM_SHA1PRNG)
        val bytes = ByteArray(length)
        random.nextBytes(bytes)
        return bytes
    }

    fun obfuscateInput(input: String): Map<String, Any?> {
        val isDigit = "\\d".toRegex()
        val isAlphabet = "[a-zA-Z\\u00C0-\\u017F]".toRegex()
        // Matches 13 to 17 digits, optionally separated by spaces or dashes; panCleaned is true
        // when a run of 13-17 digits occurs.
        val isVisaMasterCardLength = "\\b(?:\\d[ -]*){12,16}\\d\\b".toRegex()
        return mapOf(
            "pastedValue" to input.replace(isDigit, "0").replace(isAlphabet, "X"),
            "panCleaned" to isVisaMasterCardLength.containsMatchIn(input)
        )
    }

    /*
     * Returns a string appended with a hashed device into the format
     * rvnand-<sessionTag>-<hash()>
     */
    fun deviceId(sessionTag: String, deviceTag: String) =
        "rvnand-$sessionTag-${hash(deviceTag)}"

}
