// Stand-in for the RTD/ISAS server (a remote service, not available here): a small HTTP server on this
// machine that keeps the pending requests per card and writes them to cards through the enabler's
// APDU relay.
package smartcard;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * POST &lt;url&gt;: a request message. Modify requests are kept for their CardId and answered PENDING;
 * Status answers the pending requests of a CardId (or where a RequestId stands); ValidateProduct
 * answers VALID if a LoadProduct of that product is pending for the card.
 * <p>
 * POST &lt;url&gt;/rtd/&lt;RequestId&gt;: an RTD session. The enabler starts it with
 * "START,&lt;timeout&gt;,&lt;type&gt;,&lt;tech&gt;,&lt;emv&gt;,&lt;ISRN&gt;" and then posts the card's responses
 * (hex, one per line); the server answers with the next APDUs (hex, one per line): select and read
 * the directory, read the products, write the product that the request names, and ends with an
 * UpdateRequestResponse. AddStoredUse and DeductStoredUse (parameter Count) change the rides of a
 * Type 23 ticket by writing its older value record slot.
 */
public final class RtdServer {
    private static final String NS = "http://www.vendor.example/2011/10/rtds/thirdpartytoisas";
    private static final int SECTOR = 48;

    private final HttpServer http;
    private final Map<String, List<Element>> pending = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();

    private static final class Session {
        final Element request;
        int step;
        byte[] directory;
        final List<Integer> entries = new ArrayList<>();

        Session(Element request) {
            this.request = request;
        }
    }

