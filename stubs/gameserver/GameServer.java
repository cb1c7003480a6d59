// Stand-in for the game's server (not here): answers POST /gcm/register, form-encoded, over HTTPS,
// with {"status":"ok"} once token, language, os, device_id, country and package_name are all given,
// and keeps the registration; else with an error body naming the missing field. Its port is an
// HTTPS proxy: each CONNECT is tunnelled to the server, whose certificate, for api.example, is in
// stubs/gameserver/api.example.p12 (password "gameserver"), the trust store the build sets.
// Run from the project's root: java -cp target/classes gameserver.GameServer [port]
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class GameServer {

    private static final String[] REQUIRED = {"token", "language", "os", "device_id", "country", "package_name"};

    private static final char[] PASSWORD = "gameserver".toCharArray();

    private final HttpsServer server;
    private final ServerSocket proxy;
    public final List<Map<String, String>> registrations = new ArrayList<>();
    /** How many requests have been answered. */
    public volatile int answered;

    public GameServer(final int port) throws IOException, GeneralSecurityException {
        final KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/gameserver/api.example.p12")) {
            keys.load(in, PASSWORD);
        }
        final KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD);
        final SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/gcm/register", this::register);
        server.start();
        proxy = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        start(this::tunnel);
    }

    public int getPort() {
        return proxy.getLocalPort();
    }

    public void stop() {
        server.stop(0);
        close(proxy);
    }

    /** Answers each CONNECT once its head, ended by an empty line, is read, then relays both ways. */
    private void tunnel() {
        while (!proxy.isClosed()) {
            try {
                final Socket client = proxy.accept();
                final InputStream in = client.getInputStream();
                for (int ended = 0, c; ended < 4 && (c = in.read()) >= 0; ) {
                    ended = c == "\r\n\r\n".charAt(ended) ? ended + 1 : c == '\r' ? 1 : 0;
                }
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                final Socket upstream = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort());
                start(() -> relay(client, upstream));
                start(() -> relay(upstream, client));
            } catch (final IOException ignored) {
                // closed by stop(), or the client went away
            }
        }
    }

    private static void relay(final Socket from, final Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (final IOException ignored) {
            // either side closed
        }
        close(from);
        close(to);
    }

    private static void start(final Runnable work) {
        final Thread thread = new Thread(work);
        thread.setDaemon(true);
        thread.start();
    }

    private static void close(final java.io.Closeable closeable) {
        try {
            closeable.close();
        } catch (final IOException ignored) {
            // already closed
        }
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

    public static void main(final String[] args) throws IOException, GeneralSecurityException {
        final GameServer server = new GameServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Game server stand-in on 127.0.0.1:" + server.getPort());
    }
}
