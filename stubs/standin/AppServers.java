/*
 * Stand-in for the app's control server (SplashActivity.controlUrl) and ad statistics server
 * (AdvEvent.ADV_STATIS_URL), which cannot be had here: one HTTP server on 127.0.0.1 and a free port.
 * /control answers the posted channel's SwitchControl from a settings file (channel=Splash value,
 * read at each request); an unknown channel answers a non-zero result.
 * /stats keeps each posted form in the order received and answers result "0".
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class AppServers {

    private final HttpServer server;
    private final Path settings;
    private final List<Map<String, String>> statsPosts = new ArrayList<>();

    public AppServers(Path settings) throws IOException {
        this.settings = settings;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/control", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange, control(form(exchange)));
            }
        });
        server.createContext("/stats", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> form = form(exchange);
                synchronized (statsPosts) {
                    statsPosts.add(form);
                }
                answer(exchange, "{\"result\":\"0\"}");
            }
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** The statistics posts received so far, oldest first. */
    public List<Map<String, String>> statsPosts() {
        synchronized (statsPosts) {
            return new ArrayList<>(statsPosts);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private String control(Map<String, String> form) throws IOException {
        Properties channels = new Properties();
        try (Reader reader = Files.newBufferedReader(settings)) {
            channels.load(reader);
        }
        String splash = channels.getProperty(String.valueOf(form.get("ch")));
        if (splash == null) {
            return "{\"result\":\"1\",\"message\":\"unknown channel\"}";
        }
        return "{\"result\":\"0\",\"SwitchControl\":{\"Splash\":\"" + splash + "\"}}";
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
