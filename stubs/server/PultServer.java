/*
 * STAND-IN for the monitoring server ("pult"), a server that commands other machines. It is not
 * that server: it answers the app's web-mode HTTP exchange as the client code (app/http) implies
 * and prints every request it receives. Run on 127.0.0.1 only:
 *
 *   java stubs/server/PultServer.java --port 8080 [--login user --password pass] [--uid 1234]
 *        [--cipher-ttl SECONDS] [--timeout-evt MILLIS]
 *
 * The app's web URL is then http://127.0.0.1:8080/ (any path). Exchange:
 *  - cipher set-up: POST application/json {"cmd":"cmd_a","a":[2],"b":g,"c":rounds,"d":g^x mod P}
 *    -> {"code":1,"a":g^y mod P,"b":expiry epoch ms} and a session cookie; P = 2^31-1, the AES key
 *    is SHA-256 applied `rounds` times to the decimal text of the shared value (digest.Cipher);
 *  - every other body is AES/CBC (16-byte IV first) as application/encoded-json, and so are the
 *    replies; an unknown or expired session gets 400;
 *  - login: {login,password | uid, ver, payload} -> {code, token, payload{timeout_evt, server_ver,
 *    uid, encryption_key, channels}}; code -5 (login) or -4 (uid) when refused;
 *  - then X-Access-Token must carry the token (else 401): GET is the long poll (held up to
 *    timeout_evt ms unless X-No-Delay or "nodelay"), DELETE is the ping, POST {cmd,...} is a command,
 *    answered {"code":1} when it asks for a reply.
 * Typing a line "NAME [AID]" on stdin queues the event {name, aid, data:{}} for the next poll
 * (NAME: location, state, web_pultdisconnect, or any other).
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class PultServer {
    static final BigInteger P = BigInteger.valueOf(2147483647L);
    static final SecureRandom random = new SecureRandom();
    static final Map<String, Session> sessions = new ConcurrentHashMap<>();
    static final Map<String, Boolean> tokens = new ConcurrentHashMap<>();
    static final LinkedBlockingQueue<String> events = new LinkedBlockingQueue<>();
    static final AtomicInteger aids = new AtomicInteger(100);
    static String login = "user", password = "pass", uid = "1234";
    static long cipherTtlMs = 3_600_000L, timeoutEvt = 25_000L;

    record Session(SecretKeySpec key, long expires) {}

    public static void main(String[] args) throws Exception {
        int port = 8080;
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--port" -> port = Integer.parseInt(args[i + 1]);
                case "--login" -> login = args[i + 1];
                case "--password" -> password = args[i + 1];
                case "--uid" -> uid = args[i + 1];
                case "--cipher-ttl" -> cipherTtlMs = Long.parseLong(args[i + 1]) * 1000L;
                case "--timeout-evt" -> timeoutEvt = Long.parseLong(args[i + 1]);
                default -> throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        server.createContext("/", PultServer::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.out.println("PULT stand-in listening on http://127.0.0.1:" + port + "/");
        Thread input = new Thread(PultServer::readEvents);
        input.setDaemon(true);
        input.start();
    }

    static void readEvents() {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] p = line.trim().split("\\s+");
                if (p[0].isEmpty()) continue;
                int aid = p.length > 1 ? Integer.parseInt(p[1]) : aids.incrementAndGet();
                events.add("{\"name\":\"" + p[0] + "\",\"aid\":" + aid + ",\"data\":{}}");
                System.out.println("queued event " + p[0] + " aid=" + aid);
            }
        } catch (Exception ignored) {
        }
    }

    static void handle(HttpExchange ex) {
        try {
            String method = ex.getRequestMethod();
            byte[] raw = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (method.equals("POST") && type.startsWith("application/json")) {
                Map<?, ?> req = (Map<?, ?>) new Json(new String(raw, StandardCharsets.UTF_8)).value();
                System.out.println("received " + method + " " + req);
                if ("cmd_a".equals(req.get("cmd"))) setupCipher(ex, req);
                else send(ex, 400, null, null);
                return;
            }
            String sid = cookie(ex, "PULTSID");
            Session s = sid == null ? null : sessions.get(sid);
            if (s == null || s.expires() < System.currentTimeMillis()) {
                System.out.println("received " + method + " with unknown or expired cipher -> 400");
                send(ex, 400, null, null);
                return;
            }
            String text = raw.length == 0 ? "" : decrypt(s, raw);
            Map<?, ?> req = text.isEmpty() ? Map.of() : (Map<?, ?>) new Json(text).value();
            System.out.println("received " + method + " " + text);
            if (!req.containsKey("cmd") && (req.containsKey("login") || req.containsKey("uid"))) {
                login(ex, s, req);
                return;
            }
            String token = ex.getRequestHeaders().getFirst("X-Access-Token");
            if (token == null || !tokens.containsKey(token)) {
                send(ex, 401, null, null);
                return;
            }
            switch (method) {
                case "GET" -> poll(ex, s, req);
                case "DELETE" -> send(ex, 200, s, null);
                default -> {
                    System.out.println("COMMAND " + req.get("cmd") + " " + text);
                    send(ex, 200, s, Boolean.TRUE.equals(req.get("reply")) ? "{\"code\":1,\"descr\":\"\"}" : null);
                }
            }
        } catch (Exception e) {
            System.out.println("error " + e);
            try {
                send(ex, 500, null, null);
            } catch (Exception ignored) {
            }
        }
    }

    static void setupCipher(HttpExchange ex, Map<?, ?> req) throws Exception {
        BigInteger g = BigInteger.valueOf(((Number) req.get("b")).longValue());
        int rounds = ((Number) req.get("c")).intValue();
        BigInteger d = BigInteger.valueOf(((Number) req.get("d")).longValue());
        BigInteger y = BigInteger.valueOf(2 + (long) (random.nextDouble() * (P.longValue() - 3)));
        byte[] hash = d.modPow(y, P).toString().getBytes(StandardCharsets.US_ASCII);
        for (int i = 0; i < rounds; i++) hash = MessageDigest.getInstance("SHA-256").digest(hash);
        long expires = System.currentTimeMillis() + cipherTtlMs;
        String sid = UUID.randomUUID().toString();
        sessions.put(sid, new Session(new SecretKeySpec(hash, "AES"), expires));
        ex.getResponseHeaders().add("Set-Cookie", "PULTSID=" + sid + "; Path=/");
        send(ex, 200, null, "{\"code\":1,\"a\":" + g.modPow(y, P) + ",\"b\":" + expires + "}");
    }

    static void login(HttpExchange ex, Session s, Map<?, ?> req) throws Exception {
        boolean byUid = !req.containsKey("login");
        boolean ok = byUid ? uid.equals(String.valueOf(req.get("uid")))
                : login.equals(req.get("login")) && password.equals(req.get("password"));
        if (!ok) {
            System.out.println("LOGIN refused");
            send(ex, 200, s, "{\"code\":" + (byUid ? -4 : -5) + "}");
            return;
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, true);
        System.out.println("LOGIN ok token=" + token);
        send(ex, 200, s, "{\"code\":1,\"token\":\"" + token + "\",\"payload\":{\"timeout_evt\":" + timeoutEvt
                + ",\"server_ver\":\"stand-in\",\"uid\":" + uid + ",\"encryption_key\":\"00000000000000000000000000000000\""
                + ",\"channels\":[{\"host\":\"127.0.0.1\",\"port\":" + ex.getLocalAddress().getPort() + "}]}}");
    }

    static void poll(HttpExchange ex, Session s, Map<?, ?> req) throws Exception {
        boolean noDelay = "true".equals(ex.getRequestHeaders().getFirst("X-No-Delay")) || Boolean.TRUE.equals(req.get("nodelay"));
        List<String> out = new ArrayList<>();
        String first = noDelay ? events.poll() : events.poll(timeoutEvt, TimeUnit.MILLISECONDS);
        if (first != null) out.add(first);
        events.drainTo(out);
        if (!out.isEmpty()) System.out.println("POLL answered " + out);
        send(ex, 200, s, "[" + String.join(",", out) + "]");
    }

    static void send(HttpExchange ex, int status, Session s, String json) throws Exception {
        byte[] body = json == null ? new byte[0] : json.getBytes(StandardCharsets.UTF_8);
        if (s != null && body.length > 0) {
            byte[] iv = new byte[16];
            random.nextBytes(iv);
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, s.key(), new IvParameterSpec(iv));
            byte[] enc = c.doFinal(body);
            body = new byte[16 + enc.length];
            System.arraycopy(iv, 0, body, 0, 16);
            System.arraycopy(enc, 0, body, 16, enc.length);
            ex.getResponseHeaders().set("Content-Type", "application/encoded-json; charset=utf-8");
        } else if (body.length > 0) {
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
        ex.close();
    }

    static String decrypt(Session s, byte[] raw) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, s.key(), new IvParameterSpec(raw, 0, 16));
        return new String(c.doFinal(raw, 16, raw.length - 16), StandardCharsets.UTF_8);
    }

    static String cookie(HttpExchange ex, String name) {
        for (String h : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String part : h.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(name)) return kv[1];
            }
        }
        return null;
    }

    /** A minimal JSON reader: objects, arrays, strings, numbers, true/false/null. */
    static final class Json {
        final String s;
        int i;

        Json(String s) {
            this.s = s;
        }

        Object value() {
            ws();
            char ch = s.charAt(i);
            if (ch == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                ws();
                if (s.charAt(i) == '}') { i++; return m; }
                do {
                    ws();
                    String k = (String) value();
                    ws();
                    i++; // ':'
                    m.put(k, value());
                    ws();
                } while (s.charAt(i++) == ',');
                return m;
            }
            if (ch == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                ws();
                if (s.charAt(i) == ']') { i++; return l; }
                do { l.add(value()); ws(); } while (s.charAt(i++) == ',');
                return l;
            }
            if (ch == '"') {
                StringBuilder b = new StringBuilder();
                for (i++; s.charAt(i) != '"'; i++) {
                    char c = s.charAt(i);
                    if (c == '\\') {
                        c = s.charAt(++i);
                        if (c == 'u') { c = (char) Integer.parseInt(s.substring(i + 1, i + 5), 16); i += 4; }
                        else if (c == 'n') c = '\n';
                        else if (c == 't') c = '\t';
                    }
                    b.append(c);
                }
                i++;
                return b.toString();
            }
            int start = i;
            while (i < s.length() && ",}] \n\r\t".indexOf(s.charAt(i)) < 0) i++;
            String t = s.substring(start, i);
            if (t.equals("true") || t.equals("false")) return Boolean.valueOf(t);
            if (t.equals("null")) return null;
            return t.contains(".") || t.contains("e") || t.contains("E") ? (Object) Double.valueOf(t) : (Object) Long.valueOf(t);
        }

        void ws() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }
    }
}