    private RtdServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/rtds", this::handle);
        http.start();
    }

    /**
     * @param port 0 for a free one.
     */
    public static RtdServer start(int port) throws IOException {
        return new RtdServer(port);
    }

    public static void main(String[] args) throws IOException {
        RtdServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        System.out.println("RTD server stand-in at " + server.url());
    }

    /** The address to give the enabler as RTD_SERVER_URL. */
    public String url() {
        return "http://localhost:" + http.getAddress().getPort() + "/rtds";
    }

    public void stop() {
        http.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        byte[] reply;
        int code = 200;
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            String path = exchange.getRequestURI().getPath();
            int session = path.indexOf("/rtd/");
            String text = body.toString(StandardCharsets.UTF_8);
            reply = (session < 0 ? message(text) : session(path.substring(session + 5), text)).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            code = 500;
            reply = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(code, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private String message(String xml) throws Exception {
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(xml))).getDocumentElement();
        StringBuilder answer = new StringBuilder();
        for (Node node = root.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (!(node instanceof Element) || node.getNodeName().equals("MessageHeader")) {
                continue;
            }
            Element request = (Element) node;
            String cardId = text(request, "CardId");
            String requestId = text(request, "RequestId");
            if (request.getNodeName().equals("Status") && cardId != null) {
                for (Element kept : pending.getOrDefault(cardId, List.of())) {
                    answer.append(update("PENDING", text(kept, "RequestId"), null));
                }
            } else if (request.getNodeName().equals("Status")) {
                answer.append(update(find(requestId) != null ? "PENDING" : "UNKNOWN", requestId, null));
            } else if (request.getNodeName().equals("ValidateProduct")) {
                boolean valid = false;
                for (Element kept : pending.getOrDefault(cardId, List.of())) {
                    Element product = (Element) kept.getElementsByTagName("Product").item(0);
                    valid |= product != null && product.getAttribute("productId").equals(text(request, "ProductType"));
                }
                answer.append("<ValidateProductResponse><RequestId>").append(requestId).append("</RequestId><Outcome>")
                        .append(valid ? "VALID" : "INVALID").append("</Outcome><ProductName>").append(text(request, "ProductType"))
                        .append("</ProductName></ValidateProductResponse>");
            } else {
                pending.computeIfAbsent(cardId, id -> new ArrayList<>()).add(request);
                answer.append(update("PENDING", requestId, null));
            }
        }
        return response(answer.toString());
    }

    private String session(String requestId, String body) {
        String[] lines = body.trim().split("\\s+");
        if (body.startsWith("START,")) {
            Element request = find(requestId);
            String[] start = body.trim().split(",");
            if (request == null || !start[start.length - 1].equals(text(request, "CardId"))) {
                return end(requestId, "FAILED", "No such request for this card");
            }
            sessions.put(requestId, new Session(request));
            return "00A4040005F04954534F00\n00B0" + String.format("%04X", SECTOR) + "30";
        }
        Session session = sessions.get(requestId);
        if (session == null) {
            return end(requestId, "FAILED", "No session");
        }
        switch (session.step++) {
            case 0:
                session.directory = data(lines[1]);
                StringBuilder reads = new StringBuilder();
                for (int entry = 0; entry + 8 <= session.directory.length && session.directory[entry] != 0; entry += 8) {
                    session.entries.add(entry);
                    int offset = (session.directory[entry + 6] & 0xff) * SECTOR;
                    reads.append(String.format("00B0%04X%02X\n", offset, (session.directory[entry + 7] & 0xff) * SECTOR));
                }
                return reads.toString();
            case 1:
                return write(session, lines);
            default:
                sessions.remove(requestId);
                if (!lines[0].endsWith("9000")) {
                    return end(requestId, "FAILED", "Card refused the write: " + lines[0]);
                }
                pending.get(text(session.request, "CardId")).remove(session.request);
                return end(requestId, "SUCCESS", null);
        }
    }

    /** Finds the product the request names by its instance ID and writes its change. */
    private String write(Session session, String[] reads) {
        String requestId = text(session.request, "RequestId");
        String target = text(session.request, "CreatingIsamId") + "/" + text(session.request, "CreatingIsamSeqNum");
        for (int i = 0; i < reads.length; i++) {
            byte[] ipe = data(reads[i]);
            int id = (ipe[0] & 0xff) * 4;
            long seq = ((ipe[id + 4] & 0xffL) << 24) | ((ipe[id + 5] & 0xff) << 16) | ((ipe[id + 6] & 0xff) << 8) | (ipe[id + 7] & 0xff);
            if (!target.equalsIgnoreCase(hex(ipe, id, 4) + "/" + seq)) {
                continue;
            }
            String kind = session.request.getNodeName();
            int entry = session.entries.get(i);
            if (!kind.endsWith("StoredUse") || kind.startsWith("Activate") || session.directory[entry] != 23) {
                return end(requestId, "FAILED", kind + " of this product is not supported by this server");
            }
            int slot0 = id + 16;
            int newer = word(ipe, slot0) >= word(ipe, slot0 + 4) ? slot0 : slot0 + 4;
            int older = newer == slot0 ? slot0 + 4 : slot0;
            int count = Integer.parseInt(text(session.request, "Count"));
            int rides = word(ipe, newer + 2) + (kind.startsWith("Add") ? count : -count);
            if (rides < 0) {
                return end(requestId, "FAILED", "Not enough rides");
            }
            int offset = (session.directory[entry + 6] & 0xff) * SECTOR + older;
            return String.format("00D6%04X04%04X%04X", offset, (word(ipe, newer) + 1) & 0xffff, rides);
        }
        return end(requestId, "FAILED", "Product " + target + " is not on the card");
    }

    private Element find(String requestId) {
        for (List<Element> requests : pending.values()) {
            for (Element request : requests) {
                if (requestId.equals(text(request, "RequestId"))) {
                    return request;
                }
            }
        }
        return null;
    }

    private static String text(Element element, String name) {
        Node node = element.getElementsByTagName(name).item(0);
        return node == null ? null : node.getTextContent().trim();
    }

    private static byte[] data(String hexResponse) {
        byte[] out = new byte[hexResponse.length() / 2 - 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(hexResponse.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    private static String hex(byte[] data, int offset, int length) {
        StringBuilder out = new StringBuilder();
        for (int i = offset; i < offset + length; i++) {
            out.append(String.format("%02X", data[i]));
        }
        return out.toString();
    }

    private static int word(byte[] data, int offset) {
        return ((data[offset] & 0xff) << 8) | (data[offset + 1] & 0xff);
    }

    private String end(String requestId, String outcome, String reason) {
        sessions.remove(requestId);
        return response(update(outcome, requestId, reason));
    }

    private static String update(String outcome, String requestId, String reason) {
        return "<UpdateRequestResponse><Outcome>" + outcome + "</Outcome>"
                + (reason == null ? "" : "<FailureReason>" + reason + "</FailureReason>")
                + "<RequestId>" + requestId + "</RequestId></UpdateRequestResponse>";
    }

    private static String response(String body) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><ResponseMessage xmlns=\"" + NS + "\">" + body + "</ResponseMessage>";
    }
}
