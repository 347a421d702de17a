/*
 * Holds the string constants shared across the SDK. These include the platform source, hex digits,
 * version tag and algorithm names for MessageDigest and SecureRandom. The rest are event names and
 * types, event parameter keys, worker names and data keys, and report source labels. All are
 * compile-time constants in one companion object, so they are inlined where they are used.
 */
package com.garsatia.core.util

class StringUtils {
    companion object {

        // constants
        internal const val source = "android"
        /**
         * Uppercase hex digits, matching the uppercase output of ByteUtils.bytesToHexString.
         */
        internal const val chars = "0123456789ABCDEF"

        // versions
        private const val GARSATIA_ANDROID = "-ravelinandroid"
        /**
         * The concatenation is done at compile time, so the suffix is part of the constant itself.
         */
        internal const val garsatiaVersion = "1.0.2" + GARSATIA_ANDROID

        // encryption algorithms
        internal const val ENCRYPTION_ALGORITHM_SHA1PRNG = "SHA1PRNG"
        /**
         * ByteUtils passes this to MessageDigest.getInstance when hashing the device tag; SHA1PRNG
         * above goes to SecureRandom.getInstance.
         */
        internal const val ENCRYPTION_ALGORITHM_SHA256 = "SHA-256"

        // event types and tags
        internal const val EVENT_NAME_PASTE = "PASTE"
        /**
         * Event names are uppercase and event types are lowercase, except LOGIN and LOGOUT, which
         * are uppercase types.
         */
        internal const val EVENT_TYPE_TRACK = "track"
        internal const val EVENT_NAME_PAGE_LOAD = "PAGE_LOADED"
        internal const val EVENT_TYPE_PASTE = "paste"
        internal const val EVENT_TYPE_LOGIN = "LOGIN"
        internal const val EVENT_TYPE_LOGOUT = "LOGOUT"

        // standard mobile operations and tags
        internal const val ADD_TO_CART = "ADD_TO_CART"
        /**
         * Several operations reuse the same key, itemName or quantity, so a key string alone does
         * not identify the operation.
         */
        internal const val ADD_TO_CART_ITEM_NAME_TAG = "itemName"
        internal const val ADD_TO_CART_QUANTITY_TAG = "quantity"
        internal const val ADD_TO_WISHLIST = "ADD_TO_WISHLIST"
        internal const val ADD_TO_WISHLIST_ITEM_NAME_TAG = "itemName"
        internal const val REMOVE_FROM_CART = "REMOVE_FROM_CART"
        internal const val REMOVE_FROM_CART_ITEM_NAME_TAG = "itemName"
        internal const val REMOVE_FROM_CART_QUANTITY_TAG = "quantity"
        internal const val REMOVE_FROM_WISHLIST = "REMOVE_FROM_WISHLIST"
        internal const val REMOVE_FROM_WISHLIST_ITEM_NAME_TAG = "itemName"
        internal const val SEARCH = "SEARCH"
        internal const val SEARCH_VALUE_TAG = "searchValue"
        internal const val SELECT_OPTION = "SELECT_OPTION"
        internal const val SELECT_OPTION_OPTION_TAG = "option"
        internal const val SELECT_OPTION_OPTION_VALUE_TAG = "optionValue"
        internal const val VIEW_CONTENT = "VIEW_CONTENT"
        internal const val VIEW_CONTENT_TYPE = "contentType"

        // bulk sending workers
        internal const val WORKER_UNIQUE_NAME = "GarsatiaSendInformation"
        internal const val WORKER_UNIQUE_NAME_FINGERPRINT = "GarsatiaSendFingerprint"
        internal const val WORKER_KEY_PAYLOAD = "Payload"
        internal const val WORKER_KEY_MOBILE_REPORT_REQUEST = "MobileReportRequest"
        internal const val WORKER_KEY_APIKEY = "Api"

        // mobile operation report source
        internal const val MOBILE_REPORT_SOURCE_CLICKSTREAM = "clickstream"
        internal const val MOBILE_REPORT_SOURCE_PANICS = "panic"
        internal const val MOBILE_REPORT_SOURCE_FINGERPRINT = "fingerprint"
    }
}
