/*
 * Turns one byte-shifted configuration string into a ServerConfig. parse() first undoes the shift
 * with unscramble, then reads the text with a lenient Json that is built on first use behind a
 * shared static lazy delegate and reached through JsonProvider. The "t" field picks one of four
 * builders: three read "u" and "k", all four collect server entries from "s" through parseServers
 * and parseServer, and the pult builder also reads links from "w". Bad entries are mostly dropped
 * one at a time, but an exception that reaches parse() makes the whole result null.
 */
package app.tunnel.config;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonKt;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.tunnel.config.ServerConfig.ExternalLink;
import app.tunnel.config.ServerConfig.IktcConfig;
import app.tunnel.config.ServerConfig.PpkConfig;
import app.tunnel.config.ServerConfig.PultConfig;
import app.tunnel.config.ServerConfig.ServerEntry;
import app.tunnel.config.ServerConfig.ServerEntry.PortType;
import app.tunnel.config.ServerConfig.ServerEntry.PortType.AutoPort;
import app.tunnel.config.ServerConfig.ServerEntry.PortType.AutoPort.Protocol;
import app.tunnel.config.ServerConfig.ServerEntry.PortType.IktcPort;
import app.tunnel.config.ServerConfig.ServerEntry.PortType.ITabPort;
import app.tunnel.config.ServerConfig.ServerEntry.PortType.MissingPort;
import app.tunnel.config.ServerConfig.TermConfig;
import app.tunnel.config.ServerConfig.UnknownConfig;

/**
 * Implements ConfigProvider, which declares no methods. The only state is the input string, so
 * each parse() call redoes all the decoding.
 */
final class ConfigParser implements ConfigProvider {
    /**
     * Raw input, still shifted; it is never changed, because unscramble works on a fresh byte
     * copy.
     */
    private final String content;

    public ConfigParser(String content) {
        Intrinsics.checkNotNullParameter(content, "content");
        this.content = content;
    }

