// Stands in for every outside host Portfolio Manager calls: the quote providers (reached through
// the program's manual proxy preference, so their requests arrive in absolute form), the vendor's
// web, sync, update and backend servers (localhost:8089 in /about.properties) and a bank's OFX
// direct connect server. One JDK HTTP server on one port; each reply is computed from the request.
package com.brirarex.stubs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * The stand-in server. Start it with {@code java -cp ... com.brirarex.stubs.StubServer [--port N]
 * [--ofx-user U] [--ofx-password P]}, or in a test with {@link #start(int)} and {@link #stop()}.
 */
public final class StubServer {

    /** The vendor hosts' port in /about.properties. */
    public static final int DEFAULT_PORT = 8089;
    public static final String DEFAULT_OFX_USER = "ofxuser";
    public static final String DEFAULT_OFX_PASSWORD = "ofxpass";

    private final QuoteProviders quotes = new QuoteProviders();
    private final VendorServers vendor = new VendorServers();
    private final OfxServer ofx;
    private HttpServer server;
    private ExecutorService executor;

    public StubServer(String ofxUser, String ofxPassword) {
        ofx = new OfxServer(ofxUser, ofxPassword);
    }

    public StubServer() {
        this(DEFAULT_OFX_USER, DEFAULT_OFX_PASSWORD);
    }

    /** Starts listening on the loopback address; port 0 picks a free port (see {@link #getPort()}). */
    public synchronized StubServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stub-server");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        int port = DEFAULT_PORT;
        String user = DEFAULT_OFX_USER;
        String password = DEFAULT_OFX_PASSWORD;
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
            case "--port": port = Integer.parseInt(args[i + 1]); break;
            case "--ofx-user": user = args[i + 1]; break;
            case "--ofx-password": password = args[i + 1]; break;
            default: throw new IllegalArgumentException("Unknown option: " + args[i]);
            }
        }
        StubServer stubServer = new StubServer(user, password).start(port);
        System.out.println("Stand-in server listening on localhost:" + stubServer.getPort()
                + " (OFX user " + user + ")");
    }

    // ==== Dispatch ====

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = new Request(exchange);
            reply = dispatch(request);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.text(500, "text/plain", "Stand-in server error: " + e);
        }
        try {
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
            boolean head = exchange.getRequestMethod().equals("HEAD");
            exchange.sendResponseHeaders(reply.status, head ? -1 : (reply.body.length == 0 ? -1 : reply.body.length));
            if (!head && reply.body.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(reply.body);
                }
            }
        } finally {
            exchange.close();
        }
    }

    private Reply dispatch(Request request) {
        switch (request.host) {
        case "localhost":
        case "127.0.0.1":
            if (request.isOfx()) {
                return ofx.reply(request);
            }
            return vendor.reply(request);
        default:
            return quotes.reply(request);
        }
    }

    // ==== Request and reply ====

    /** What a handler reads of a request: host, path, query, form and body. */
    static final class Request {
        final String method;
        final String host;
        /** The host and port the request was sent to, as the client named them. */
        final String authority;
        final String path;
        final Map<String, String> query;
        final String contentType;
        final byte[] body;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            URI uri = exchange.getRequestURI();
            String h = uri.getHost();
            if (h == null) {
                h = exchange.getRequestHeaders().getFirst("Host");
                if (h != null && h.contains(":")) {
                    h = h.substring(0, h.indexOf(':'));
                }
            }
            host = h == null ? "localhost" : h.toLowerCase(Locale.ROOT);
            String named = uri.getAuthority() != null ? uri.getAuthority() : exchange.getRequestHeaders().getFirst("Host");
            authority = named == null ? host : named;
            path = uri.getPath();
            query = parseForm(uri.getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            contentType = type == null ? "" : type;
            body = readBody(exchange.getRequestBody());
        }

        boolean isOfx() {
            return contentType.startsWith("application/x-ofx")
                    || new String(body, 0, Math.min(body.length, 20), StandardCharsets.US_ASCII).startsWith("OFXHEADER");
        }

        String param(String name) {
            return query.get(name);
        }

        /** The url-encoded form of the body (gzipped or not). */
        Map<String, String> form() {
            return parseForm(new String(body, StandardCharsets.UTF_8));
        }

        private static byte[] readBody(InputStream in) throws IOException {
            byte[] bytes = in.readAllBytes();
            if (bytes.length > 2 && (bytes[0] & 0xff) == 0x1f && (bytes[1] & 0xff) == 0x8b) {
                try (InputStream gz = new GZIPInputStream(new ByteArrayInputStream(bytes))) {
                    return gz.readAllBytes();
                }
            }
            return bytes;
        }

        static Map<String, String> parseForm(String text) {
            Map<String, String> values = new LinkedHashMap<>();
            if (text == null || text.isEmpty()) {
                return values;
            }
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                values.putIfAbsent(URLDecoder.decode(key, StandardCharsets.UTF_8),
                        URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
            return values;
        }
    }

    /** Status, content type and body of a reply. */
    static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply text(int status, String contentType, String body) {
            return new Reply(status, contentType + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        }

        static Reply ok(String contentType, String body) {
            return text(200, contentType, body);
        }

        static Reply notFound() {
            return text(404, "text/plain", "Not found");
        }

        static Reply bytes(String contentType, ByteArrayOutputStream body) {
            return new Reply(200, contentType, body.toByteArray());
        }
    }
}
