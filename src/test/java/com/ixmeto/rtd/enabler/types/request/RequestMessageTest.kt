/*
 * Tests RequestMessage. Eleven request types pass validation and are written into one namespaced
 * document, after a MessageHeader that carries the key group. Each request sits under its own
 * element with its parameters. Incomplete requests give DENIED_PARAMETER_VALIDATION, with a
 * message naming the missing field.
 */
package com.ixmeto.rtd.enabler.types.request

import com.ixmeto.rtd.enabler.CardType
import com.ixmeto.rtd.enabler.QueryMode
import com.ixmeto.rtd.enabler.types.Outcome
import javax.xml.parsers.DocumentBuilderFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.w3c.dom.Element

class RequestMessageTest {
    /**
     * apply returns the same request after setting its id, so the call can be chained inside the
     * array literal.
     */
    private fun ModifyRequest.withId(id: String) = apply { setRequestId(id) }

    @Test
    fun eachRequestIsWrittenUnderItsOwnElementWithItsParameters() {
        val requests = arrayOf(
            LoadProductRequest("C1", "Anytime Day").addParam("Zone", 2).withId("1"),
            AddSTRRequest("C1", "1A2B3C4D", "7", 500).withId("2"),
            DeductSTRRequest("C1", "1A2B3C4D", "7", 200).withId("3"),
            AddStoredUseRequest("C1", "1A2B3C4D", "7", 5).withId("4"),
            DeductStoredUseRequest("C1", "1A2B3C4D", "7", 1).withId("5"),
            UpdatePassExpiryDateRequest("C1", "1A2B3C4D", "7", "2025-06-30").withId("6"),
            ValidateProductRequest("C1", CardType.ITSO, "Anytime Day").withId("7"),
            CancelRequest("C1").withId("8"),
            QueryRequest(QueryMode.QUERY_INCOMING_REQUEST, "R9"),
            DeleteProductRequest("C1").addParam("ProductId", "P").withId("10"),
            ActivateStoredUseRequest("C1").withId("11"))
        requests.forEach { assertNull(it.validate()) }

        val factory = DocumentBuilderFactory.newInstance().apply { isNamespaceAware = true }
        // generateXML takes the key group, a second string argument and the requests as varargs.
        // Namespace-aware parsing lets localName and namespaceURI be compared without prefixes.
        val root = factory.newDocumentBuilder().parse(RequestMessage.generateXML(7, "pp", *requests).byteInputStream()).documentElement
        assertEquals("http://www.vendor.example/2011/10/rtds/thirdpartytoisas", root.namespaceURI)
        // Only element children are kept, so whitespace text nodes between entries do not shift
        // the indices used below.
        val entries = generateSequence(root.firstChild) { it.nextSibling }.filterIsInstance<Element>().toList()
        assertEquals(listOf("MessageHeader", "LoadProduct", "AddSTRValue", "DeductSTRValue", "AddStoredUse", "DeductStoredUse",
            "UpdatePassExpiryDate", "ValidateProduct", "Cancel", "Status", "DeleteProduct", "ActivateStoredUse"), entries.map { it.localName })
        // Searches descendants in any namespace and returns the text of the first match.
        fun Element.text(name: String) = getElementsByTagNameNS("*", name).item(0).textContent
        assertEquals("7", entries[0].text("KeyGroup"))
        val product = entries[1].getElementsByTagNameNS("*", "Product").item(0) as Element
        assertEquals("Anytime Day", product.getAttribute("productId"))
        assertEquals("2", product.text("Zone"))
        assertEquals("5", entries[4].text("Count"))
        assertEquals("1A2B3C4D", entries[4].text("CreatingIsamId"))
        // entries[9] is the Status element written for the QueryRequest. Its
        // QUERY_INCOMING_REQUEST mode appears as REQUEST, and its query id R9 appears as
        // RequestId.
        assertEquals("REQUEST", entries[9].getAttribute("mode"))
        assertEquals("R9", entries[9].text("RequestId"))
    }

    @Test
    fun incompleteRequestsFailValidation() {
        val reasons = listOf(
            AddStoredUseRequest(null, "1A2B3C4D", "7", 1),
            AddStoredUseRequest("C1", null, "7", 1),
            AddStoredUseRequest("C1", "1A2B3C4D", null, 1),
            ValidateProductRequest("C1", CardType.ITSO, null),
            QueryRequest(QueryMode.QUERY_INCOMING_CARD, null)).map {
            // Each validate returns an Outcome whose message names the missing field, and the
            // messages are collected in request order.
            val outcome = it.validate()
            assertEquals(Outcome.Code.DENIED_PARAMETER_VALIDATION, outcome.code)
            outcome.message
        }
        assertEquals(listOf("Card ID null", "ISAM ID null", "ISAM sequence number null", "Product name null", "Query ID null"), reasons)
    }
}
