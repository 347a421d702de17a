/*
 * Parses a sample server reply that holds four responses of three kinds, and checks that each one
 * lands in its typed class with its fields converted: outcomes become enums, counts become ints
 * and dates become Calendar values.
 */
package com.ixmeto.rtd.enabler.types.response

import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Test

class ResponseMessageTest {
    @Test
    fun serverResponsesAreReadIntoTheirClasses() {
        val message = ResponseMessage.parse("""<?xml version="1.0" encoding="UTF-8"?>
            <ResponseMessage xmlns="http://www.vendor.example/2011/10/rtds/thirdpartytoisas">
              <UpdateRequestResponse><Outcome>FAILED</Outcome><FailureReason>Not enough rides</FailureReason><RequestId>R1</RequestId></UpdateRequestResponse>
              <ValidateProductResponse><RequestId>R2</RequestId><Outcome>VALID</Outcome><ProductExpiryDate>2025-05-18T23:58:00</ProductExpiryDate><RemainingJourneys>9</RemainingJourneys></ValidateProductResponse>
              <UpdatePassExpiryDateResponse><ExpiryDateCurrent>2025-06-30</ExpiryDateCurrent><Identifier>S1</Identifier></UpdatePassExpiryDateResponse>
              <UpdateRequestResponse><Outcome>HELD</Outcome><RequestId>R3</RequestId></UpdateRequestResponse>
            </ResponseMessage>""")

        // updateRequestResponses keeps only the two UpdateRequestResponse elements, in document
        // order; the test expects HELD, which has no matching constant here, to read as UNKNOWN.
        val updates = message.updateRequestResponses
        assertEquals(listOf(ResponseMessage.UpdateOutcome.FAILED, ResponseMessage.UpdateOutcome.UNKNOWN), updates.map { it.outcome })
        assertEquals("Not enough rides", updates[0].failureReason)
        // responses keeps every element in document order, so index 1 is the validation even
        // though updateRequestResponses skips it.
        val validation = message.responses[1] as ValidateProductResponse
        assertEquals(ResponseMessage.RequestOutcome.VALID, validation.outcome)
        assertEquals(9, validation.remainingJourneys)
        assertEquals(2025, validation.productExpiryDate.get(Calendar.YEAR))
        val expiry = message.responses[2] as UpdatePassExpiryDateResponse
        // Calendar months count from zero, so the 06 in 2025-06-30 becomes Calendar.JUNE, whose
        // value is 5.
        assertEquals(Calendar.JUNE, expiry.expiryDateCurrent.get(Calendar.MONTH))
        assertEquals("S1", expiry.identifier)
    }
}
