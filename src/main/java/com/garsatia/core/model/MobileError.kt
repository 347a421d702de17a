package com.garsatia.core.model

/**
 * An internal error report; source is one of the MOBILE_REPORT_SOURCE_* values.
 */
class MobileError(
    val timestamp: Long,
    val detail: String,
    val source: String,
    val message: String?
)
