// The plain stand-in for the game server: the HTTP server on 127.0.0.1 and the dispatch of every path the app calls.
package server;

import com.google.gson.JsonObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The stand-in game server. API paths are served under /api (the app's api_base_url), analytics
 * under /analytics, the word list under /data/, exchange rates under /exchange-rates/, images under
 * /images/, card sounds under /sounds/ and the web pages at the root. State lives in memory and
 * starts from seed.json each time the server starts.
 *
 * <p>It speaks plain HTTP/1.1 over a ServerSocket, one request per connection, because the app
 * looks the response header up as exactly "Content-Length" (for /card/all) and the JDK's
 * com.sun.net.httpserver writes it as "Content-length".
 */
public final class GameServer {

    /** Paths that sign a fan in: they never answer 401, so a relogin can reach them. */
    private static final Set<String> SIGN_IN_PATHS = Set.of("/fan/signin", "/fan/fb_check", "/fan/google_check",
            "/fan/register_anon", "/fan/sign_up", "/profile/create", "/fan/send_verify");

    private final ServerSocket socket;
    private final ExecutorService executor;
    private final World world;
    private final Map<String, Api.Route> routes = new HashMap<>();
    private final AccountApi accounts;
    private final WebContent web;
    private volatile boolean verbose;

    private GameServer(int port, World world) throws IOException {
        this.world = world;
        accounts = new AccountApi(world);
        accounts.register(routes);
        new CardApi(world).register(routes);
        new SocialApi(world).register(routes);
        new ContestApi(world).register(routes);
        new TradeApi(world).register(routes);
        web = new WebContent(world);
        socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "game-server");
            t.setDaemon(true);
            return t;
        });
        executor.execute(this::acceptLoop);
    }

    /** Starts a server with fresh state from the seed on 127.0.0.1:port (0 = any free port). */
    public static GameServer start(int port) {
        try {
            return new GameServer(port, new World(World.loadSeed()));
        } catch (IOException e) {
            throw new IllegalStateException("The game server could not start on port " + port, e);
        }
    }

    public int port() {
        return socket.getLocalPort();
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
            // already closed
        }
        executor.shutdownNow();
    }

    /** Forgets every token issued, so the next request that carries one is answered 401. */
    public void expireTokens() {
        synchronized (world) {
            world.tokens.clear();
        }
    }

    /** The path of the last verification link sent to this address ("/verify?code=..."), or null. */
    public String verificationLink(String email) {
        synchronized (world) {
            Fan fan = world.fanByEmail(email);
            return fan == null || fan.verifyCode == null ? null : "/verify?code=" + fan.verifyCode;
        }
    }

    /** Starts on 8089 (or args[0]) and serves until the process ends. */
    public static void main(String[] args) throws InterruptedException {
        GameServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        server.verbose = true;
        System.out.println("Game server stand-in on http://127.0.0.1:" + server.port() + "/ (API under /api)");
        Thread.currentThread().join();
    }

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                executor.execute(() -> serve(client));
            } catch (IOException e) {
                if (!socket.isClosed()) {
                    e.printStackTrace();
                }
            } catch (java.util.concurrent.RejectedExecutionException e) {
                return;
            }
        }
    }

    /** Reads one request, answers it and closes the connection. */
    private void serve(Socket client) {
        try (Socket s = client) {
            s.setSoTimeout(30000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            String[] requestLine = line(in).split(" ");
            if (requestLine.length < 2) {
                return;
            }
            Map<String, String> headers = new HashMap<>();
            for (String h = line(in); !h.isEmpty(); h = line(in)) {
                int colon = h.indexOf(':');
                if (colon > 0) {
                    headers.putIfAbsent(h.substring(0, colon).trim().toLowerCase(), h.substring(colon + 1).trim());
                }
            }
            byte[] body = body(in, headers);
            Map<String, String> extra = new LinkedHashMap<>();
            WebContent.Page page = handle(requestLine[0], requestLine[1], headers, body, extra);
            OutputStream out = s.getOutputStream();
            StringBuilder head = new StringBuilder("HTTP/1.1 ").append(page.status).append(' ').append(reason(page.status))
                    .append("\r\nContent-Type: ").append(page.type)
                    .append("\r\nContent-Length: ").append(page.body.length)
                    .append("\r\nConnection: close\r\n");
            for (Map.Entry<String, String> e : extra.entrySet()) {
                head.append(e.getKey()).append(": ").append(e.getValue()).append("\r\n");
            }
            out.write(head.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
            if (!"HEAD".equals(requestLine[0])) {
                out.write(page.body);
            }
            out.flush();
        } catch (SocketException e) {
            // the client went away
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    private WebContent.Page handle(String method, String target, Map<String, String> headers, byte[] body, Map<String, String> extra) {
        try {
            int query = target.indexOf('?');
            String rawPath = query < 0 ? target : target.substring(0, query);
            if (rawPath.startsWith("http://")) {
                int slash = rawPath.indexOf('/', 7);
                rawPath = slash < 0 ? "/" : rawPath.substring(slash);
            }
            String path = URLDecoder.decode(rawPath.replace("+", "%2B"), StandardCharsets.UTF_8).replaceAll("/{2,}", "/");
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(query < 0 ? null : target.substring(query + 1), params);
            String type = headers.getOrDefault("content-type", "");
            if (type.isEmpty() || type.contains("x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            String apiPath = path.startsWith("/api/") ? path.substring(4) : path;
            WebContent.Page page;
            if (path.startsWith("/analytics")) {
                page = WebContent.json(new JsonObject());
            } else if (path.startsWith("/api/") || routes.containsKey(apiPath)) {
                page = api(apiPath, params, headers, body, extra);
            } else {
                page = web.serve(method, path, params, body);
            }
            if (verbose) {
                System.out.println(method + " " + path + " " + params.keySet() + " -> " + page.status);
            }
            return page;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return page(500, Json.obj("status_code", 500, "status_msg", "Error", "error", "The server failed: " + e,
                    "error_code", 0));
        }
    }

    private WebContent.Page api(String path, Map<String, String> params, Map<String, String> headers, byte[] body,
            Map<String, String> extra) {
        synchronized (world) {
            if (world.staleToken(headers) && !SIGN_IN_PATHS.contains(path)) {
                extra.put("WWW-Authenticate", "Bearer");
                return page(401, Json.obj("status_code", 401, "status_msg", "Unauthorized", "error", "Please sign in again.",
                        "error_code", 0));
            }
            Api.Route route = routes.get(path);
            if (route == null && path.startsWith("/fan/update_") && path.endsWith("id")) {
                route = accounts::changeEmail;
            }
            if (route == null) {
                System.err.println("game server: no route for API path " + path + ", answered {}");
                return WebContent.json(new JsonObject());
            }
            try {
                return WebContent.json(route.handle(new Api.Req(path, params, headers, body, world.caller(headers))));
            } catch (Api.Failure f) {
                return page(f.status, f.body);
            }
        }
    }

    private static WebContent.Page page(int status, JsonObject body) {
        WebContent.Page json = WebContent.json(body);
        return new WebContent.Page(status, json.type, json.body);
    }

    private static String reason(int status) {
        switch (status) {
            case 200: return "OK";
            case 400: return "Bad Request";
            case 401: return "Unauthorized";
            case 403: return "Forbidden";
            case 404: return "Not Found";
            default: return status >= 500 ? "Server Error" : "Status";
        }
    }

    /** One header line without its line end ("" at the blank line or the end of the stream). */
    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                b.write(c);
            }
        }
        return b.toString(StandardCharsets.ISO_8859_1);
    }

    /** The request body by Content-Length, or chunked. */
    private static byte[] body(InputStream in, Map<String, String> headers) throws IOException {
        if ("chunked".equalsIgnoreCase(headers.getOrDefault("transfer-encoding", ""))) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            for (int size = Integer.parseInt(line(in).split(";")[0].trim(), 16); size > 0;
                    size = Integer.parseInt(line(in).split(";")[0].trim(), 16)) {
                b.write(in.readNBytes(size));
                line(in);
            }
            while (!line(in).isEmpty()) {
                // trailer lines
            }
            return b.toByteArray();
        }
        int length = Integer.parseInt(headers.getOrDefault("content-length", "0").trim());
        return in.readNBytes(length);
    }

    /** Adds form or query pairs; a bare key (a null value in the app's parameter map) maps to null. */
    private static void parseForm(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? null : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.put(key, value);
        }
    }
}
