/*
 * Result types for the configuration parser, all with final fields and most with value-style
 * equals, hashCode and toString. ServerConfig is a sealed base with four variants for recognized
 * kinds plus the UnknownConfig singleton. Three kinds carry a nullable device id, a nullable key
 * and a server list, while the pult kind carries two lists. Each ServerEntry pairs a host and port
 * with a PortType from its own sealed hierarchy, in which three variants are singletons and
 * AutoPort wraps a Protocol. Null lists and hosts are rejected on construction, but port types and
 * protocols may be null.
 */
package app.tunnel.config;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * A sealed class with no permits clause, so its permitted subclasses are the ones nested in this
 * file; every constructor ends at the private no-arg one.
 */
public sealed abstract class ServerConfig {

    /**
     * Subclasses call this with null; the marker value is never read and only selects this
     * overload over the private constructor.
     */
    public ServerConfig(DefaultConstructorMarker marker) {
        this();
    }

    private ServerConfig() {
    }

    /**
     * Built for "t" = ppk. Unlike the Term and Iktc variants it has no getters, so its fields are
     * read only by toString, hashCode and equals.
     */
    public static final class PpkConfig extends ServerConfig {
        private final String deviceUid;
        private final String deviceEncryptionKey;
        private final List<ServerEntry> servers;

        public PpkConfig(String deviceUid, String deviceEncryptionKey, List<ServerEntry> servers) {
            super(null);
            // A null servers list is rejected with an exception before any field is stored.
            Intrinsics.checkNotNullParameter(servers, "servers");
            this.deviceUid = deviceUid;
            this.deviceEncryptionKey = deviceEncryptionKey;
            this.servers = servers;
        }

        /**
         * Prints every field as stored, so a null id or key appears as "null".
         */
        public String toString() {
            String str = this.deviceUid;
            String str2 = this.deviceEncryptionKey;
            return "Ppk(deviceUid=" + str + ", deviceEncryptionKey=" + str2 + ", servers=" + this.servers + ")";
        }

        /**
         * Uses the 31-multiplier scheme with null fields counting as 0. For example, two null
         * strings and an empty list give 0*31, then (0+0)*31 + 1 = 1, because an empty List hashes
         * to 1.
         */
        public int hashCode() {
            String str = this.deviceUid;
            int hashCode = (str != null ? str.hashCode() : 0) * 31;
            String str2 = this.deviceEncryptionKey;
            return ((hashCode + (str2 != null ? str2.hashCode() : 0)) * 31) + this.servers.hashCode();
        }

