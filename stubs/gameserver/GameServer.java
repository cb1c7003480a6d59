// Stand-in for the game's server (not here): answers POST /gcm/register, form-encoded, with
// {"status":"ok"} once token, language, os, device_id, country and package_name are all given,
// and keeps the registration; else with an error body naming the missing field.
// Run: java -cp target/classes gameserver.GameServer [port]
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class GameServer {

    private static final String[] REQUIRED = {"token", "language", "os", "device_id", "country", "package_name"};

    private final HttpServer server;
    public final List<Map<String, String>> registrations = new ArrayList<>();
    /** How many requests have been answered. */
    public volatile int answered;

    public GameServer(final int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/gcm/register", this::register);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void register(final HttpExchange exchange) throws IOException {
        final Map<String, String> form = new HashMap<>();
        for (final String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            final String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) form.put(URLDecoder.decode(keyValue[0], "UTF-8"), URLDecoder.decode(keyValue[1], "UTF-8"));
        }
        String error = "POST".equals(exchange.getRequestMethod()) ? null : "Use POST";
        for (int i = 0; error == null && i < REQUIRED.length; i++) {
            if (form.getOrDefault(REQUIRED[i], "").isEmpty()) error = "Missing parameter: " + REQUIRED[i];
        }
        if (error == null) {
            synchronized (registrations) {
                registrations.add(form);
            }
        }
        final String body = error == null ? "{\"status\":\"ok\"}"
                : "{\"status\":\"error\",\"data\":{\"id\":400,\"message\":\"" + error + "\"}}";
        final byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        answered++;
    }

    public static void main(final String[] args) throws IOException {
        final GameServer server = new GameServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Game server stand-in on 127.0.0.1:" + server.getPort());
    }
}
