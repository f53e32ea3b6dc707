package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the outside servers that the app's code connects to with jsoup, HttpURLConnection
 * and Picasso: one HTTPS server on 127.0.0.1:443, where the hosts file of stubs/ points their names
 * (-Djdk.net.hosts.file) and whose certificate the build makes and the JVM trusts
 * (-Djavax.net.ssl.trustStore). Every answer is computed from the request and the data in
 * stubs/localserver:
 * data.example serves the spots and shops databases, built here from SQL, and shop photos;
 * www.anglers-map.example the spot photos; maps.googleapis.com road directions (Directions);
 * www.tide-forecast.com and tides4fishing.com tide pages (TidePages); www.tides.example,
 * app-data.example and portal.example small files. Anything else answers 404.
 */
public final class LocalServer {
    private static HttpsServer server;
    private static final Map<String, byte[]> databases = new HashMap<>();
    private static File data;

    public static synchronized void start() throws Exception {
        if (server != null) return;
        data = new File(System.getProperty("localserver.data", "stubs/localserver"));
        databases.put("spots", database("spots.sql"));
        databases.put("shops", database("shops.sql"));

        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("localserver.keystore", "target/server.p12"))) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        try {
            server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        } catch (BindException alreadyServed) {
            return;
        }
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", LocalServer::handle);
        server.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "local-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    /** Runs the SQL of stubs/localserver in a new SQLite file and returns the file's bytes. */
    private static byte[] database(String sql) throws Exception {
        File file = File.createTempFile("localserver", ".db");
        file.deleteOnExit();
        try (Connection db = DriverManager.getConnection("jdbc:sqlite:" + file); Statement statement = db.createStatement()) {
            for (String command : new String(Files.readAllBytes(new File(data, sql).toPath()), StandardCharsets.UTF_8).split(";\\s*\n")) {
                if (!command.trim().isEmpty()) statement.executeUpdate(command);
            }
        }
        return Files.readAllBytes(file.toPath());
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            exchange.getRequestBody().readAllBytes();
            switch (host) {
                case "data.example":
                    if (path.matches("/fishing/as[tu]o?\\.db")) send(exchange, 200, "application/octet-stream", databases.get("spots"));
                    else if (path.equals("/fishing/asxo.db")) send(exchange, 200, "application/octet-stream", databases.get("shops"));
                    else if (path.startsWith("/fishing/images/shops/")) file(exchange, "photos/shops/" + path.substring(22), "image/jpeg");
                    else notFound(exchange);
                    break;
                case "www.anglers-map.example":
                    if (path.startsWith("/fishing/images/spots/")) file(exchange, "photos/spots/" + path.substring(22), "image/jpeg");
                    else notFound(exchange);
                    break;
                case "maps.googleapis.com":
                    // Origin and destination must be "lat,lng" text here: a missing one or a place
                    // name fails parsing and answers 500. The Directions API geocodes names and
                    // reports INVALID_REQUEST in a 200 JSON body instead. No API key is checked
                    // here.
                    if (path.equals("/maps/api/directions/json")) text(exchange, "application/json", Directions.answer(query.get("origin"), query.get("destination")));
                    else notFound(exchange);
                    break;
                case "www.tide-forecast.com":
                    String tides = path.matches("/locations/[^/]+/tides/latest") ? TidePages.tides(path.split("/")[2]) : null;
                    if (tides != null) text(exchange, "text/html", tides);
                    else notFound(exchange);
                    break;
                case "tides4fishing.com":
                    if (path.equals("/ma/morocco-atlantic/agadir")) text(exchange, "text/html", TidePages.coefficients());
                    else notFound(exchange);
                    break;
                case "www.tides.example":
                    file(exchange, "tides" + path, "text/plain");
                    break;
                case "app-data.example":
                case "portal.example":
                    file(exchange, "pages" + path, "text/html");
                    break;
                default:
                    notFound(exchange);
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private static void file(HttpExchange exchange, String name, String type) throws IOException {
        File file = new File(data, name);
        if (name.contains("..") || !file.isFile()) notFound(exchange);
        else send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    private static void text(HttpExchange exchange, String type, String body) throws IOException {
        send(exchange, 200, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void notFound(HttpExchange exchange) throws IOException {
        send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