        /**
         * Compares the three fields with null-tolerant equality; server lists match only when they
         * hold equal entries in the same order.
         */
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof PpkConfig)) {
                return false;
            }
            PpkConfig typedOther = (PpkConfig) other;
            return (Intrinsics.areEqual(this.deviceUid, typedOther.deviceUid)) && (Intrinsics.areEqual(this.deviceEncryptionKey, typedOther.deviceEncryptionKey)) && (Intrinsics.areEqual(this.servers, typedOther.servers));
        }
    }

    /**
     * Same shape as PpkConfig but a separate final type, so it never equals a PpkConfig with
     * identical fields; getters expose all three fields.
     */
    public static final class TermConfig extends ServerConfig {
        private final String deviceUid;
        private final String deviceEncryptionKey;
        private final List<ServerEntry> servers;

        public TermConfig(String deviceUid, String deviceEncryptionKey, List<ServerEntry> servers) {
            super(null);
            Intrinsics.checkNotNullParameter(servers, "servers");
            this.deviceUid = deviceUid;
            this.deviceEncryptionKey = deviceEncryptionKey;
            this.servers = servers;
        }

        public final String getDeviceEncryptionKey() {
            return this.deviceEncryptionKey;
        }

        public final String getDeviceUid() {
            return this.deviceUid;
        }

        public final List<ServerEntry> getServers() {
            return this.servers;
        }

        public String toString() {
            String str = this.deviceUid;
            String str2 = this.deviceEncryptionKey;
            return "Term(deviceUid=" + str + ", deviceEncryptionKey=" + str2 + ", servers=" + this.servers + ")";
        }

        /**
         * Same formula as PpkConfig.hashCode, so Ppk and Term objects with equal fields share a
         * hash while staying unequal.
         */
        public int hashCode() {
            String str = this.deviceUid;
            int hashCode = (str != null ? str.hashCode() : 0) * 31;
            String str2 = this.deviceEncryptionKey;
            return ((hashCode + (str2 != null ? str2.hashCode() : 0)) * 31) + this.servers.hashCode();
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof TermConfig)) {
                return false;
            }
            TermConfig typedOther = (TermConfig) other;
            return (Intrinsics.areEqual(this.deviceUid, typedOther.deviceUid)) && (Intrinsics.areEqual(this.deviceEncryptionKey, typedOther.deviceEncryptionKey)) && (Intrinsics.areEqual(this.servers, typedOther.servers));
        }
    }

    /**
     * Built for "t" = iktc; the parser gives every server in it the IktcPort type.
     */
    public static final class IktcConfig extends ServerConfig {
        private final String deviceUid;
        private final String deviceEncryptionKey;
        private final List<ServerEntry> servers;

        public IktcConfig(String deviceUid, String deviceEncryptionKey, List<ServerEntry> servers) {
            super(null);
            Intrinsics.checkNotNullParameter(servers, "servers");
            this.deviceUid = deviceUid;
            this.deviceEncryptionKey = deviceEncryptionKey;
            this.servers = servers;
        }

        public final String getDeviceEncryptionKey() {
            return this.deviceEncryptionKey;
        }

        public final String getDeviceUid() {
            return this.deviceUid;
        }

        public final List<ServerEntry> getServers() {
            return this.servers;
        }

        public String toString() {
            String str = this.deviceUid;
            String str2 = this.deviceEncryptionKey;
            // Labels itself "IKtc" rather than with the class name.
            return "IKtc(deviceUid=" + str + ", deviceEncryptionKey=" + str2 + ", servers=" + this.servers + ")";
        }

        public int hashCode() {
            String str = this.deviceUid;
            int hashCode = (str != null ? str.hashCode() : 0) * 31;
            String str2 = this.deviceEncryptionKey;
            return ((hashCode + (str2 != null ? str2.hashCode() : 0)) * 31) + this.servers.hashCode();
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof IktcConfig)) {
                return false;
            }
            IktcConfig typedOther = (IktcConfig) other;
            return (Intrinsics.areEqual(this.deviceUid, typedOther.deviceUid)) && (Intrinsics.areEqual(this.deviceEncryptionKey, typedOther.deviceEncryptionKey)) && (Intrinsics.areEqual(this.servers, typedOther.servers));
        }
    }

    /**
     * Holds two non-null lists, server entries and external links; only the server list has a
     * getter.
     */
    public static final class PultConfig extends ServerConfig {
        private final List<ServerEntry> csServers;
        private final List<ExternalLink> webServers;

        public PultConfig(List<ServerEntry> csServers, List<ExternalLink> webServers) {
            super(null);
            Intrinsics.checkNotNullParameter(csServers, "csServers");
            Intrinsics.checkNotNullParameter(webServers, "webServers");
            this.csServers = csServers;
            this.webServers = webServers;
        }

        public final List<ServerEntry> getCsServers() {
            return this.csServers;
        }

        public String toString() {
            return "Pult(csServers=" + this.csServers + ", webServers=" + this.webServers + ")";
        }

        /**
         * For example, two empty lists give 1*31 + 1 = 32.
         */
        public int hashCode() {
            return (this.csServers.hashCode() * 31) + this.webServers.hashCode();
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof PultConfig)) {
                return false;
            }
            PultConfig typedOther = (PultConfig) other;
            return (Intrinsics.areEqual(this.csServers, typedOther.csServers)) && (Intrinsics.areEqual(this.webServers, typedOther.webServers));
        }
    }

    /**
     * Singleton returned when a JSON object's "t" matches none of the known kinds; it carries no
     * data.
     */
    public static final class UnknownConfig extends ServerConfig {

        public static final UnknownConfig instance = new UnknownConfig();

        private UnknownConfig() {
            super(null);
        }

        public String toString() {
            return "UnknownType";
        }

        public int hashCode() {
            // A fixed constant, consistent with equals treating every UnknownConfig as equal.
            return -1705651203;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            // With a private constructor and a single static instance, this test in practice
            // matches only that instance.
            if (!(other instanceof UnknownConfig)) {
                return false;
            }
            return true;
        }
    }

    /**
     * Host is non-null and port is any int. Type is nullable, and null marks an unrecognized "c"
     * code.
     */
    public static final class ServerEntry {
        private final String host;
        private final int port;
        private final PortType type;

        /**
         * Sealed over the four nested variants: IktcPort, ITabPort and MissingPort are singletons
         * that compare by type, and AutoPort compares by protocol.
         */
        public static sealed abstract class PortType {

            /**
             * Companion declares no members; this field is its only instance.
             */
            public static final Companion Companion = new Companion(null);

            public PortType(DefaultConstructorMarker marker) {
                this();
            }

            private PortType() {
            }

            /**
             * Assigned to every entry of an IKTC config and to entries whose "c" is 27.
             */
            public static final class IktcPort extends PortType {

                public static final IktcPort instance = new IktcPort();

                private IktcPort() {
                    super(null);
                }

                public String toString() {
                    return "IKtc";
                }

                public int hashCode() {
                    return -1450428528;
                }

                public boolean equals(Object other) {
                    if (this == other) {
                        return true;
                    }
                    if (!(other instanceof IktcPort)) {
                        return false;
                    }
                    return true;
                }
            }

            /**
             * Chosen when "c" is 0 or absent and "m" is present; protocol is null when the mode
             * code is unmapped.
             */
            public static final class AutoPort extends PortType {
                private final Protocol protocol;

                /**
                 * Two constants; entries is built once from values() in declaration order.
                 */
                public enum Protocol {
                    UDP,
                    TCP;

                    private static final EnumEntries<Protocol> entries = EnumEntriesKt.enumEntries(values());
                    /**
                     * Static lookup object; fromCode is its only operation.
                     */
                    public static final Lookup lookup = new Lookup(null);

                    public static final class Lookup {

                        public Lookup(DefaultConstructorMarker marker) {
                            this();
                        }

                        private Lookup() {
                        }

                        /**
                         * Matches exactly two codes, 35 giving UDP and 36 giving TCP; any other
                         * value, such as 0 or 37, returns null instead of throwing.
                         */
                        public final Protocol fromCode(int code) {
                            switch (code) {
                                case 35:
                                    return Protocol.UDP;
                                case 36:
                                    return Protocol.TCP;
                                default:
                                    return null;
                            }
                        }
                    }
                }

                public AutoPort(Protocol protocol) {
                    super(null);
                    this.protocol = protocol;
                }

                public String toString() {
                    return "Auto(protocol=" + this.protocol + ")";
                }

                /**
                 * A null protocol hashes to 0.
                 */
                public int hashCode() {
                    Protocol value = this.protocol;
                    return value != null ? value.hashCode() : 0;
                }

                public boolean equals(Object other) {
                    if (this == other) {
                        return true;
                    }
                    if (!(other instanceof AutoPort)) {
                        return false;
                    }
                    AutoPort typedOther = (AutoPort) other;
                    // Reference comparison is enough for enum constants, and two AutoPorts with a
                    // null protocol compare equal.
                    return this.protocol == typedOther.protocol;
                }

            }

            /**
             * Assigned when an entry has neither "c" nor "m" and no default type was passed.
             */
            public static final class MissingPort extends PortType {

                public static final MissingPort instance = new MissingPort();

                private MissingPort() {
                    super(null);
                }

                public String toString() {
                    return "Missing";
                }

                public int hashCode() {
                    return 2063266919;
                }

                public boolean equals(Object other) {
                    if (this == other) {
                        return true;
                    }
                    if (!(other instanceof MissingPort)) {
                        return false;
                    }
                    return true;
                }
            }

            /**
             * Assigned for entries whose "c" is 25.
             */
            public static final class ITabPort extends PortType {

                public static final ITabPort instance = new ITabPort();

                private ITabPort() {
                    super(null);
                }

                public String toString() {
                    return "ITab";
                }

                public int hashCode() {
                    return -1450420469;
                }

                public boolean equals(Object other) {
                    if (this == other) {
                        return true;
                    }
                    if (!(other instanceof ITabPort)) {
                        return false;
                    }
                    return true;
                }
            }
            /**
             * Empty; the marker constructor lets the static field create it despite the private
             * constructor.
             */
            public static final class Companion {

                public Companion(DefaultConstructorMarker marker) {
                    this();
                }

                private Companion() {
                }
            }
        }

        /**
         * A null host is rejected with an exception. Port and type are stored as given, so a port
         * of -1 or 70000 is accepted.
         */
        public ServerEntry(String host, int port, PortType type) {
            Intrinsics.checkNotNullParameter(host, "host");
            this.host = host;
            this.port = port;
            this.type = type;
        }

        public final String getHost() {
            return this.host;
        }

        public final int getPort() {
            return this.port;
        }

        public final PortType getType() {
            return this.type;
        }

        /**
         * For example, host "a" (hash 97), port 1 and a null type give (97*31 + 1)*31 + 0 =
         * 3008*31 = 93248.
         */
        public int hashCode() {
            return (((this.host.hashCode() * 31) + this.port) * 31) + (this.type != null ? this.type.hashCode() : 0);
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ServerEntry)) {
                return false;
            }
            ServerEntry typedOther = (ServerEntry) other;
            // Port compares as an int, and type uses null-tolerant equality, so two entries with
            // null type can be equal.
            return (Intrinsics.areEqual(this.host, typedOther.host)) && (this.port == typedOther.port) && (Intrinsics.areEqual(this.type, typedOther.type));
        }

        /**
         * Uses the labels ServerCs and typePort; a null type prints as "null".
         */
        public String toString() {
            return "ServerCs(host='" + this.host + "', port=" + this.port + ", typePort=" + this.type + ")";
        }
    }

    /**
     * Wraps one non-null URL string read from "mu". It defines no equals or hashCode, so
     * PultConfig equality compares its links by reference.
     */
    public static final class ExternalLink {
        private final String externalUrl;

        public ExternalLink(String externalUrl) {
            Intrinsics.checkNotNullParameter(externalUrl, "externalUrl");
            this.externalUrl = externalUrl;
        }
    }
}
