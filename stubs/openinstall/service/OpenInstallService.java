package openinstall.service;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the OpenInstall service, a server that can't be had here: an HTTP server on
 * 127.0.0.1 that answers the SDK's posts. It is started with the link-click data (channel, data)
 * that the install came from and answers init with it; it answers a wake-up report with the
 * channel and data read from the posted link (its channel parameter and its query); it records
 * the register reports and event lines; and it prints each request that it gets.
 */
public class OpenInstallService implements HttpHandler {
    /** Each request as "path {params}", in the order they came. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final HttpServer server;
    private final String channel;
    private final String data;

    public OpenInstallService(int port, String channel, String data) throws IOException {
        this.channel = channel;
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parse(readBody(exchange.getRequestBody()));
        String request = path + " " + params;
        System.out.println("OpenInstall service: " + request);
        requests.add(request);
        String answer = "ok";
        int code = 200;
        if (path.equals("/init")) {
            answer = appData(channel, data);
        } else if (path.equals("/stats/wakeup")) {
            String query = params.containsKey("url") ? URI.create(params.get("url")).getRawQuery() : null;
            Map<String, String> link = parse(query == null ? "" : query);
            answer = appData(link.containsKey("channel") ? link.get("channel") : "",
                    query == null ? "" : URLDecoder.decode(query, "UTF-8"));
        } else if (!path.equals("/stats/register") && !path.equals("/stats/events")) {
            answer = "unknown path";
            code = 404;
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String appData(String channel, String data) {
        Map<String, String> answer = new HashMap<String, String>();
        answer.put("channel", channel);
        answer.put("data", data);
        return new JSONObject(answer).toString();
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString("UTF-8");
    }

    private static Map<String, String> parse(String form) throws IOException {
        Map<String, String> params = new LinkedHashMap<String, String>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }
}
