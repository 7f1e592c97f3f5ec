/*
 * Replacement of the university's web services and of the Google Calendar API, which can't be had
 * here (see README). It runs inside the JVM of the tests and of the start: the build sends every
 * http:// request to it as the HTTP proxy, and resolves the https:// names of stubs/hosts to this
 * machine, where it serves TLS on port 443. Its answers come from the data folder (setting
 * stub.data, by default stubs/data).
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Every request on either port goes through handle. It reads the body, unzipping it when the
 * request says gzip, then picks an answer by host in answer and turns a null answer into a 404.
 * Server threads append to the two public lists, which is why they are synchronized lists; they
 * are public so callers can inspect what was received.
 */
public final class StubServer {

    /** Each device registration or update received: its query, as "iddevice=...&idcu=...". */
    public static final List<String> devices = Collections.synchronizedList(new ArrayList<>());
    /** Each event inserted into the calendar, as answered back (with its id). */
    public static final List<JsonObject> calendarEvents = Collections.synchronizedList(new ArrayList<>());

    /**
     * This is read once when the class loads, so stub.data must be set before first use; the
     * default is relative to the working directory.
     */
    private static final Path DATA = Paths.get(System.getProperty("stub.data", "stubs/data"));
    /**
     * Only read or written inside the synchronized start.
     */
    private static boolean started;

    private StubServer() {
    }

    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1",
                Integer.getInteger("stub.proxyPort", 18080)), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        for (HttpServer server : new HttpServer[]{http, https}) {
            server.createContext("/", StubServer::handle);
            // The threads are daemons, so a running server does not keep the JVM alive once the
            // tests or the program finish.
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread thread = new Thread(r, "stub-server");
                thread.setDaemon(true);
                return thread;
            }));
            server.start();
        }
        started = true;
    }

    /**
     * Both stub.storePassword and stub.keyStore must be set, or this throws a
     * NullPointerException. The same password opens the JKS store and its key, and passing null
     * trust managers and a null random source selects the defaults.
     */
    private static SSLContext sslContext() throws Exception {
        char[] password = System.getProperty("stub.storePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("JKS");
        try (InputStream in = Files.newInputStream(Paths.get(System.getProperty("stub.keyStore")))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        // Through the proxy the request names its host; over TLS the Host header does.
        String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host").split(":")[0];
        byte[] body;
        InputStream request = exchange.getRequestBody();
        // Only the exact value gzip is unpacked; any other encoding is read as raw bytes.
        if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            request = new GZIPInputStream(request);
        }
        try (InputStream in = request) {
            body = in.readAllBytes();
        }
        byte[] answer = answer(host, uri.getPath(), query(uri.getRawQuery()), body);
        exchange.getResponseHeaders().set("Content-Type",
                host.equals("www.googleapis.com") ? "application/json" : "text/plain; charset=utf-8");
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            // A length of -1 tells HttpServer there is no body, so an empty answer (a device
            // registration, or careers with no match) is a 200 with no body.
            exchange.sendResponseHeaders(200, answer.length == 0 ? -1 : answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        }
        exchange.close();
    }

    /** The answer to a request, or null for "not found". */
    static byte[] answer(String host, String path, Map<String, String> query, byte[] body) throws IOException {
        // "/cronograma.php" gives ["cronograma.php"], and "/" gives [""].
        String[] parts = path.substring(1).split("/");
        switch (host) {
            case "datos.campus.example":
                if (path.endsWith(".php")) {
                    // listaeventos.php, cronograma.php (with opcion N: cronograma_N), publicaciones.php, avisos2.php
                    String name = parts[0].replace(".php", "").replace("listaeventos", "eventos");
                    return file(query.containsKey("opcion") ? name + "_" + query.get("opcion") + ".txt" : name + ".txt");
                }
                return file(path);
            case "app.university.example":
                if (parts[0].equals("mensajeria")) {
                    // The request body is stored, not the URL query.
                    devices.add(new String(body, StandardCharsets.UTF_8));
                    return new byte[0];
                }
                return file(path);
            case "mobile.campus.example":
                // Without grupo, this looks up grupos/null.txt.
                return file("grupos/" + query.get("grupo") + ".txt");
            case "movil.university.example":
                return careers(query.get("id"), query.get("cu"), query.get("fecha"));
            case "si.university.example":
            case "203.0.113.10":
                // index.php?tipo=libreta|horarios&id=CODE, and movil/kardex/CODE
                if (parts[parts.length - 1].equals("index.php")) {
                    // "?tipo=libreta&id=123" reads libreta/123.txt; otherwise "movil/kardex/123"
                    // reads kardex/123.txt.
                    return file(query.get("tipo") + "/" + query.get("id") + ".txt");
                }
                return file("kardex/" + parts[parts.length - 1] + ".txt");
            case "www.googleapis.com":
                return insertEvent(body);
            default:
                // An unknown host gets a 404.
                return null;
        }
    }

    /** The career lines of the student whose code, CU and date match a line of estudiantes.txt. */
    private static byte[] careers(String id, String cu, String fecha) throws IOException {
        StringBuilder out = new StringBuilder();
        for (String line : Files.readAllLines(DATA.resolve("estudiantes.txt"), StandardCharsets.UTF_8)) {
            String[] fields = line.split(";", 4);
            if (fields.length == 4 && fields[0].equals(id) && fields[1].equals(cu) && fields[2].equals(fecha)) {
                out.append(fields[3]).append('\n');
            }
        }
        return out.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] insertEvent(byte[] body) {
        JsonObject event = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        // Ids count up from the list size, so the first insert gets evento1.
        event.addProperty("id", "evento" + (calendarEvents.size() + 1));
        calendarEvents.add(event);
        return event.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] file(String name) throws IOException {
        // The leading slash is stripped so the name resolves inside DATA. After normalizing, a
        // name such as "../x" lands outside DATA and gives null, as does a directory.
        Path file = DATA.resolve(name.startsWith("/") ? name.substring(1) : name).normalize();
        return file.startsWith(DATA.normalize()) && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
    }

    /**
     * A pair without "=" maps to "", and a later duplicate key replaces an earlier one. Only
     * values are URL-decoded ("a+b" becomes "a b"); keys are kept as sent.
     */
    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }
}
