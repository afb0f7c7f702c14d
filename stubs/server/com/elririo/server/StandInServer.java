/*
 * Stands in for the app's API server (webservice/index.php, webservice/index_des.php), its XML pages
 * (3g/index.php, myNew/main_3g.php), its upload hosts and the web hosts the code names (*.example):
 * one HTTP server on 127.0.0.1 at a free port, in this process. The API address reaches it through
 * the system property server.base, the named hosts through http.proxyHost/http.proxyPort (it
 * answers proxy requests too); https:// addresses through https.proxyHost/https.proxyPort, a
 * CONNECT tunnel to the same server listening for TLS with a certificate for the named hosts
 * (standin.p12, trusted through javax.net.ssl.trustStore). It answers from the records it holds (Store) and keeps what the app
 * posts; each part's calls are answered by its class in com.elririo.server.parts.
 */
package com.elririo.server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;

public class StandInServer {

    private static HttpServer server;
    private static HttpsServer secure;
    private static ServerSocket tunnel;
    private static ExecutorService executor;
    private static volatile Store store;
    private static volatile Registry registry;

    /**
     * Starts the server (or, if it runs, starts it over with fresh data), sets server.base,
     * http.proxyHost and http.proxyPort to it and returns its base address. A server started
     * before in this process keeps its port, so classes that read server.base once stay right.
     */
    public static synchronized String start() throws Exception {
        Store fresh = new Store();
        fresh.seed();
        Registry r = new Registry();
        for (String name : Scan.names("com/elririo/server/parts", ".class")) {
            if (name.indexOf('$') >= 0) {
                continue;
            }
            String cls = name.substring(1, name.length() - ".class".length()).replace('/', '.');
            Class<?> c = Class.forName(cls, true, StandInServer.class.getClassLoader());
            if (Part.class.isAssignableFrom(c) && !c.isInterface()) {
                ((Part) c.getDeclaredConstructor().newInstance()).register(r);
            }
        }
        store = fresh;
        registry = r;
        if (server == null) {
            server = bind(Integer.getInteger("server.port", 0));
            HttpHandler handler = new HttpHandler() {
                @Override
                public void handle(HttpExchange ex) {
                    serve(ex);
                }
            };
            server.createContext("/", handler);
            secure = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 50);
            secure.setHttpsConfigurator(new HttpsConfigurator(tls()));
            secure.createContext("/", handler);
            tunnel = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
            executor = Executors.newCachedThreadPool(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable run) {
                    Thread t = new Thread(run, "stand-in server");
                    t.setDaemon(true);
                    return t;
                }
            });
            server.setExecutor(executor);
            server.start();
            secure.setExecutor(executor);
            secure.start();
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    acceptTunnels(tunnel);
                }
            });
        }
        int port = server.getAddress().getPort();
        System.setProperty("server.port", String.valueOf(port));
        System.setProperty("server.base", baseUrl());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
        System.setProperty("javax.net.ssl.trustStore", keyStore());
        System.setProperty("javax.net.ssl.trustStorePassword", "standin");
        return baseUrl();
    }

    /** The key store beside this class: the named hosts' certificate and its key. */
    private static String keyStore() throws Exception {
        return new File(StandInServer.class.getResource("standin.p12").toURI()).getPath();
    }

    /** TLS by Conscrypt, which the Robolectric host puts first among the security providers. */
    private static SSLContext tls() throws Exception {
        java.security.KeyStore ks = java.security.KeyStore.getInstance("PKCS12");
        InputStream in = StandInServer.class.getResourceAsStream("standin.p12");
        ks.load(in, "standin".toCharArray());
        in.close();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, "standin".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS", org.conscrypt.Conscrypt.newProvider());
        tls.init(kmf.getKeyManagers(), null, null);
        return tls;
    }

    /** The https proxy: each CONNECT is answered and joined to the TLS server. */
    private static void acceptTunnels(ServerSocket listen) {
        while (!listen.isClosed()) {
            try {
                final Socket client = listen.accept();
                final InputStream in = client.getInputStream();
                // the CONNECT request's head, up to its blank line
                int ends = 0;
                while (ends < 4) {
                    int c = in.read();
                    if (c < 0) {
                        break;
                    }
                    ends = c == "\r\n".charAt(ends % 2) ? ends + 1 : (c == '\r' ? 1 : 0);
                }
                final Socket target = new Socket(InetAddress.getByName("127.0.0.1"), secure.getAddress().getPort());
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("US-ASCII"));
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        pipe(in, target, client);
                    }
                });
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            pipe(target.getInputStream(), client, target);
                        } catch (Exception e) {
                        }
                    }
                });
            } catch (Exception e) {
                // the listener closed, or one connection failed: the next is taken
            }
        }
    }

    /** Copies one direction of a tunnel; at its end both sockets close. */
    private static void pipe(InputStream from, Socket to, Socket other) {
        try {
            OutputStream out = to.getOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = from.read(buf)) > 0) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (Exception e) {
        }
        try {
            to.close();
            other.close();
        } catch (Exception e) {
        }
    }

    private static HttpServer bind(int port) throws Exception {
        InetAddress local = InetAddress.getByName("127.0.0.1");
        try {
            return HttpServer.create(new InetSocketAddress(local, port), 50);
        } catch (BindException e) {
            return HttpServer.create(new InetSocketAddress(local, 0), 50);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            secure.stop(0);
            try {
                tunnel.close();
            } catch (Exception e) {
            }
            executor.shutdownNow();
            server = null;
        }
    }

    public static String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** What the server holds now. */
    public static Store store() {
        return store;
    }

    private static void serve(HttpExchange ex) {
        Request req = new Request();
        req.store = store;
        try {
            req.method = ex.getRequestMethod();
            for (Map.Entry<String, List<String>> e : ex.getRequestHeaders().entrySet()) {
                req.headers.put(e.getKey(), e.getValue().get(0));
            }
            URI uri = ex.getRequestURI();
            req.host = uri.getHost();
            if (req.host == null) {
                String h = req.header("Host");
                req.host = h == null ? "" : h.replaceAll(":\\d+$", "");
            }
            req.path = uri.getPath() == null ? "/" : uri.getPath();
            String rawQuery = uri.getRawQuery();
            byte[] body = Store.readAll(ex.getRequestBody());
            String type = req.header("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                Multipart.parse(req, type, body);
            } else if (body.length > 0) {
                parseEncoded(new String(body, "UTF-8"), req.form);
            }
            Object answer;
            boolean encrypt = false;
            if (req.path.endsWith("/webservice/index_des.php")) {
                readDes(req, rawQuery);
                encrypt = true;
                answer = call(registry.func(req), req, req.op + "/" + req.func);
            } else if (req.path.endsWith("/webservice/index.php")) {
                parseEncoded(rawQuery, req.query);
                req.op = req.param("op");
                req.func = req.param("func");
                answer = call(registry.func(req), req, req.op + "/" + req.func);
            } else {
                parseEncoded(rawQuery, req.query);
                req.mode = req.query.get("mode");
                req.doaction = req.query.get("doaction");
                Handler h = req.doaction != null ? registry.page(req) : null;
                if (h == null) {
                    h = registry.web(req);
                }
                byte[] file = store.file(req.host + req.path);
                if (h == null && file != null) {
                    answer = file;
                } else {
                    answer = call(h, req, req.host + req.path + (rawQuery == null ? "" : "?" + rawQuery));
                }
            }
            if (answer == null) {
                reply(ex, req, 404, "text/plain; charset=utf-8", "not found".getBytes("UTF-8"));
                return;
            }
            byte[] out;
            String contentType = "text/html; charset=utf-8";
            if (answer instanceof byte[]) {
                out = (byte[]) answer;
                contentType = guessType(req.path);
            } else {
                String text = answer.toString();
                if (encrypt) {
                    text = Des.encrypt(text);
                } else if (text.startsWith("<?xml")) {
                    contentType = "text/xml; charset=utf-8";
                } else if (answer instanceof JSONObject || answer instanceof JSONArray) {
                    contentType = "application/json; charset=utf-8";
                }
                out = text.getBytes("UTF-8");
            }
            reply(ex, req, 200, contentType, out);
        } catch (Throwable t) {
            System.err.println("stand-in server: " + req.method + " " + ex.getRequestURI() + ": " + t);
            t.printStackTrace();
            try {
                reply(ex, req, 500, "text/plain; charset=utf-8", String.valueOf(t).getBytes("UTF-8"));
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private static Object call(Handler h, Request req, String what) throws Exception {
        if (h == null) {
            System.err.println("stand-in server: nothing answers " + what);
            return null;
        }
        if (Boolean.getBoolean("server.log")) {
            System.err.println("stand-in server: " + what + " " + req.query + " " + req.form);
        }
        return h.handle(req);
    }

    /**
     * index_des.php: g holds the address's fields ("?gtype=http&op=…&func=…"), p the posted
     * fields ("&name=value…"), each DES + base64 (encode=base64) or DES as hex, and URL-encoded
     * once more by some callers.
     */
    private static void readDes(Request req, String rawQuery) throws Exception {
        parseEncoded(rawQuery, req.query);
        String g = req.form.remove("g");
        String p = req.form.remove("p");
        String encode = req.form.remove("encode");
        if (g != null) {
            parseRaw(decryptField(g, encode), req.query);
        }
        if (p != null) {
            parseRaw(decryptField(p, encode), req.form);
        }
        req.op = req.query.get("op");
        req.func = req.query.get("func");
    }

    private static String decryptField(String value, String encode) throws Exception {
        if (value.indexOf('%') >= 0) {
            value = URLDecoder.decode(value, "UTF-8");
        }
        if (!"base64".equals(encode) && value.trim().matches("[0-9a-fA-F]+")) {
            return Des.decryptHex(value.trim());
        }
        return Des.decrypt(value);
    }

    /**
     * Fields as the app joins them without encoding ("&a=1&b={…}"): a new field starts only at
     * "&" followed by a name and "=", so "&" inside a value stays in it.
     */
    static void parseRaw(String text, Map<String, String> into) {
        if (text.startsWith("?")) {
            text = text.substring(1);
        }
        int start = 0;
        while (start <= text.length()) {
            int next = nextField(text, start);
            String pair = text.substring(start, next);
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
            start = next + 1;
        }
    }

    private static int nextField(String text, int from) {
        int i = from;
        while ((i = text.indexOf('&', i)) >= 0) {
            int j = i + 1;
            while (j < text.length() && (Character.isLetterOrDigit(text.charAt(j)) || text.charAt(j) == '_'
                    || text.charAt(j) == '[' || text.charAt(j) == ']')) {
                j++;
            }
            if (j < text.length() && j > i + 1 && text.charAt(j) == '=') {
                return i;
            }
            i++;
        }
        return text.length();
    }

    /**
     * URL-encoded fields (a query or a form body). Text that is not UTF-8 is read as GBK, as the
     * XML pages' callers encode it.
     */
    static void parseEncoded(String text, Map<String, String> into) throws Exception {
        if (text == null || text.length() == 0) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(name), decode(value));
        }
    }

    private static String decode(String s) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '+') {
                bytes.write(' ');
            } else if (c == '%' && i + 2 < s.length()
                    && Character.digit(s.charAt(i + 1), 16) >= 0 && Character.digit(s.charAt(i + 2), 16) >= 0) {
                bytes.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                int cp = s.codePointAt(i);
                bytes.write(new String(Character.toChars(cp)).getBytes("UTF-8"));
                i += Character.charCount(cp) - 1;
            }
        }
        try {
            return Charset.forName("UTF-8").newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                    .decode(ByteBuffer.wrap(bytes.toByteArray())).toString();
        } catch (CharacterCodingException e) {
            return new String(bytes.toByteArray(), "GBK");
        }
    }

    private static void reply(HttpExchange ex, Request req, int code, String type, byte[] out) throws Exception {
        String accept = req.header("Accept-Encoding");
        if (accept != null && accept.contains("gzip") && out.length > 0) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            GZIPOutputStream gz = new GZIPOutputStream(zipped);
            gz.write(out);
            gz.close();
            out = zipped.toByteArray();
            ex.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        if (out.length > 0) {
            OutputStream os = ex.getResponseBody();
            os.write(out);
            os.close();
        }
    }

    private static String guessType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) {
            return "image/png";
        }
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (p.endsWith(".gif")) {
            return "image/gif";
        }
        if (p.endsWith(".amr") || p.endsWith(".mp3")) {
            return "audio/" + p.substring(p.lastIndexOf('.') + 1);
        }
        return "application/octet-stream";
    }
}
