// Stand-in for the site, its API and the remote domain lists under the name standin.StandInServer: one HTTPS server on port 443 answering from data/<host>/<path> and from what it received.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * GET serves the file data/&lt;host&gt;/&lt;path&gt; (a directory serves its index.html); a .auth file
 * ("user:password") in the file's directory or above asks for that Basic auth. POST and PUT store
 * the body under the path and later GETs serve it back. respond() puts a reply in front of the
 * files (path "*" for the whole host). Every request is kept in hits.
 */
public final class StandInServer {
    private static StandInServer instance;

    public final File dataDir;
    public final List<Hit> hits = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Reply> replies = Collections.synchronizedMap(new HashMap<>());
    private final HttpsServer server;

    /** One request as received. */
    public static final class Hit {
        public final String method;
        public final String host;
        public final String path;
        public final String query;
        public final Map<String, String> headers;
        public final byte[] body;

        Hit(String method, String host, String path, String query, Map<String, String> headers, byte[] body) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        /** The first value of a query parameter, decoded, or null. */
        public String param(String name) {
            if (query == null) return null;
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                if (key.equals(name)) return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
            return null;
        }

        public String header(String name) {
            return headers.get(name.toLowerCase(Locale.ROOT));
        }

        @Override
        public String toString() {
            return method + " https://" + host + path + (query == null ? "" : "?" + query);
        }
    }

    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /**
     * The running server: started once per JVM on a free loopback address, which it writes into
     * the hosts file named by jdk.net.hosts.file next to the host names listed there.
     */
    public static synchronized StandInServer get() throws Exception {
        if (instance == null) {
            instance = new StandInServer(new File(System.getProperty("standin.dir", "stubs/server")));
        }
        return instance;
    }

    private StandInServer(File dir) throws Exception {
        dataDir = new File(dir, "data");
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "standin").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("standin.keystore", "target/standin/server.p12"))) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(factory.getKeyManagers(), null, null);
        // Several builds may run at once on one machine, so each server takes its own 127.x.y.z.
        Random random = new Random();
        HttpsServer bound = null;
        String address = null;
        for (int attempt = 0; bound == null; attempt++) {
            address = "127." + (1 + random.nextInt(250)) + "." + random.nextInt(250) + "." + (1 + random.nextInt(250));
            try {
                bound = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(address), 443), 0);
            } catch (IOException e) {
                if (attempt > 20) throw e;
            }
        }
        server = bound;
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
        File hosts = new File(System.getProperty("jdk.net.hosts.file", "target/standin/hosts"));
        String names = new String(Files.readAllBytes(hosts.toPath()), StandardCharsets.UTF_8).trim().replaceFirst("^\\S+", "");
        Files.write(hosts.toPath(), (address + names + "\n").getBytes(StandardCharsets.UTF_8));
    }

    /** Puts a reply in front of the data files for host and path ("*": every path of the host); status 0: no answer, the connection closes. */
    public void respond(String host, String path, int status, String type, String body) {
        replies.put(host + path, new Reply(status, type, body.getBytes(StandardCharsets.UTF_8)));
    }

    /** Forgets the replies, the stored bodies and the hits. */
    public void reset() {
        replies.clear();
        hits.clear();
    }

    /** The hits whose path ends with suffix. */
    public List<Hit> hits(String suffix) {
        List<Hit> found = new ArrayList<>();
        synchronized (hits) {
            for (Hit hit : hits) {
                if (hit.path.endsWith(suffix)) found.add(hit);
            }
        }
        return found;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
            URI uri = exchange.getRequestURI();
            String path = uri.getRawPath();
            Map<String, String> headers = new LinkedHashMap<>();
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(Locale.ROOT), v.get(0)));
            byte[] body = exchange.getRequestBody().readAllBytes();
            String method = exchange.getRequestMethod();
            hits.add(new Hit(method, host, path, uri.getRawQuery(), headers, body));
            Reply reply = replies.get(host + path);
            if (reply == null) reply = replies.get(host + "*");
            if (reply == null && (method.equals("POST") || method.equals("PUT"))) {
                replies.put(host + path, new Reply(200, String.valueOf(headers.getOrDefault("content-type", "application/json")), body));
                reply = new Reply(200, "application/json", body);
            }
            if (reply == null) reply = fromFile(host, path, headers.get("authorization"));
            if (reply.status == 0) throw new IOException("no answer");
            exchange.getResponseHeaders().set("Content-Type", reply.type);
            if (reply.status == 401) exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"" + host + "\"");
            exchange.sendResponseHeaders(reply.status, method.equals("HEAD") || reply.body.length == 0 ? -1 : reply.body.length);
            if (!method.equals("HEAD")) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(reply.body);
                }
            }
        }
    }

    private Reply fromFile(String host, String path, String authorization) throws IOException {
        File root = new File(dataDir, host);
        File file = new File(root, URLDecoder.decode(path, StandardCharsets.UTF_8));
        if (!file.getCanonicalPath().startsWith(root.getCanonicalPath())) return text(404, "not found");
        if (file.isDirectory()) file = new File(file, "index.html");
        for (File dir = file.getParentFile(); dir != null && dir.getPath().startsWith(root.getPath()); dir = dir.getParentFile()) {
            File auth = new File(dir, ".auth");
            if (auth.isFile()) {
                String expected = "Basic " + Base64.getEncoder().encodeToString(Files.readAllBytes(auth.toPath()));
                if (!expected.trim().equals(authorization)) return text(401, "unauthorized");
                break;
            }
        }
        if (!file.isFile() || file.getName().equals(".auth")) return text(404, "not found");
        byte[] data = Files.readAllBytes(file.toPath());
        return new Reply(200, typeOf(file.getName(), data), data);
    }

    private static Reply text(int status, String text) {
        return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static String typeOf(String name, byte[] data) {
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : "";
        switch (ext) {
            case "html": return "text/html; charset=utf-8";
            case "json": return "application/json; charset=utf-8";
            case "txt": return "text/plain; charset=utf-8";
            case "vtt": return "text/vtt; charset=utf-8";
            case "apk": return "application/vnd.android.package-archive";
            default:
                // Extension-less API paths: JSON when the body looks like it.
                String start = new String(data, 0, Math.min(data.length, 16), StandardCharsets.UTF_8).trim();
                return start.startsWith("{") || start.startsWith("[") ? "application/json; charset=utf-8" : "text/plain; charset=utf-8";
        }
    }
}