    /**
     * LazyThreadSafetyMode.NONE takes no lock on the first getValue, so building the Json exactly
     * once is assured only when that first access comes from a single thread.
     */
    private static final Lazy<Json> lazyJson$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, lazyJson$lambda$0());
    /**
     * Static helper through which parse() reaches the lazy Json; it carries no state of its own.
     */
    private static final JsonProvider jsonProvider = new JsonProvider(null);

    /**
     * Stateless indirection: resolve calls loadJson, which reads getLazyJson().getValue(), so the
     * Json is built on the first resolve.
     */
    private static final class JsonProvider {

        /**
         * The marker argument is ignored; this overload lets the static field above create the
         * instance even though the no-arg constructor is private.
         */
        public JsonProvider(DefaultConstructorMarker marker) {
            this();
        }

        public static final Json resolve(JsonProvider $this) {
            return $this.loadJson();
        }

        private final Json loadJson() {
            return getLazyJson().getValue();
        }

        private JsonProvider() {
        }
    }

    /**
     * Builds the Json from Json.Default's settings with lenient mode switched on, so the
     * unscrambled text may use relaxed forms such as unquoted string values.
     */
    private static final Function0<Json> lazyJson$lambda$0() {
        return () -> JsonKt.Json(Json.Default, settings -> {
            settings.setLenient(true);
            return Unit.INSTANCE;
        });
    }

    /**
     * Returns the delegate, not the Json; callers must call getValue, which builds the Json on
     * first use.
     */
    public static final Lazy<Json> getLazyJson() {
        return lazyJson$delegate;
    }

    // Shifts every non-zero byte of the UTF-8 encoding up by 8
    private final String unscramble(String str) {
        // Encoding yields a new UTF-8 array, so the argument string itself is not altered.
        byte[] bytes = StringsKt.encodeToByteArray(str);
        int index = 0;
        for (int length = bytes.length; index < length; index++) {
            // Zero bytes are skipped, and the addition wraps within byte range: 0x10 becomes 0x18,
            // and 0xFA (-6) becomes 0x02.
            if (bytes[index] != 0) {
                bytes[index] = (byte) (bytes[index] + 8);
            }
        }
        // Decoding replaces byte sequences that the shift left invalid with replacement characters
        // instead of throwing, so only the later JSON parse decides whether the text is usable.
        return StringsKt.decodeToString(bytes);
    }

    /**
     * Reads "u" and "k" as strings, each null when absent, non-primitive or JSON null. It forces
     * IktcPort on every server, so "c" and "m" in the entries are ignored.
     */
    private final ServerConfig parseIktc(JsonObject root) {
        JsonPrimitive jsonPrimitive;
        JsonElement jsonElement = (JsonElement) root.get("u");
        String deviceUid = null;
        if (jsonElement != null) {
            // The instanceof test means a non-primitive "u" gives null instead of throwing.
            if (jsonElement instanceof JsonPrimitive) {
                jsonPrimitive = (JsonPrimitive) jsonElement;
            } else {
                jsonPrimitive = null;
            }
            JsonPrimitive primitive = jsonPrimitive;
            if (primitive != null) {
                deviceUid = JsonElementKt.getContentOrNull(primitive);
            }
        }
        JsonElement jsonElement2 = (JsonElement) root.get("k");
        String deviceEncryptionKey = null;
        if (jsonElement2 != null) {
            JsonPrimitive primitive2 = jsonElement2 instanceof JsonPrimitive ? (JsonPrimitive) jsonElement2 : null;
            if (primitive2 != null) {
                deviceEncryptionKey = JsonElementKt.getContentOrNull(primitive2);
            }
        }
        return new IktcConfig(deviceUid, deviceEncryptionKey, parseServers(root, ServerEntry.PortType.IktcPort.instance));
    }

    /**
     * Reads "u" and "k" the same way as parseIktc but passes no default port type, so each
     * server's type comes from its own "c" and "m".
     */
    private final ServerConfig parsePpk(JsonObject root) {
        JsonPrimitive jsonPrimitive;
        JsonElement jsonElement = (JsonElement) root.get("u");
        String deviceUid = null;
        if (jsonElement != null) {
            if (jsonElement instanceof JsonPrimitive) {
                jsonPrimitive = (JsonPrimitive) jsonElement;
            } else {
                jsonPrimitive = null;
            }
            JsonPrimitive primitive = jsonPrimitive;
            if (primitive != null) {
                deviceUid = JsonElementKt.getContentOrNull(primitive);
            }
        }
        JsonElement jsonElement2 = (JsonElement) root.get("k");
        String deviceEncryptionKey = null;
        if (jsonElement2 != null) {
            JsonPrimitive primitive2 = jsonElement2 instanceof JsonPrimitive ? (JsonPrimitive) jsonElement2 : null;
            if (primitive2 != null) {
                deviceEncryptionKey = JsonElementKt.getContentOrNull(primitive2);
            }
        }
        return new PpkConfig(deviceUid, deviceEncryptionKey, parseServers(root, null));
    }

    /**
     * Has no device fields. Servers come from "s" as in the other builders, and links come from
     * "w"; a missing or non-array "w" gives an empty list.
     */
    private final ServerConfig parsePult(JsonObject root) {
        List csServers = parseServers(root, null);
        Object webEntry = root.get("w");
        if (!(webEntry instanceof JsonArray)) {
            webEntry = null;
        }
        JsonArray webArray = (JsonArray) webEntry;
        // Substituting an empty array lets the loop below run zero times without a separate null
        // branch.
        Iterable webElements = webArray != null
                ? webArray
                : new JsonArray(CollectionsKt.emptyList());
        Collection destination = new ArrayList();
        for (Object element : webElements) {
            ExternalLink it = parseExternalLink((JsonElement) element);
            if (it != null) {
                destination.add(it);
            }
        }
        List webServers = (List) destination;
        return new PultConfig(csServers, webServers);
    }

    /**
     * Same as parsePpk except that it returns a TermConfig, which never equals a PpkConfig holding
     * the same fields.
     */
    private final ServerConfig parseTerm(JsonObject root) {
        JsonPrimitive jsonPrimitive;
        JsonElement jsonElement = (JsonElement) root.get("u");
        String deviceUid = null;
        if (jsonElement != null) {
            if (jsonElement instanceof JsonPrimitive) {
                jsonPrimitive = (JsonPrimitive) jsonElement;
            } else {
                jsonPrimitive = null;
            }
            JsonPrimitive primitive = jsonPrimitive;
            if (primitive != null) {
                deviceUid = JsonElementKt.getContentOrNull(primitive);
            }
        }
        JsonElement jsonElement2 = (JsonElement) root.get("k");
        String deviceEncryptionKey = null;
        if (jsonElement2 != null) {
            JsonPrimitive primitive2 = jsonElement2 instanceof JsonPrimitive ? (JsonPrimitive) jsonElement2 : null;
            if (primitive2 != null) {
                deviceEncryptionKey = JsonElementKt.getContentOrNull(primitive2);
            }
        }
        return new TermConfig(deviceUid, deviceEncryptionKey, parseServers(root, null));
    }

    /**
     * Returns an empty list when "s" is absent or not an array. Otherwise it keeps, in input
     * order, only the entries parseServer accepts; for example, three elements with one invalid
     * give two entries.
     */
    private final List parseServers(JsonObject root, ServerEntry.PortType defaultType) {
        Object serverEntry = root.get("s");
        if (!(serverEntry instanceof JsonArray)) {
            serverEntry = null;
        }
        JsonArray servers = (JsonArray) serverEntry;
        if (servers == null) {
            return CollectionsKt.emptyList();
        }
        Iterable serverElements = servers;
        Collection destination = new ArrayList();
        for (Object element : serverElements) {
            ServerEntry it = parseServer((JsonElement) element, defaultType);
            if (it != null) {
                destination.add(it);
            }
        }
        return (List) destination;
    }

    /**
     * Returns null, which drops the entry, for a non-object element, a missing or null host, or a
     * missing or non-integer port. getJsonPrimitive and getInt throw on the wrong JSON kind, and
     * the catch turns that into null too.
     */
    private final ServerEntry parseServer(JsonElement element, ServerEntry.PortType defaultType) {
        try {
            JsonObject obj = element instanceof JsonObject ? (JsonObject) element : null;
            if (obj == null) {
                return null;
            }
            JsonElement hostElement = (JsonElement) obj.get("h");
            JsonPrimitive hostPrimitive;
            String host;
            if (hostElement != null && (hostPrimitive = JsonElementKt.getJsonPrimitive(hostElement)) != null) {
                host = JsonElementKt.getContentOrNull(hostPrimitive);
            } else {
                host = null;
            }
            JsonElement portElement = (JsonElement) obj.get("p");
            JsonPrimitive portPrimitive;
            Integer port;
            if (portElement != null && (portPrimitive = JsonElementKt.getJsonPrimitive(portElement)) != null) {
                port = JsonElementKt.getIntOrNull(portPrimitive);
            } else {
                port = null;
            }
            // Both values are required; an entry like {"h":"x"} with no port falls through to the
            // null return.
            if (host != null && port != null) {
                // A non-null default (only IKTC configs pass one) wins, and "c" and "m" are never
                // read.
                PortType type = defaultType;
                if (type == null) {
                    JsonElement codeElement = (JsonElement) obj.get("c");
                    JsonElement modeElement = (JsonElement) obj.get("m");
                    // An entry with neither field is still kept, tagged MissingPort.
                    if (codeElement == null && modeElement == null) {
                        type = MissingPort.instance;
                    } else {
                        JsonPrimitive codePrimitive;
                        Integer code;
                        if (codeElement != null && (codePrimitive = JsonElementKt.getJsonPrimitive(codeElement)) != null) {
                            // Unlike getIntOrNull above, getInt throws for a non-integer code such
                            // as "x", and the catch then drops the entry.
                            code = JsonElementKt.getInt(codePrimitive);
                        } else {
                            code = null;
                        }
                        // 27 and 25 are fixed port types; 0 or no code means the protocol comes from "m"
                        if (code != null && code.intValue() == 27) {
                            type = IktcPort.instance;
                        } else if (code != null && code.intValue() == 25) {
                            type = ITabPort.instance;
                        } else if (code == null || code.intValue() == 0) {
                            // Code 0 or an absent code requires "m"; for example,
                            // {"h":"a","p":1,"c":0} returns null here.
                            if (modeElement == null) {
                                return null;
                            }
                            JsonPrimitive modePrimitive = JsonElementKt.getJsonPrimitive(modeElement);
                            if (modePrimitive == null) {
                                return null;
                            }
                            // getInt throws for a non-integer mode, and the entry is dropped.
                            int mode = JsonElementKt.getInt(modePrimitive);
                            // An unmapped mode does not drop the entry: fromCode returns null, so
                            // mode 7, for example, gives an AutoPort with a null protocol.
                            Protocol protocol = Protocol.lookup.fromCode(mode);
                            type = new AutoPort(protocol);
                        } else {
                            // Any other code keeps the entry with a null type; for example, c=5
                            // gives ServerEntry(host, port, null).
                            type = null;
                        }
                    }
                }
                return new ServerEntry(host, port, type);
            }
        } catch (Exception e) {
        }
        // Reached when the host or port is missing and after any exception caught above.
        return null;
    }

    /**
     * Reads "mu": an absent or JSON-null value gives null. A non-primitive "mu" makes
     * getJsonPrimitive throw, which is not caught here, so it reaches parse() and the whole
     * configuration becomes null.
     */
    private final ExternalLink parseExternalLink(JsonElement element) {
        String str;
        JsonObject obj = element instanceof JsonObject ? (JsonObject) element : null;
        if (obj == null) {
            return null;
        }
        JsonElement jsonElement = (JsonElement) obj.get("mu");
        ExternalLink externalLink = null;
        if (jsonElement != null) {
            JsonPrimitive primitive = JsonElementKt.getJsonPrimitive(jsonElement);
            if (primitive == null || (str = JsonElementKt.getContentOrNull(primitive)) == null) {
                return null;
            }
            externalLink = new ExternalLink(str);
        }
        return externalLink;
    }

    /**
     * Returns null when the text does not parse, the root is not an object, "t" is absent or null,
     * or anything below throws. A present but unrecognized "t" returns UnknownConfig.instance
     * instead.
     */
    public ServerConfig parse() {
        try {
            // Must run before the JSON parse, because content is stored in shifted form.
            String unscrambledContent = unscramble(content);
            // getJsonObject throws for a non-object root such as an array, and the catch turns
            // that into null.
            JsonObject root = JsonElementKt.getJsonObject(JsonProvider.resolve(jsonProvider).parseToJsonElement(unscrambledContent));
            String type = null;
            JsonElement jsonElement = (JsonElement) root.get("t");
            if (jsonElement != null) {
                JsonPrimitive primitive = JsonElementKt.getJsonPrimitive(jsonElement);
                if (primitive != null) {
                    type = JsonElementKt.getContentOrNull(primitive);
                }
            }
            if (type == null) {
                return null;
            }
            // Matching is exact and case-sensitive; for example, "PPK" goes to the default branch.
            switch (type) {
                case "ppk":
                    return parsePpk(root);
                case "term":
                    return parseTerm(root);
                case "iktc":
                    return parseIktc(root);
                case "pult":
                    return parsePult(root);
                default:
                    return UnknownConfig.instance;
            }
        } catch (Exception e) {
            return null;
        }
    }
}
