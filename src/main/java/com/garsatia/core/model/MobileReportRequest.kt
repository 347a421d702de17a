package com.garsatia.core.model

/**
 * Body of the mobilereport call: the report and the customer it was raised for.
 */
class MobileReportRequest(val userId: String?, val report: MobileError)
