/*
 * Runs HttpRequestTask against a local HttpServer with three fixed replies, and against a port
 * with no listener, and checks that each outcome reaches the callback exactly once. The request
 * helper clears the list, runs the task on the test thread and returns the single Response
 * collected; the test then asserts how each reply maps to status, error message, data and request
 * id.
 */
package pop.the.balloon.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import pop.the.balloon.GameTestRunner;
import pop.the.balloon.e.request.RequestCallback;
import pop.the.balloon.e.request.RequestCode;
import pop.the.balloon.e.request.Response;

@RunWith(GameTestRunner.class)
public class HttpRequestTaskTest {

    /**
     * Filled by the callback below and shared by every request, so request() clears it before each
     * run.
     */
    private final List<Response> responses = new ArrayList<>();
    private final RequestCallback callback = new RequestCallback() {
        @Override
        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }

        @Override
        public void onResponse(final Response data) {
            responses.add(data);
        }
    };

    private Response request(final String url, final int requestId) {
        responses.clear();
        // run() is called directly, so the callback has fired by the time it returns and the size
        // check needs no waiting.
        new HttpRequestTask(new GcmController(), requestId, RequestCode.GCM_REGISTER, url, new ArrayList<>(), HttpMethod.POST, callback).run();
        assertEquals(1, responses.size());
        return responses.get(0);
    }

    @Test
    public void eachOutcomeReachesTheCallbackOnce() throws Exception {
        // Port 0 lets the system pick a free port, read back through getAddress().
        final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        for (final String[] reply : new String[][]{{"/text", "not json"}, {"/ok", "{\"status\":\"ok\"}"},
                {"/error", "{\"status\":\"error\",\"data\":{\"id\":7,\"message\":\"Bad token\"}}"}}) {
            server.createContext(reply[0], exchange -> {
                final byte[] body = reply[1].getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
        }
        server.start();
        final String base = "http://127.0.0.1:" + server.getAddress().getPort();
        final int closedPort;
        // Binding a free port and closing it at once leaves a port with no listener, so the
        // request to it is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        try {
            assertEquals(1, request(base + "/text", 8800).status);

            final Response error = request(base + "/error", 8800);
            assertEquals(7, error.status);
            assertEquals("Bad token", error.errorMessage);

            assertEquals(1, request("http://127.0.0.1:" + closedPort + "/", 8800).status);

            // Request id 5 comes back as sent, while 8800 comes back as 0.
            final Response ok = request(base + "/ok", 5);
            assertFalse(ok.hasStatus());
            assertEquals("{\"status\":\"ok\"}", ok.data);
            assertEquals(5, ok.requestId);
            assertEquals(0, request(base + "/ok", 8800).requestId);
        } finally {
            server.stop(0);
        }
    }
}
