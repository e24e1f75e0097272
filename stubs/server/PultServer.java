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
 *
 * IKTC (app/calvotro, CsConnectionManager) on UDP 127.0.0.1:PORT, device uid --uid, device key
 * --key (32 hex digits; the session key is all zeros): each packet is a 16-byte header (random,
 * uid, sequence, type, length, CRC16) AES-encrypted with the session key, then the body and its
 * CRC32 AES-encrypted with the device key under the plain header. Internal packets (type 0) get the
 * state (pult connected) and an alert timeout of 120 s; confirmed data (type 2) gets its receipt
 * (type 3) and, when it asks for a reply (rid not 0), a result code 1 in a data packet (type 1)
 * 300 ms later; command 7 (alternative channels) is answered with this channel. --receipt-faults
 * skip,crc withholds the first receipt and sends the second with a wrong CRC32 (then all are sent).
 * ITAB (app/driver/Driver) on TCP 127.0.0.1:--itab-port (default PORT+1): frames encrypted with the
 * device key; each is checked and its message printed.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.CRC32;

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
    static String key = "00000000000000000000000000000000";
    static int itabPort = -1;
    static final List<String> receiptFaults = new java.util.concurrent.CopyOnWriteArrayList<>();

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
                case "--key" -> key = args[i + 1];
                case "--itab-port" -> itabPort = Integer.parseInt(args[i + 1]);
                case "--receipt-faults" -> receiptFaults.addAll(List.of(args[i + 1].split(",")));
                default -> throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        server.createContext("/", PultServer::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.out.println("PULT stand-in listening on http://127.0.0.1:" + port + "/");
        startSockets(port, itabPort < 0 ? port + 1 : itabPort);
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

    /* ---- IKTC over UDP and ITAB over TCP ---- */

    static void startSockets(int udpPort, int tcpPort) {
        try {
            DatagramSocket udp = new DatagramSocket(udpPort, InetAddress.getByName("127.0.0.1"));
            daemon(() -> iktc(udp));
            System.out.println("IKTC stand-in listening on udp 127.0.0.1:" + udpPort);
            ServerSocket tcp = new ServerSocket(tcpPort, 50, InetAddress.getByName("127.0.0.1"));
            daemon(() -> {
                while (true) {
                    try {
                        Socket client = tcp.accept();
                        daemon(() -> itab(client));
                    } catch (Exception e) {
                        System.out.println("ITAB accept error " + e);
                        return;
                    }
                }
            });
            System.out.println("ITAB stand-in listening on tcp 127.0.0.1:" + tcpPort);
        } catch (Exception e) {
            System.out.println("socket stand-in not started: " + e);
        }
    }

    static void daemon(Runnable r) {
        Thread t = new Thread(r);
        t.setDaemon(true);
        t.start();
    }

    static byte[] aes(int mode, byte[] keyBytes, byte[] iv, byte[] data) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/NoPadding");
        c.init(mode, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(iv == null ? new byte[16] : iv));
        return c.doFinal(Arrays.copyOf(data, (data.length + 15) / 16 * 16));
    }

    /** app.checksum.Crc16: poly 0x8408 (reflected), init 0xFFFF, no final xor. */
    static short crc16(byte[] b, int length) {
        int crc = 0xFFFF;
        for (int i = 0; i < length; i++) {
            int data = b[i] & 0xFF;
            for (int bit = 0; bit < 8; bit++, data >>>= 1) {
                int xor = crc ^ data;
                crc >>>= 1;
                if ((xor & 1) != 0) crc ^= 0x8408;
            }
        }
        return (short) crc;
    }

    /** app.checksum.Crc32: the CRC-32 register without its final xor. */
    static int crc32(byte[] b, int length) {
        CRC32 c = new CRC32();
        c.update(b, 0, length);
        return ~(int) c.getValue();
    }

    static void iktc(DatagramSocket udp) {
        byte[] session = new byte[16], device = HexFormat.of().parseHex(key);
        int uidValue = (int) Long.parseLong(uid);
        AtomicInteger sequence = new AtomicInteger();
        while (true) {
            try {
                DatagramPacket d = new DatagramPacket(new byte[512], 512);
                udp.receive(d);
                byte[] bytes = Arrays.copyOf(d.getData(), d.getLength());
                byte[] header = aes(Cipher.DECRYPT_MODE, session, null, Arrays.copyOf(bytes, 16));
                ByteBuffer h = ByteBuffer.wrap(header);
                int seq = h.getShort(8) & 0xFFFF, type = h.getShort(10) & 0xFFFF, length = h.getShort(12) & 0xFFFF;
                if (crc16(header, 14) != h.getShort(14) || h.getInt(4) != uidValue || bytes.length < 16 + length + 4) {
                    System.out.println("IKTC dropped a packet: header check failed");
                    continue;
                }
                byte[] body = aes(Cipher.DECRYPT_MODE, device, header, Arrays.copyOfRange(bytes, 16, bytes.length));
                if (crc32(body, length) != ByteBuffer.wrap(body).getInt(length)) {
                    System.out.println("IKTC dropped a packet: body CRC failed");
                    continue;
                }
                ByteBuffer b = ByteBuffer.wrap(body, 0, length);
                boolean[] badCrc = {false};
                Sender out = (t, payload) -> {
                    ByteBuffer head = ByteBuffer.allocate(16).putInt(random.nextInt()).putInt(uidValue)
                            .putShort((short) sequence.incrementAndGet()).putShort((short) t).putShort((short) payload.length);
                    head.putShort(crc16(head.array(), 14));
                    ByteBuffer tail = ByteBuffer.allocate(payload.length + 4).put(payload);
                    tail.putInt(crc32(tail.array(), payload.length) + (badCrc[0] ? 1 : 0));
                    byte[] p1 = aes(Cipher.ENCRYPT_MODE, session, null, head.array());
                    byte[] p2 = aes(Cipher.ENCRYPT_MODE, device, head.array(), tail.array());
                    byte[] packet = Arrays.copyOf(p1, p1.length + p2.length);
                    System.arraycopy(p2, 0, packet, p1.length, p2.length);
                    udp.send(new DatagramPacket(packet, packet.length, d.getSocketAddress()));
                };
                if (type == 0) {
                    System.out.println("IKTC internal seq=" + seq + " flags=" + Integer.toBinaryString(b.getInt()));
                    out.send(0, ByteBuffer.allocate(6).putInt(1).putShort((short) 120).array());
                    continue;
                }
                long receipt = type == 2 ? b.getInt() & 0xFFFFFFFFL : 0;
                int aid = b.getInt(), rid = b.getInt();
                byte code = b.get();
                short cmd = b.getShort();
                byte[] args = new byte[b.getShort() & 0xFFFF];
                b.get(args);
                System.out.println("IKTC data type=" + type + " seq=" + seq + " receipt=" + receipt + " aid=" + aid + " rid=" + rid
                        + " code=" + code + " cmd=" + cmd + " args=" + HexFormat.of().formatHex(args));
                String fault = type == 2 && !receiptFaults.isEmpty() ? receiptFaults.remove(0) : "";
                if (fault.equals("skip")) {
                    System.out.println("IKTC receipt " + receipt + " withheld");
                } else if (type == 2) {
                    badCrc[0] = fault.equals("crc");
                    out.send(3, ByteBuffer.allocate(4).putInt((int) receipt).array());
                    badCrc[0] = false;
                    System.out.println("IKTC receipt " + receipt + (fault.equals("crc") ? " sent with a wrong CRC" : " sent"));
                }
                if (rid != 0) {
                    byte[] reply = cmd == 7 ? channels(udp.getLocalPort()) : new byte[0];
                    byte[] data = ByteBuffer.allocate(13 + reply.length).putInt(0).putInt(rid).put((byte) 1).putShort(cmd)
                            .putShort((short) reply.length).put(reply).array();
                    daemon(() -> {
                        try {
                            Thread.sleep(300);
                            out.send(1, data);
                            System.out.println("IKTC reply rid=" + rid + " code=1");
                        } catch (Exception e) {
                            System.out.println("IKTC reply error " + e);
                        }
                    });
                }
            } catch (Exception e) {
                System.out.println("IKTC error " + e);
                if (udp.isClosed()) return;
            }
        }
    }

    interface Sender {
        void send(int type, byte[] payload) throws Exception;
    }

    /** One channel: tag 1 the host, tag 2 the port as text, each after its 16-bit length. */
    static byte[] channels(int port) {
        byte[] host = "127.0.0.1".getBytes(StandardCharsets.UTF_8), p = String.valueOf(port).getBytes(StandardCharsets.UTF_8);
        return ByteBuffer.allocate(4 + 6 + host.length + p.length).putShort((short) 1).putShort((short) 2)
                .put((byte) 1).putShort((short) host.length).put(host).put((byte) 2).putShort((short) p.length).put(p).array();
    }

    /** Reads ITAB frames: seq, length, session id, 16 '0's, the message (length, type, body), CRC32. */
    static void itab(Socket client) {
        String from = client.getRemoteSocketAddress().toString();
        System.out.println("ITAB connected " + from);
        byte[] device = HexFormat.of().parseHex(key);
        try (client) {
            var in = new java.io.DataInputStream(client.getInputStream());
            while (true) {
                byte[] first = new byte[16];
                in.readFully(first);
                int length = ByteBuffer.wrap(aes(Cipher.DECRYPT_MODE, device, null, first)).getShort(2) & 0xFFFF;
                byte[] all = Arrays.copyOf(first, Math.max(16, (length + 15) / 16 * 16));
                in.readFully(all, 16, all.length - 16);
                ByteBuffer f = ByteBuffer.wrap(aes(Cipher.DECRYPT_MODE, device, null, all));
                if (length < 34 || crc32(f.array(), length - 4) != f.getInt(length - 4)) {
                    System.out.println("ITAB dropped a frame: checksum failed");
                    continue;
                }
                int seq = f.getShort(0) & 0xFFFF;
                long session = f.getInt(4) & 0xFFFFFFFFL;
                int total = f.getInt(24), type = f.getShort(28);
                byte[] body = Arrays.copyOfRange(f.array(), 30, 24 + total);
                String text = switch (type) {
                    case 1, 5, 10 -> "'" + new String(body, StandardCharsets.UTF_8) + "'";
                    case 4 -> String.valueOf(ByteBuffer.wrap(body).getInt());
                    default -> HexFormat.of().formatHex(body);
                };
                System.out.println("ITAB frame seq=" + seq + " session=" + session + " type=" + type + " body=" + text);
            }
        } catch (java.io.EOFException e) {
            System.out.println("ITAB closed " + from);
        } catch (Exception e) {
            System.out.println("ITAB error " + e);
        }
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
