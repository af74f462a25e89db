/*
 * Backend stand-in (stubs/server) for the app's API server, which can't be had here. An HTTP server
 * on 127.0.0.1 (JDK com.sun.net.httpserver and Gson) that takes the app's form posts (43 paths) and
 * answers from its catalogue (catalog.json beside it), its stored state and the request.
 * Run alone: see the README. The app is pointed at it by the system property api.base.url.
 * Payment providers are not rebuilt: POST pay/notify (out_trade_no) is how a provider would tell
 * this server that a prepay was paid; nothing here calls it except a test's own call.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StubServer {

    /** The reply envelope's keys and the code of a successful reply, as HttpResult reads them. */
    static final String CODE = "status";
    static final String MESSAGE = "msg";
    static final String DATA = "data";
    static final int SUCCESS = 1;

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final Backend backend;

    private StubServer(int port) throws IOException {
        backend = new Backend();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free one. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        StubServer server = start(port);
        System.out.println("backend stand-in on " + server.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public Backend backend() {
        return backend;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        byte[] body = readAll(exchange.getRequestBody());
        byte[] reply;
        String type = "application/json; charset=utf-8";
        int status = 200;
        if (path.equals(Backend.DOWNLOAD_PATH)) {
            reply = backend.apk();
            type = "application/vnd.android.package-archive";
        } else {
            Map<String, List<String>> form = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("multipart/form-data")) {
                parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9), form, files);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), form);
                parseForm(exchange.getRequestURI().getRawQuery(), form);
            }
            Object answer;
            try {
                answer = backend.call(path, new Backend.Request(form, files,
                        "http://" + exchange.getRequestHeaders().getFirst("Host") + "/"));
            } catch (Backend.Fail fail) {
                answer = envelope(fail.code, fail.getMessage(), null);
            } catch (Backend.NotFound notFound) {
                answer = envelope(404, "no such path: " + path, null);
                status = 404;
            }
            reply = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    static Map<String, Object> envelope(int code, String message, Object data) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(CODE, code);
        map.put(MESSAGE, message);
        map.put(DATA, data);
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String text, Map<String, List<String>> form) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            form.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, List<String>> form,
                                       Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            int nameAt = headers.indexOf("name=\"");
            if (nameAt < 0) {
                continue;
            }
            String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=\"")) {
                files.put(name, bytes);
            } else {
                form.computeIfAbsent(name, k -> new ArrayList<>()).add(new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }
}
