// Stand-in for the Garsatia fingerprint/event API (a remote service that cannot be had here). It takes the SDK's
// POST fingerprint, click and mobilereport, answers 401 without a "token <key>" Authorization header, 400 when the
// body lacks what the endpoint needs, else 200 (or a status a test queued with answerNext), and keeps each
// request so tests can read the accepted bodies. Point the SDK at it with -Dgarsatia.apiUrl=<baseUrl()>.
package garsatiaapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

public final class GarsatiaApiServer {

    /** One request as it arrived, with the status it was answered. body is null when it was not JSON. */
    public static final class Received {
        public final String endpoint;
        public final String query;
        public final JsonObject body;
        public final int status;

        Received(String endpoint, String query, JsonObject body, int status) {
            this.endpoint = endpoint;
            this.query = query;
            this.body = body;
            this.status = status;
        }
    }

    private final HttpServer server;
    private final List<Received> received = new CopyOnWriteArrayList<>();
    private final Queue<Integer> queued = new ConcurrentLinkedQueue<>();

    private GarsatiaApiServer(HttpServer server) {
        this.server = server;
    }

    /** Starts on the loopback address; port 0 takes a free one. */
    public static GarsatiaApiServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        GarsatiaApiServer api = new GarsatiaApiServer(http);
        http.createContext("/", api::handle);
        http.start();
        return api;
    }

    public String baseUrl() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/v2/";
    }

    /** The next well-formed requests are answered with these statuses, in order, instead of 200. */
    public void answerNext(int... statuses) {
        for (int status : statuses) queued.add(status);
    }

    /** Forgets what was received and queued. */
    public void reset() {
        received.clear();
        queued.clear();
    }

    /** Every request to the endpoint, answered or not. */
    public List<Received> received(String endpoint) {
        List<Received> out = new ArrayList<>();
        for (Received r : received) if (r.endpoint.equals(endpoint)) out.add(r);
        return out;
    }

    /** The bodies the endpoint accepted (answered 2xx). */
    public List<JsonObject> accepted(String endpoint) {
        List<JsonObject> out = new ArrayList<>();
        for (Received r : received(endpoint)) if (r.status / 100 == 2) out.add(r.body);
        return out;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String endpoint = path.substring(path.lastIndexOf('/') + 1);
        String query = exchange.getRequestURI().getQuery();
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject body = null;
        try {
            JsonElement parsed = JsonParser.parseString(text);
            if (parsed.isJsonObject()) body = parsed.getAsJsonObject();
        } catch (RuntimeException notJson) {
            // answered 400 below
        }
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String problem;
        if (!"POST".equals(exchange.getRequestMethod())) problem = "method";
        else if (auth == null || !auth.startsWith("token ") || auth.substring(6).isBlank()) problem = "unauthorized";
        else problem = shapeProblem(endpoint, query, body);
        int status;
        if (problem == null) {
            Integer next = queued.poll();
            status = next != null ? next : 200;
        } else {
            status = problem.equals("method") ? 405 : problem.equals("unauthorized") ? 401
                    : problem.equals("unknown endpoint") ? 404 : 400;
        }
        received.add(new Received(endpoint, query, body, status));

        JsonObject answer = new JsonObject();
        if (status / 100 == 2) {
            answer.addProperty("endpoint", endpoint);
            answer.addProperty("accepted", endpoint.equals("click") ? body.getAsJsonArray("events").size() : 1);
        } else {
            answer.addProperty("error", problem != null ? problem : "status " + status);
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    /** What the body lacks for the endpoint, or null when it is complete. */
    private static String shapeProblem(String endpoint, String query, JsonObject body) {
        if (body == null) return "body is not a JSON object";
        switch (endpoint) {
            case "click": {
                JsonArray events = body.has("events") && body.get("events").isJsonArray() ? body.getAsJsonArray("events") : null;
                if (events == null || events.isEmpty()) return "no events";
                for (JsonElement event : events) {
                    JsonObject e = event.isJsonObject() ? event.getAsJsonObject() : new JsonObject();
                    if (!e.has("eventType") || field(e, "eventData", "eventName") == null || field(e, "eventMeta", "sessionId") == null)
                        return "event without eventType, eventData.eventName or eventMeta.sessionId";
                }
                return null;
            }
            case "fingerprint":
                if (query == null || !("&" + query + "&").contains("&source=android&")) return "source is not android";
                return body.has("android") && body.get("android").isJsonObject() ? null : "no android fingerprint";
            case "mobilereport":
                return field(body, "report", "source") != null && field(body, "report", "timestamp") != null
                        ? null : "report without source or timestamp";
            default:
                return "unknown endpoint";
        }
    }

    private static JsonElement field(JsonObject object, String outer, String inner) {
        JsonElement o = object.get(outer);
        return o != null && o.isJsonObject() ? o.getAsJsonObject().get(inner) : null;
    }

    /** Runs the stand-in until stopped: java garsatiaapi.GarsatiaApiServer [port]. */
    public static void main(String[] args) throws IOException {
        GarsatiaApiServer api = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Garsatia API stand-in at " + api.baseUrl() + " (start the app with -Dgarsatia.apiUrl=" + api.baseUrl() + ")");
    }
}
