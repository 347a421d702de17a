/*
 * Parses the server's XML reply into a list of responses with Simple XML, keeping them in the
 * order the elements appear. The root is matched in the given namespace, and strict = false lets
 * elements and attributes with no mapped field be skipped instead of failing the parse. The three
 * response element names each map to their own class through one inline union list. Callers read
 * results through getResponses or the filtered getUpdateRequestResponses, both of which return
 * fresh lists.
 */
package com.ixmeto.rtd.enabler.types.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.ElementListUnion;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Persister;

/**
 * The server's answer to a request message: one response per request, in the same namespace.
 */
@Namespace(reference = "http://www.vendor.example/2011/10/rtds/thirdpartytoisas")
@Root(name = "ResponseMessage", strict = false)
public class ResponseMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Where a change to a card stands. */
    public enum UpdateOutcome {
        PENDING, SUCCESS, FAILED, UNKNOWN
    }

    /** Whether a product was found valid. */
    public enum RequestOutcome {
        VALID, INVALID
    }

    public enum DownloadFailureReason {
        CARD_REMOVED, CARD_ERROR, TIMEOUT, OTHER
    }

    public enum LastDownloadOutcome {
        NONE, SUCCESS, FAILED
    }

    /**
     * The element name picks the class, so these three can be mixed in one list. Because each
     * entry is optional, a reply with none of them leaves the field null.
     */
    @ElementListUnion({
            @ElementList(entry = "UpdateRequestResponse", inline = true, type = UpdateRequestResponse.class, required = false),
            @ElementList(entry = "ValidateProductResponse", inline = true, type = ValidateProductResponse.class, required = false),
            @ElementList(entry = "UpdatePassExpiryDateResponse", inline = true, type = UpdatePassExpiryDateResponse.class, required = false)
    })
    private List<Serializable> responses;

    /**
     * Persister.read throws if the XML is malformed or does not match this mapping. The caller
     * handles that through the declared Exception.
     */
    public static ResponseMessage parse(String xml) throws Exception {
        return new Persister().read(ResponseMessage.class, xml);
    }

    /**
     * @return every response, in the order the server gave them.
     */
    public List<Serializable> getResponses() {
        // Returns a copy, so callers cannot change the parsed list. When no response elements were
        // present, the null field becomes an empty list.
        return responses == null ? new ArrayList<Serializable>() : new ArrayList<Serializable>(responses);
    }

    /**
     * Keeps only update responses and preserves their order. For example, [Update, Validate,
     * Update] yields two entries.
     */
    public List<UpdateRequestResponse> getUpdateRequestResponses() {
        List<UpdateRequestResponse> updates = new ArrayList<UpdateRequestResponse>();
        for (Serializable response : getResponses()) {
            if (response instanceof UpdateRequestResponse) {
                updates.add((UpdateRequestResponse) response);
            }
        }
        return updates;
    }
}
